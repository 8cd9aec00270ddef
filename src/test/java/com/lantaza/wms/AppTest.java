package com.lantaza.wms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.wms.backstage.EncrypDES;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import wmsstub.WmsServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh stand-in server, pointed at through the wms.pathurl
 * setting. Screens are started as their callers start them; replies reach them by idling the main
 * Looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected WmsServer server;
    protected String pathurl;

    @Before
    public void startServer() throws Exception {
        server = WmsServer.start(0, null, "1.0", 1, false, null, 365);
        pathurl = server.baseUrl();
        System.setProperty("wms.pathurl", pathurl);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("wms.pathurl");
        System.clearProperty("wms.scan");
    }

    /** Posts a request the way Asynhttpclient does and returns the reply. */
    protected String post(String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(pathurl + "wms00.aspx?").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = conn.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            is.transferTo(b);
            return b.toString("UTF-8");
        }
    }

    /** A registered user, logged in: the login reply split as Logon_00 splits it. */
    protected String[] registerUser(String email, String password, String name) throws Exception {
        post("DataType=SendCode&Address=" + email + "&Code=12345&Cause=注册账号");
        post("DataType=t00_01_00&t00001=" + new EncrypDES().encrypt(password) + "&t00002=" + name + "&t00003=" + email);
        return login(email, password);
    }

    protected String[] login(String account, String password) throws Exception {
        return post("DataType=t00_04_00&t00000=" + account + "&t00001=" + new EncrypDES().encrypt(password)).split("\\|");
    }

    /** A user who owns a newly registered company. */
    protected String[] companyOwner() throws Exception {
        String[] user = registerUser("boss@wms.test", "pw123", "老板");
        post("DataType=SendCode&Address=boss@wms.test&Code=23456&Cause=注册公司账号");
        post("DataType=t01_01_00&t01001=测试公司&t01002=91310000&t01003=上海&t01004=仓储&t01005=介绍&t01006=" + user[0]);
        return login(user[0], "pw123");
    }

    /** A product of the owner's company (t03_01_00 as main_03_06 sends it); returns its code. */
    protected String addProduct(String[] u, String name, String shelfLife, String serviceLife, String category)
            throws Exception {
        return post("DataType=t03_01_00&t03000=null&t03001=" + name + "&t03002=标准&t03003=个&t03004=12&t03005=10"
                + "&t03006=" + shelfLife + "&t03007=" + serviceLife + "&t03008=QR-" + name + "&t03009=" + category
                + nulls("t03", 10, 18) + "&t03019=" + u[4]);
    }

    /** A customer of the owner's company (t02_01_00 as main_03_10 sends it); returns its code. */
    protected String addCustomer(String[] u, String name) throws Exception {
        return post("DataType=t02_01_00&t02000=null&t02001=" + name + "&t02002=913100&t02003=上海&t02004=仓库"
                + "&t02005=张三&t02006=13800000000" + nulls("t02", 7, 18) + "&t02019=" + u[4]);
    }

    /**
     * Receives a product as the inbound screens do: into the cart, turned into a receipt for the
     * customer, submitted and approved. Returns the receipt number.
     */
    protected String receive(String[] u, String product, String quantity, String date, String customer)
            throws Exception {
        post("DataType=t05_01_00&t05006=" + product + "&t05011=10&t05025=" + quantity + "&t05026=" + date
                + "&t05027=null&t05046=" + u[0] + "&t05047=" + u[4]);
        String receipt = post("DataType=t05_01_05&t04005=" + u[2] + "(" + u[0] + ")&t04025=" + u[0] + "&t04026=" + u[4]);
        post("DataType=t04_00_03_00&t04000=" + receipt + "&t04002=" + customer + "&t04003=客户"
                + nulls("t04", 9, 24) + "&t04026=" + u[4]);
        for (String step : new String[]{"提交", "审核"}) {
            post("DataType=t04_00_03_01&MaterialId=" + receipt + "&Operation=" + step + "&UserId=" + u[0]
                    + "&UserName=" + u[2] + "&CompanyId=" + u[4]);
        }
        return receipt;
    }

    private static String nulls(String table, int from, int to) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i <= to; i++) {
            b.append(String.format("&%s%03d=null", table, i));
        }
        return b.toString();
    }

    /** Starts a screen with the extras every caller passes, plus pairs of further extras. */
    protected <T extends Activity> T start(Class<T> screen, String[] userInfo, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("UserInfo", userInfo);
        intent.putExtra("pathurl", pathurl);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen, intent);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the given one started last, with the intent it was given. */
    protected Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Lets every request in flight answer and its reply run on the main thread. */
    protected void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 400) {
            if (!looper.isIdle()) {
                looper.idle();
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** A tap on a list row's view: the handlers find the tapped row by isPressed(). */
    protected void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        settle();
    }

    /** The laid-out row views of a list. */
    protected View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Puts a QR code with the text in front of the stand-in camera: the picture file that the
     * wms.scan setting names. Decoding it needs @GraphicsMode(NATIVE).
     */
    protected void scanPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("wms.scan", file.getPath());
    }

    /** The message of the last toast: menu.MessageTxt's message view, or a plain toast's text. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : (TextView) view.findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
