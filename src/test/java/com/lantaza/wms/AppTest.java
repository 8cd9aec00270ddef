package com.lantaza.wms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.wms.backstage.AsynhttpclientFile;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.backstage.MyHandler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh stand-in server, pointed at through the wms.pathurl
 * setting. Screens are started as their callers start them; replies reach them by idling the main
 * Looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** What the list and document screens say when their request does not reach the server. */
    protected static final String REQUEST_FAILED = "请求失败\n请重新登陆后再试或者联系客服处理！";

    protected WmsServer server;
    protected String pathurl;
    private HttpServer blanking;

    @Before
    public void startServer() throws Exception {
        serve(1, false, null, 365);
    }

    /**
     * Replaces the server with an empty one that offers release 1.0.versionCode (forced or not, with
     * this apk or none) and gives new companies this many service days.
     */
    protected void replaceServer(int versionCode, boolean forced, File apk, int serviceDays) throws Exception {
        server.stop();
        serve(versionCode, forced, apk, serviceDays);
    }

    /**
     * Replaces the server with one that offers a forced update to 1.0.2: a release file of this many
     * random bytes from this seed. Returns the release's bytes.
     */
    protected byte[] serveForcedRelease(int size, long seed) throws Exception {
        byte[] apk = new byte[size];
        new Random(seed).nextBytes(apk);
        File release = File.createTempFile("release", ".apk");
        Files.write(release.toPath(), apk);
        replaceServer(2, true, release, 365);
        return apk;
    }

    private void serve(int versionCode, boolean forced, File apk, int serviceDays) throws Exception {
        server = WmsServer.start(0, null, "1.0", versionCode, forced, apk, serviceDays);
        pathurl = server.baseUrl();
        System.setProperty("wms.pathurl", pathurl);
    }

    @After
    public void stopServer() {
        server.stop();
        if (blanking != null) blanking.stop(0);
        System.clearProperty("wms.pathurl");
        System.clearProperty("wms.scan");
    }

    /**
     * From here on the app talks to the server through a relay that empties the last field of each record in the
     * replies to these DataTypes, as a server does whose last column is blank.
     */
    protected void blankLastFields(String... dataTypes) throws Exception {
        String target = pathurl;
        blanking = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        blanking.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            HttpURLConnection conn = (HttpURLConnection) new URL(target + ex.getRequestURI().toString().substring(1)).openConnection();
            conn.setRequestMethod(ex.getRequestMethod());
            if (body.length > 0) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(body);
            }
            int code = conn.getResponseCode();
            byte[] reply = (code < 400 ? conn.getInputStream() : conn.getErrorStream()).readAllBytes();
            String form = new String(body, StandardCharsets.UTF_8);
            if (Arrays.stream(dataTypes).anyMatch(t -> form.startsWith("DataType=" + t + "&"))) {
                reply = new String(reply, StandardCharsets.UTF_8).replaceAll("\\|[^|]*(<huanhang>|$)", "|$1")
                        .getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        blanking.start();
        pathurl = "http://127.0.0.1:" + blanking.getAddress().getPort() + "/";
        System.setProperty("wms.pathurl", pathurl);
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

    /** The verification code in the last mail the server sent to the address. */
    protected String mailedCode(String email) {
        Matcher code = Pattern.compile("验证码: (\\d+)").matcher(server.lastMail(email));
        assertTrue("no code in the mail to " + email, code.find());
        return code.group(1);
    }

    /** Uploads a product's picture as main_03_06 does, through the app's AsynhttpclientFile, and waits for the reply. */
    protected void uploadPicture(String productCode, File picture) {
        boolean[] answered = {false};
        new AsynhttpclientFile().GetInfo(RuntimeEnvironment.getApplication(), pathurl + "upfile.aspx",
                Collections.singletonMap("FileName", productCode + ".jpg"),
                Collections.singletonMap("userfile", picture.getPath()), new MyHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        answered[0] = true;
                    }
                });
        while (!answered[0]) {
            settle();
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

    /** Adds a product to the inbound cart (t05_01_00 as main_01_03 sends it, price 10, no note). */
    protected void addToInboundCart(String[] u, String product, String quantity, String date) throws Exception {
        post("DataType=t05_01_00&t05006=" + product + "&t05011=10&t05025=" + quantity + "&t05026=" + date
                + "&t05027=null&t05046=" + u[0] + "&t05047=" + u[4]);
    }

    /** Turns the inbound cart into a receipt (t05_01_05 as main_04_00 sends it); returns its number. */
    protected String inboundReceipt(String[] u) throws Exception {
        return post("DataType=t05_01_05&t04005=" + u[2] + "(" + u[0] + ")&t04025=" + u[0] + "&t04026=" + u[4]);
    }

    /** Sets a receipt's customer (t04_00_03_00 as main_01_01 sends it). */
    protected void setReceiptCustomer(String[] u, String receipt, String customer, String customerName)
            throws Exception {
        post("DataType=t04_00_03_00&t04000=" + receipt + "&t04002=" + customer + "&t04003=" + customerName
                + nulls("t04", 9, 24) + "&t04026=" + u[4]);
    }

    /** Runs an operation (提交, 审核, 驳回, ...) on a receipt; the server's answer. */
    protected String receiptStep(String[] u, String receipt, String operation) throws Exception {
        return post("DataType=t04_00_03_01&MaterialId=" + receipt + "&Operation=" + operation + "&UserId=" + u[0]
                + "&UserName=" + u[2] + "&CompanyId=" + u[4]);
    }

    /**
     * Receives a product as the inbound screens do: into the cart, turned into a receipt for the
     * customer, submitted and approved. Returns the receipt number.
     */
    protected String receive(String[] u, String product, String quantity, String date, String customer)
            throws Exception {
        addToInboundCart(u, product, quantity, date);
        String receipt = inboundReceipt(u);
        setReceiptCustomer(u, receipt, customer, "客户");
        for (String step : new String[]{"提交", "审核"}) {
            receiptStep(u, receipt, step);
        }
        return receipt;
    }

    /** The company's stock as t05_00_04_04 answers it, a row's fields each (the one row 无数据 when empty). */
    protected String[][] stockRows(String[] u) throws Exception {
        String[] rows = post("DataType=t05_00_04_04&CompanyId=" + u[4]).split("<huanhang>");
        String[][] fields = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            fields[i] = rows[i].split("\\|");
        }
        return fields;
    }

    /** Adds a stock row to the outbound favourites (t07_01_00 as main_00_00 sends it). */
    protected void addToFavourites(String[] u, String[] stockRow, String price, String quantity) throws Exception {
        post("DataType=t07_01_00&t07005=" + stockRow[5] + "&t07006=" + stockRow[6] + "&t07010=" + price
                + "&t07025=" + quantity + "&t07046=" + u[0] + "&t07047=" + u[4]);
    }

    /** Turns the outbound favourites into a document (t07_01_05 as main_00_01 sends it); returns its number. */
    protected String outboundDocument(String[] u) throws Exception {
        return post("DataType=t07_01_05&t06005=" + u[2] + "(" + u[0] + ")&t06025=" + u[0] + "&t06026=" + u[4]);
    }

    /** Sets an outbound document's customer (t06_00_03_00 as main_02_01 sends it, less the fields it sends empty). */
    protected void setOutboundCustomer(String[] u, String document, String customer, String customerName)
            throws Exception {
        post("DataType=t06_00_03_00&t06000=" + document + "&t06002=" + customer + "&t06003=" + customerName
                + "&t06026=" + u[4]);
    }

    /** Runs an operation (提交, 审核, 驳回, ...) on an outbound document; the server's answer. */
    protected String outboundStep(String[] u, String document, String operation) throws Exception {
        return post("DataType=t06_00_03_01&MaterialId=" + document + "&Operation=" + operation + "&UserId=" + u[0]
                + "&UserName=" + u[2] + "&CompanyId=" + u[4]);
    }

    /**
     * Ships the outbound favourites as the outbound screens do: turned into a document for the
     * customer, submitted and approved. Returns the document number.
     */
    protected String ship(String[] u, String customer, String customerName) throws Exception {
        String document = outboundDocument(u);
        setOutboundCustomer(u, document, customer, customerName);
        for (String step : new String[]{"提交", "审核"}) {
            assertEquals(step, "成功", outboundStep(u, document, step));
        }
        return document;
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

    /** The Back key, pressed and released. */
    protected void backKey(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Clicks the first shown view that shows exactly this text and handles clicks (the buttons the
     * layouts give no id, the category buttons), and settles.
     */
    protected void press(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, view);
        view.performClick();
        settle();
    }

    /** The first shown view below root, itself included, that shows exactly this text and handles clicks; or null. */
    protected static View find(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && root.hasOnClickListeners()
                && label.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the positive button of the latest dialog and settles; the message it led to. */
    protected String confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return toast();
    }

    /** The laid-out row views of a list. */
    protected View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** How many rows a list has. */
    protected int rowCount(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** The text of a view in row position of a list. */
    protected String rowText(Activity activity, int listId, int position, int viewId) {
        return text(row(activity, listId, position), viewId);
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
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
