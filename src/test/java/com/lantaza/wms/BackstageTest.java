/*
 * Exercises the backstage helpers directly under Robolectric: DES encryption round trips, date
 * parsing and day differences, numeric and e-mail checks, the saved login and privacy choice kept
 * through the app context, and the way DownloadThread reports through a MyHandler. The download
 * test runs three loads in order over files on the emulated external storage, so each step depends
 * on files the step before left or removed. Otherwise the tests share only what AppTest provides,
 * such as pathurl, toast() and settle().
 */
package com.lantaza.wms;

import android.content.Context;
import android.os.Environment;

import com.lantaza.wms.backstage.DownloadThread;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backstage helpers the login screens rest on, called directly. */
public class BackstageTest extends AppTest {

    @Test
    public void desIsDeterministicHexAndReversible() throws Exception {
        // Fresh instances encrypting the same mixed Chinese and ASCII text must give the same
        // cipher, so the cipher carries nothing random per instance or per call.
        String cipher = new EncrypDES().encrypt("密码pw1");
        assertEquals(cipher, new EncrypDES().encrypt("密码pw1"));   // main_03_02 compares ciphers
        // Each 16-character group is one 8-byte DES block written as lowercase hex, so the pattern
        // also demands whole blocks and one or more of them.
        assertTrue(cipher, cipher.matches("([0-9a-f]{16})+"));      // travels unencoded in forms and | records
        assertNotEquals(cipher, new EncrypDES().encrypt("密码pw2"));
        assertEquals("密码pw1", new EncrypDES().decrypt(cipher));
        // The empty string must also come back as the empty string after a round trip, not as
        // null.
        assertEquals("", new EncrypDES().decrypt(new EncrypDES().encrypt("")));
    }

    @Test
    public void datesAndInputChecks() {
        // ToDate reads yyyy-MM-dd as local midnight, and 2024 is a leap year, so February 29 is
        // accepted.
        assertEquals(day(2024, Calendar.FEBRUARY, 29, 0, 0), FlieSever.ToDate("2024-02-29"));
        // Parsing is strict: 2023 has no February 29 and month 13 is refused rather than rolled
        // into the next year, and another format, the text "null" and the empty string all give
        // null.
        for (String bad : new String[]{"2023-02-29", "2024-13-01", "29/02/2024", "null", ""}) {
            assertNull(bad, FlieSever.ToDate(bad));
        }
        // differentDays counts calendar-day boundaries, not elapsed 24-hour spans: one hour across
        // midnight gives 1, while nearly 24 hours inside one day gives 0.
        assertEquals(1, FlieSever.differentDays(day(2024, Calendar.JANUARY, 31, 23, 30),
                day(2024, Calendar.FEBRUARY, 1, 0, 30)));          // across midnight
        assertEquals(0, FlieSever.differentDays(day(2024, Calendar.MARCH, 1, 0, 10),
                day(2024, Calendar.MARCH, 1, 23, 50)));
        // In 2024, January 31 to March 1 is 1 day to the end of January plus 29 in February, 30 in
        // all, and swapping the arguments flips the sign.
        assertEquals(30, FlieSever.differentDays(FlieSever.ToDate("2024-01-31"), FlieSever.ToDate("2024-03-01")));
        assertEquals(-30, FlieSever.differentDays(FlieSever.ToDate("2024-03-01"), FlieSever.ToDate("2024-01-31")));
        assertTrue(FlieSever.isNumeric("180"));
        // isNumeric takes only plain digit strings, so a decimal, the empty string, the text
        // "null" and mixed characters fail, and so does an eleven-digit value larger than
        // Integer.MAX_VALUE.
        for (String bad : new String[]{"12.5", "", "null", "3天", "99999999999"}) {
            assertFalse(bad, FlieSever.isNumeric(bad));
        }
        // Dots and a plus in the local part and a subdomain are allowed, while a missing domain, a
        // missing @ or a space fails.
        assertTrue(FlieSever.isEmail("ann@wms.test"));
        assertTrue(FlieSever.isEmail("a.b+c@mail.wms.cn"));
        for (String bad : new String[]{"null", "", "ann@", "ann.wms.test", "a b@wms.test"}) {
            assertFalse(bad, FlieSever.isEmail(bad));
        }
    }

