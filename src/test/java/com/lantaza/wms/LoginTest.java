/*
 * Drives the login, registration and password-reset screens, the update screen and the
 * contact-developer button under Robolectric against the server AppTest provides. Tests reach
 * screens with start and follow, fill fields with type, and read results from toasts and from the
 * intent a screen started; logIn and expect bundle that sequence and clear earlier toasts first.
 * Some tests reconfigure the server with replaceServer or serveForcedRelease before starting a
 * screen, and loginReadsAccountState points the app at its own HttpServer through the wms.pathurl
 * system property. The privacy choice carries over between login screen instances, which shows()
 * reads each time.
 */
package com.lantaza.wms;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.lantaza.wms.backstage.DownloadThread;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.reception.Logon_00;
import com.lantaza.wms.reception.Logon_01;
import com.lantaza.wms.reception.Logon_02;
import com.lantaza.wms.reception.main_00_00;
import com.lantaza.wms.reception.main_03_05;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Holds no fields; all shared state lives in AppTest, the app's stored settings and the server.
 */
public class LoginTest extends AppTest {

    @Test
    public void j01_versionCheck() throws Exception {
        Logon_00 screen = start(Logon_00.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_bt_tomain).getVisibility());
        // With no newer release the login button shows and its alternate stays hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.login_bt_tomain00).getVisibility());
        replaceServer(2, false, null, 365);         // a newer release that is not forced: login stays open
        assertEquals(View.VISIBLE, start(Logon_00.class, null).findViewById(R.id.login_bt_tomain).getVisibility());
        replaceServer(2, true, null, 365);
        // With a forced newer release the login screen finishes and opens the update screen.
        screen = start(Logon_00.class, null);
        Activity update = follow(screen);
        assertTrue(screen.isFinishing());
        // The release replaceServer(2, ...) set appears as 1.0.2, shown against the app's own
        // 1.0.1.
        assertEquals("1.0.2", text(update, R.id.VersionNumber_now00));
        assertEquals("版本:1.0.2", text(update, R.id.VersionNumber_now01));
        assertEquals("当前版本:1.0.1", text(update, R.id.VersionNumber_old));
    }

    @Test
    public void j02_privacyNoticeChoiceIsRemembered() {
        Logon_00 screen = shows(false);
        // Agreeing hides the notice and ticks the remember box, so the next screen starts agreed.
        press(screen, "同意");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ty_yinsizc).getVisibility());
        assertTrue(((CheckBox) screen.findViewById(R.id.jizhuprivacy)).isChecked());
        click(shows(true), R.id.jizhuprivacy);      // untick the box
        screen = shows(false);
        // Refusing hides the notice for this screen only and leaves the box unticked.
        press(screen, "不同意");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ty_yinsizc).getVisibility());
        assertFalse(((CheckBox) screen.findViewById(R.id.jizhuprivacy)).isChecked());
        click(shows(false), R.id.jizhuprivacy);     // tick it
        // Ticking the box alone is enough for the next screen to start agreed.
        shows(true);
    }

    @Test
    public void j03_privacyPageAgreeOrRefuse() {
        Logon_00 screen = shows(false);
        press(screen, "阅读隐私政策");
        assertNull(screen.findViewById(R.id.et_00));   // the policy page replaced the form
        press(screen, "不同意");
        // Refusing on the policy page returns to the form with the notice still shown and the box
        // unticked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ty_yinsizc).getVisibility());
        assertFalse(((CheckBox) screen.findViewById(R.id.jizhuprivacy)).isChecked());
        press(screen, "阅读隐私政策");
        press(screen, "同意");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ty_yinsizc).getVisibility());
        assertTrue(((CheckBox) screen.findViewById(R.id.jizhuprivacy)).isChecked());
        shows(true);
    }

    @Test
    public void j04_logInWithEmailAndPassword() throws Exception {
        String[] owner = companyOwner();
        Logon_00 screen = start(Logon_00.class, null);
        // Ticking the privacy box stands in for pressing 同意 before logging in.
        click(screen, R.id.jizhuprivacy);
        type(screen, R.id.et_00, "boss@wms.test");
        type(screen, R.id.et_01, "pw123");
        click(screen, R.id.login_bt_tomain);
        main_00_00 stock = (main_00_00) follow(screen);
        // Index 4 of the user record passed to the stock screen matches the owner's company id.
        assertEquals(owner[4], stock.getIntent().getStringArrayExtra("UserInfo")[4]);
        Logon_00 again = start(Logon_00.class, null);
        // After a successful login the next login screen is prefilled with the same account and
        // password.
        assertEquals("boss@wms.test", text(again, R.id.et_00));
        assertEquals("pw123", text(again, R.id.et_01));
    }

    @Test
    public void j05_registerAfterReadingPrivacyPage() throws Exception {
        Logon_00 login = start(Logon_00.class, null);
        press(login, "注册账号");
        Activity reg = follow(login);
        press(reg, "阅读隐私政策");
        press(reg, "同意");
        click(reg, R.id.bt_ok);
        expect("验证码已发送", reg, "获取验证码", R.id.et_00, "new@wms.test");
        // Once the code is sent, button bt_00 is hidden.
        assertEquals(View.INVISIBLE, reg.findViewById(R.id.bt_00).getVisibility());
        type(reg, R.id.et_01, "pw9");
        type(reg, R.id.et_02, "pw9");
        type(reg, R.id.et_03, "新人");
        // mailedCode returns the code the server sent to that address.
        type(reg, R.id.et_Code, mailedCode("new@wms.test"));
        press(reg, "注册");
        String message = toast();
        Logon_00 back = (Logon_00) follow(reg);
        String id = text(back, R.id.et_00);
        // The new account id is read from the login screen the registration returned to, and must
        // match the one in the message.
        assertEquals("注册成功!\n用户账号：" + id, message);
        assertTrue(reg.isFinishing());
        press(back, "同意");
        String[] user = logIn(back, id, "pw9").getStringArrayExtra("UserInfo");
        // Login with the new id returns name at index 2 and email at index 3.
        assertEquals("新人", user[2]);
        assertEquals("new@wms.test", user[3]);
    }

    @Test
    public void j06_resetForgottenPassword() throws Exception {
        registerUser("ann@wms.test", "old1", "安");
        Logon_00 login = start(Logon_00.class, null);
        press(login, "忘记密码");
        Activity reset = follow(login);
        expect("验证码已发送", reset, "获取验证码", R.id.et_00, "ann@wms.test");
        expect("修改密码成功!", reset, "修改密码", R.id.et_01, "new2", R.id.et_02, "new2",
                R.id.et_Code, mailedCode("ann@wms.test"));
        Logon_00 back = (Logon_00) follow(reset);
        // After the reset the login screen is prefilled with the address.
        assertEquals("ann@wms.test", text(back, R.id.et_00));
        press(back, "同意");
        assertEquals("安", logIn(back, "ann@wms.test", "new2").getStringArrayExtra("UserInfo")[2]);
        // The old password is refused by the server's login query.
        assertEquals("无数据", login("ann@wms.test", "old1")[0]);
    }

    @Test
    public void j07_forcedUpdateDownloadsAndInstalls() throws Exception {
        byte[] apk = serveForcedRelease(100001, 7);
        Activity update = follow(start(Logon_00.class, null));
        press(update, "立即更新");                  // storage not granted yet: only asks for it
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);
        // Storage is granted and the download folder reset as a new process would, before pressing
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newProcess();
        press(update, "立即更新");
        assertEquals("正在下载最新版本,请稍等！", toast());
        Intent install = null;
        // The download finishes later, so the loop settles up to 30 times until the installer
        // intent is started.
        for (int i = 0; i < 30 && (install = shadowOf(update).getNextStartedActivity()) == null; i++) {
            settle();
        }
        assertNotNull("the installer was not opened", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through the app's FileProvider with read permission granted on
        // the URI.
        assertEquals("content://com.lantaza.wms.FileProvider/download/wms.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File sdcard = Environment.getExternalStorageDirectory();
        // The saved file must match the served bytes exactly, and no working files may be left
        // beside it.
        assertArrayEquals(apk, Files.readAllBytes(new File(sdcard, "wms.apk").toPath()));
        for (String left : new String[]{"tempht.apk", "1.txt", "2.txt"}) {
            assertFalse(left, new File(sdcard, left).exists());
        }
        // Each new login screen reopens the forced update screen, where 退出 finishes it.
        update = follow(start(Logon_00.class, null));
        press(update, "退出");
        assertTrue(update.isFinishing());
    }

    @Test
    public void j08_contactDeveloperOnWeChat() throws Exception {
        replaceServer(1, false, null, 5);           // few service days left: main_03_05 shows its contact button
        main_03_05 company = start(main_03_05.class, companyOwner());
        assertEquals(View.VISIBLE, company.findViewById(R.id.ly_00).getVisibility());
        Logon_00 login = start(Logon_00.class, null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // as a device: unknown apps throw
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // First without the messaging app installed, then with its launcher activity registered.
        for (boolean installed : new boolean[]{false, true}) {
            if (installed) {                        // WeChat's launcher activity, as its manifest declares it
                ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
                pm.addActivityIfNotPresent(weChat);
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                pm.addIntentFilterForActivity(weChat, launcher);
            }
            for (Activity screen : new Activity[]{login, company}) {
                press(screen, "联系开发者");
                // Clears the toast shown by the press, so only the toast after confirming is read.
                ShadowToast.reset();
                confirm();
                ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                // Both screens copy a contact id before trying the app, and the two screens copy
                // different ids.
                assertEquals(screen == login ? "dev_contact01" : "demo_wechat01", clip.getText().toString());
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertEquals(installed ? "已复制开发者微信号" : "本机未安装微信", toast());
                // When installed the started intent names that launcher component; otherwise
                // nothing is started.
                assertEquals(installed ? weChat : null, next == null ? null : next.getComponent());
            }
        }
    }

    @Test
    public void j09_quitFromLoginScreen() {
        Logon_00 screen = start(Logon_00.class, null);
        press(screen, "退出");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginRefusals() throws Exception {
        registerUser("ann@wms.test", "pw1", "安");
        Logon_00 screen = start(Logon_00.class, null);
        assertNull(logIn(screen, "ann@wms.test", "pw1"));
        // The privacy check comes before the empty-field checks.
        assertEquals("请同意隐私政策", toast());
        press(screen, "同意");
        assertNull(logIn(screen, "", "pw1"));
        assertEquals("账号不能为空", toast());
        assertNull(logIn(screen, "ann@wms.test", ""));
        assertEquals("密码不能为空", toast());
        assertNull(logIn(screen, "ann@wms.test", "pw2"));   // the server answers 无数据
        assertEquals("密码或者账号错误\n请再试试或者联系客服处理！", toast());
        server.stop();
        assertNull(logIn(screen, "ann@wms.test", "pw1"));
        // A stopped server gives 服务器请求失败 rather than the wrong-password message.
        assertEquals("服务器请求失败", toast());
    }

    /** The account states the stand-in cannot produce, from a server that answers one login reply. */
    @Test
    public void loginReadsAccountState() throws Exception {
        // A one-element array, so the handler lambda can read the reply each case sets.
        String[] reply = {""};
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Version requests get a fixed reply; every other request gets the reply of the
            // current case.
            byte[] b = (body.contains("Getversion") ? "1.0_1_0" : reply[0]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fake.start();
        // The app reads its server address from this property, so from here on it talks only to
        // this server.
        System.setProperty("wms.pathurl", "http://127.0.0.1:" + fake.getAddress().getPort() + "/");
        try {
            Logon_00 screen = start(Logon_00.class, null);
            press(screen, "同意");
            // Passwords are placed in the reply encrypted with EncrypDES, and the second one
            // differs, giving the wrong-password case.
            String pw = new EncrypDES().encrypt("pw1"), other = new EncrypDES().encrypt("pw2");
            String[][] cases = {
                    {"请求失败", "登陆失败\n可能公司账号状态出现异常!"},
                    {"10001|" + pw + "|安|ann@wms.test|null|正常|level04|2024-01-01|null",
                            "您因涉嫌违反相关使用规定\n目前您的账号已被冻结\n请联系客服处理！"},
                    {"10001|" + pw + "|安|ann@wms.test|null|停用|level01|2024-01-01|null", "您的账号目前状态:停用"},
                    {"10001|" + other + "|安|ann@wms.test|null|正常|level01|2024-01-01|null",
                            "账号或者密码错误\n请再试试或者联系客服处理！"}};
            for (String[] c : cases) {
                reply[0] = c[0];
                // The reply is the assertion message, so a failure names the case.
                assertNull(c[0], logIn(screen, "10001", "pw1"));
                assertEquals(c[1], toast());
            }
        } finally {
            // Stops the server even when a case fails, freeing its port.
            fake.stop(0);
        }
    }

    @Test
    public void registrationRefusals() throws Exception {
        registerUser("ann@wms.test", "pw1", "安");
        Logon_01 reg = start(Logon_01.class, null);
        click(reg, R.id.bt_ok);
        // The empty address is refused first, then a badly formed one.
        expect("邮箱不能为空", reg, "获取验证码", R.id.et_00, "");
        expect("邮箱格式有误", reg, "获取验证码", R.id.et_00, "bob.wms.test");
        expect("验证码发送失败00", reg, "获取验证码", R.id.et_00, "ann@wms.test");   // already registered
        expect("验证码已发送", reg, "获取验证码", R.id.et_00, "bob@wms.test");
        String code = mailedCode("bob@wms.test");
        expect("密码不能为空", reg, "注册", R.id.et_Code, code);
        expect("确认密码不能为空", reg, "注册", R.id.et_01, "pw2");
        expect("两次输入密码不一致", reg, "注册", R.id.et_02, "pw3");
        expect("用户姓名不能为空", reg, "注册", R.id.et_02, "pw2");
        // A wrong code is refused only after every field check passes.
        expect("验证码错误", reg, "注册", R.id.et_03, "鲍", R.id.et_Code, "00000");
        registerUser("bob@wms.test", "pw5", "别人");        // the address is taken meanwhile
        expect("注册失败00", reg, "注册", R.id.et_Code, code);
        // No registration succeeded, so no screen was started.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void resetRefusals() throws Exception {
        registerUser("ann@wms.test", "pw1", "安");
        Logon_02 reset = start(Logon_02.class, null);
        expect("邮箱不能为空", reset, "获取验证码", R.id.et_00, "");
        expect("邮箱格式有误", reset, "获取验证码", R.id.et_00, "ann@");
        // The reset form sends codes only to registered addresses, the reverse of registration.
        expect("验证码发送失败00", reset, "获取验证码", R.id.et_00, "nobody@wms.test");   // not registered
        expect("验证码已发送", reset, "获取验证码", R.id.et_00, "ann@wms.test");
        expect("密码不能为空", reset, "修改密码", R.id.et_Code, mailedCode("ann@wms.test"));
        expect("确认密码不能为空", reset, "修改密码", R.id.et_01, "pw2");
        expect("两次输入密码不一致", reset, "修改密码", R.id.et_02, "pw3");
        expect("验证码错误", reset, "修改密码", R.id.et_02, "pw2", R.id.et_Code, "00000");
        // Every refusal left the reset screen open.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals("安", login("ann@wms.test", "pw1")[2]);   // the password is unchanged
        server.stop();
        // With the server stopped, the reset ends in 01, like request failures elsewhere.
        expect("修改密码失败01", reset, "修改密码", R.id.et_Code, mailedCode("ann@wms.test"));
    }

    /** A new login screen, showing the remembered privacy choice. */
    private Logon_00 shows(boolean agreed) {
        Logon_00 screen = start(Logon_00.class, null);
        // Agreed means the notice is hidden and the remember box ticked; not agreed means both the
        // reverse.
        assertEquals(agreed ? View.INVISIBLE : View.VISIBLE, screen.findViewById(R.id.ty_yinsizc).getVisibility());
        assertEquals(agreed, ((CheckBox) screen.findViewById(R.id.jizhuprivacy)).isChecked());
        return screen;
    }

    /** Logs in through the screen; the screen it then started, or null. */
    private Intent logIn(Logon_00 screen, String account, String password) {
        // Clears earlier toasts so the caller's toast() reads this attempt's reply; returns null
        // when login started no screen.
        ShadowToast.reset();
        type(screen, R.id.et_00, account);
        type(screen, R.id.et_01, password);
        click(screen, R.id.login_bt_tomain);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Fills fields (id, text pairs), presses the button and checks the message. */
    private void expect(String message, Activity screen, String button, Object... fields) {
        // Fields come in id, text pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last id.
        for (int i = 0; i < fields.length; i += 2) {
            type(screen, (Integer) fields[i], (String) fields[i + 1]);
        }
        // Cleared after typing and before the press, so only the button's reply is checked.
        ShadowToast.reset();
        press(screen, button);
        assertEquals(message, toast());
    }

    /** DownloadThread keeps its storage folder in a static, set once per process: as a new process sets it. */
    static void newProcess() throws Exception {
        // Sets the private static field through reflection to the external storage path with a
        // trailing slash, matching what the download writes under.
        Field folder = DownloadThread.class.getDeclaredField("sdcardpath");
        folder.setAccessible(true);
        folder.set(null, Environment.getExternalStorageDirectory() + "/");
    }
}