    @Test
    public void savedLoginAndPrivacyChoice() {
        Context context = RuntimeEnvironment.getApplication();
        // The test starts with nothing stored: GetUserInfo gives null instead of a map, and the
        // privacy choice reads false.
        assertNull(FlieSever.GetUserInfo(context));
        // prpInfo acts by its second argument: 2 reads the stored privacy choice, 1 records
        // acceptance and 0 withdraws it, as the last calls show.
        assertFalse(FlieSever.prpInfo(context, 2));
        FlieSever.saveUserInfo(context, "10001", "pw1", "1");
        Map<String, String> saved = FlieSever.GetUserInfo(context);
        assertEquals("10001", saved.get("value_zhanghao"));
        assertEquals("pw1", saved.get("value_miama"));
        // After a logout the map still exists and holds empty strings, so callers reading it must
        // test for empty as well as null.
        FlieSever.saveUserInfo(context, "", "", "1");               // forgotten, as main_03_00 logs out
        saved = FlieSever.GetUserInfo(context);
        assertEquals("", saved.get("value_zhanghao"));
        assertEquals("", saved.get("value_miama"));
        FlieSever.prpInfo(context, 1);
        assertTrue(FlieSever.prpInfo(context, 2));
        FlieSever.prpInfo(context, 0);
        assertFalse(FlieSever.prpInfo(context, 2));
    }

    /**
     * Without a release file the download says so; an interrupted one goes on where its parts stopped; one whose
     * part fails reports the failure and leaves no release file.
     */
    @Test
    public void downloadReportsFailuresAndResumesParts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginTest.newProcess();
        File sdcard = Environment.getExternalStorageDirectory();
        // One-element arrays let the anonymous handler write each reported message into locals
        // that the lambda-style capture requires to be effectively final.
        String[] done = {null}, failed = {null};
        MyHandler handler = new MyHandler() {
            @Override
            public void DownloadSuccess(Object content) {
                done[0] = (String) content;
            }

            @Override
            public void DownloadFailure(Object content) {
                failed[0] = (String) content;
            }
        };
        new DownloadThread().load(context, pathurl + "wms.apk", handler);   // AppTest's server has none
        // Polls up to 30 settle rounds and stops once a toast appears, so the test neither hangs
        // nor asserts before the worker thread has reported.
        for (int i = 0; i < 30 && toast() == null; i++) {
            settle();
        }
        // A missing release is shown as a toast with failure code 1 and leaves no tempht.apk
        // behind.
        assertEquals("下载更新失败1", toast());
        assertFalse(new File(sdcard, "tempht.apk").exists());

        byte[] apk = serveForcedRelease(5001, 3);
        byte[] before = new byte[apk.length];                       // part 1 had got 1000 bytes, part 2 none
        Arrays.fill(before, 0, 1000, (byte) 0x5a);
        // tempht.apk is the work file, and the numbered .txt files hold each part's byte count, so
        // these two writes make the next load resume part 1 at offset 1000.
        Files.write(new File(sdcard, "tempht.apk").toPath(), before);
        Files.write(new File(sdcard, "1.txt").toPath(), "1000".getBytes());
        new DownloadThread().load(context, pathurl + "wms.apk", handler);
        for (int i = 0; i < 30 && done[0] == null; i++) {
            settle();
        }
        // On success the handler gets the final path, and the work file has become wms.apk.
        assertEquals("已成功下载到\n" + sdcard + "/wms.apk", done[0]);
        byte[] got = Files.readAllBytes(new File(sdcard, "wms.apk").toPath());
        assertArrayEquals(Arrays.copyOf(before, 1000), Arrays.copyOf(got, 1000));   // kept, not fetched again
        // The rest must match the served release byte for byte, which shows part 1 continued at
        // offset 1000 instead of starting over.
        assertArrayEquals(Arrays.copyOfRange(apk, 1000, apk.length), Arrays.copyOfRange(got, 1000, got.length));
        // The progress files are deleted after a complete download, so a later load starts from
        // zero.
        assertFalse(new File(sdcard, "1.txt").exists());
        assertFalse(new File(sdcard, "2.txt").exists());

        // Clears the earlier success so the wait below can tell which callback fires, and removing
        // wms.apk makes its absence afterwards meaningful.
        done[0] = null;
        assertTrue(new File(sdcard, "wms.apk").delete());
        Files.write(new File(sdcard, "1.txt").toPath(), "9000".getBytes());   // left by a larger release
        new DownloadThread().load(context, pathurl + "wms.apk", handler);
        // Waits for either outcome, so a wrongly reported success is caught by the asserts and
        // does not show up only as a timeout.
        for (int i = 0; i < 30 && failed[0] == null && done[0] == null; i++) {
            settle();
        }
        // A part that cannot continue from its recorded offset is reported through DownloadFailure
        // with code 3, success never fires, and no wms.apk is left.
        assertEquals("下载更新失败3", failed[0]);
        assertNull(done[0]);
        assertFalse(new File(sdcard, "wms.apk").exists());
    }

    /**
     * Builds a local-time Date, with month given as Calendar's zero-based constant.
     */
    private static Date day(int year, int month, int date, int hour, int minute) {
        return new GregorianCalendar(year, month, date, hour, minute).getTime();
    }
}
