/*
 * Exercises the outbound screens under Robolectric: the document list (main_02_00), the document
 * screen (main_02_01), the service-life reminder list with its SMS panel (main_02_04), and the
 * scan path through main_02_02, a scan page, CaptureActivity and main_02_03. Each test first seeds
 * data on the test server through AppTest helpers: an owner, a customer, a product received into
 * stock, favourites turned into a document. It then starts a screen, clicks, and follows the
 * started activity to check the next screen. The fields u and cust are set by owner() and read by
 * every other seeding helper, so owner() has to run first in each test. The last three tests cover
 * refusals raised by the screen before any request, refusals from the server, and how empty or
 * failed replies are read.
 */
package com.lantaza.wms;

import android.Manifest;
import android.app.Activity;
import android.os.Binder;
import android.os.IInterface;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.CaptureActivity;
import com.lantaza.wms.reception.main_02_00;
import com.lantaza.wms.reception.main_02_01;
import com.lantaza.wms.reception.main_02_02;
import com.lantaza.wms.reception.main_02_03;
import com.lantaza.wms.reception.main_02_04;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outbound documents, their status flow, the service-life reminders with SMS, and the scan page (J35-J45). */
public class OutboundTest extends AppTest {
    /**
     * The owner's user-info array as companyOwner returns it; index 4 is sent as the company id in
     * requests, and index 2 closes the reminder SMS text checked in j44.
     */
    private String[] u;
    /**
     * Customer id returned by addCustomer; used as the customer of receipts, documents and
     * shipments.
     */
    private String cust;

    // ---- seeding through the server, as the app's own requests do

    /** The company owner and one customer, 华东 (contact 张三, phone 13800000000). */
    private void owner() throws Exception {
        // Must run before the other seeding helpers, which read u and cust.
        u = companyOwner();
        cust = addCustomer(u, "华东");
    }

    /** A product with the service life, 5 of it received into stock; returns its stock row. */
    private String[] item(String name, String life) throws Exception {
        // Receives 5 units dated 2026-01-01 with cust as customer, then takes the last stock row,
        // relying on the newest receipt being listed last.
        receive(u, addProduct(u, name, "365", life, "耗材"), "5", "2026-01-01", cust);
        String[][] rows = stockRows(u);
        return rows[rows.length - 1];
    }

    /** Adds a stock row to the outbound favourites at price 20, as main_00_00 sends it. */
    private void fav(String[] item, String qty) throws Exception {
        addToFavourites(u, item, "20", qty);
    }

    /** The favourites (with this line added) turned into a document, as main_00_01 does; its number. */
    private String doc(String[] item, String qty) throws Exception {
        // j35 shows the favourites count back at 1 after a document plus one more line, so turning
        // favourites into a document consumes them; calling doc twice with the same item therefore
        // gives two documents, each with one line of that stock row.
        fav(item, qty);
        return outboundDocument(u);
    }

    /**
     * Gives the document the customer cust, named 华东; screenRefusals shows the screen will not
     * submit a document without a customer.
     */
    private void customer(String doc) throws Exception {
        setOutboundCustomer(u, doc, cust, "华东");
    }

    /**
     * Applies status operations straight on the server, in the given order, to set up a state or
     * to change a document behind an open screen's back.
     */
    private void steps(String doc, String... ops) throws Exception {
        for (String op : ops) {
            outboundStep(u, doc, op);
        }
    }

    /** Field i of the stock row of the first product, or of the document header, from the server. */
    private String stock(int i) throws Exception {
        // Tests read field 45, which goes from 5 to 3 when a 2-unit document is approved and back
        // to 5 when approval is reversed.
        return stockRows(u)[0][i];
    }

    private String head(String doc, int i) throws Exception {
        // Fetches the document header as a '|'-separated reply and returns field i; field 4 holds
        // the status text such as 待审核.
        return post("DataType=t06_00_04_00&MaterialId=" + doc + "&CompanyId=" + u[4]).split("\\|")[i];
    }

    // ---- driving the screens

    /** The document screen as main_00_01 opens it after turning the favourites into a document. */
    private main_02_01 detail(String doc) {
        return start(main_02_01.class, u, "DocumentNo", doc);
    }

    /** Clicks the action and confirms its dialog; the message shown. */
    private String confirm(Activity a, int id) {
        click(a, id);
        return confirm();
    }

    private int width(Activity a, int id) {
        // Action buttons on the document screen are hidden by a layout width of 0 rather than by
        // visibility, so tests compare widths.
        return a.findViewById(id).getLayoutParams().width;
    }

    private String status(Activity a) {
        return text(a, R.id.main_02_01_04);
    }

    private void tapLine(Activity a, int id) {
        // Taps a view inside the first line of the document; every document built here has just
        // one line.
        tap(row(a, R.id.main_02_01_lv, 0).findViewById(id));
    }

    /**
     * The host has no SMS service ("isms"), so SmsManager.divideMessage throws "Sms is not supported" and the
     * screen swallows it. A stand-in service answering defaults lets the text reach ShadowSmsManager, as on a phone.
     */
    private static void smsService() throws Exception {
        // ISms is loaded by name because it is an internal, non-public interface.
        Class<? extends IInterface> sms = Class.forName("com.android.internal.telephony.ISms").asSubclass(IInterface.class);
        // The null proxy answers each call with the default value of its return type.
        Object defaults = ReflectionHelpers.createNullProxy(sms);
        Binder binder = new Binder();
        // asBinder must return a real Binder for the service manager lookup to work; every other
        // call is delegated to the null proxy.
        ShadowServiceManager.addBinderService("isms", sms, (IInterface) Proxy.newProxyInstance(sms.getClassLoader(),
                new Class<?>[]{sms}, (p, m, a) -> m.getName().equals("asBinder") ? binder : m.invoke(defaults, a)));
    }

    // ---- jobs

    @Test
    public void j35_documentListWithFavouritesCount() throws Exception {
        owner();
        String[] item = item("滤芯", "20");
        String doc = doc(item, "2");
        fav(item, "1");
        main_02_00 list = start(main_02_00.class, u);
        // One line was added to the favourites after the document was made, so the counter shows
        // 1.
        assertEquals("1", text(list, R.id.tv_number));
        assertEquals(1, rowCount(list, R.id.main_02_00_lv));
        assertEquals(doc, rowText(list, R.id.main_02_00_lv, 0, R.id.mode_02_00_00));
        assertEquals("保存单据", rowText(list, R.id.main_02_00_lv, 0, R.id.mode_02_00_04));
        assertEquals("出库单", rowText(list, R.id.main_02_00_lv, 0, R.id.mode_02_00_01));
        // Reopening after blanking checks that the list still reads the reply as one document.
        blankLastFields("t06_00_04_02");                            // rows whose last field is blank
        assertEquals(1, rowCount(start(main_02_00.class, u), R.id.main_02_00_lv));
    }

    @Test
    public void j36_searchDocuments() throws Exception {
        owner();
        String[] item = item("滤芯", "20");
        doc(item, "2");
        String wanted = doc(item, "1");
        // Only this document gets a customer, so the search for 华东 should match it alone.
        customer(wanted);
        main_02_00 list = start(main_02_00.class, u);
        assertEquals(2, rowCount(list, R.id.main_02_00_lv));
        type(list, R.id.main_02_00_00, "华东");
        press(list, "搜索");
        // Searching starts a new list activity carrying the query, which is why the result is
        // followed.
        Activity found = follow(list);
        assertEquals("华东", text(found, R.id.main_02_00_00));
        assertEquals(1, rowCount(found, R.id.main_02_00_lv));
        assertEquals(wanted, rowText(found, R.id.main_02_00_lv, 0, R.id.mode_02_00_00));
    }

    @Test
    public void j37_openDocument() throws Exception {
        owner();
        String[] item = item("滤芯", "20");
        String doc = doc(item, "2");
        main_02_00 list = start(main_02_00.class, u);
        tap(row(list, R.id.main_02_00_lv, 0));
        main_02_01 d = (main_02_01) follow(list);
        assertEquals(doc, text(d, R.id.main_02_01_00));
        assertEquals("出库单", text(d, R.id.main_02_01_01));
        assertEquals("保存单据", status(d));
        assertEquals("", text(d, R.id.main_02_01_03));
        // Field 6 of the stock row is what the line shows in column 06.
        assertEquals(item[6], rowText(d, R.id.main_02_01_lv, 0, R.id.mode_00_03_00_06));
        assertEquals("2", rowText(d, R.id.main_02_01_lv, 0, R.id.mode_00_03_00_25));
        // Amount 40 = quantity 2 × the price 20 that fav sends.
        assertEquals("40", rowText(d, R.id.main_02_01_lv, 0, R.id.mode_00_03_00_26));
        assertEquals("华东", ((TextView) ((ViewGroup) d.findViewById(R.id.main_02_01_Customer01)).getChildAt(0)).getText());
        // A saved document offers modify and submit but hides approve.
        assertTrue(width(d, R.id.main_02_01_toModify) > 0 && width(d, R.id.main_02_01_Submission) > 0);
        assertEquals(0, width(d, R.id.main_02_01_Approved));
        assertEquals(View.VISIBLE, row(d, R.id.main_02_01_lv, 0).findViewById(R.id.mode_00_03_00_IdEdit).getVisibility());
        // Blanks the last field of header, line and t02_04_02 replies, then reopens to check the
        // screen still reads them, customer list included.
        blankLastFields("t06_00_04_00", "t07_00_04_03", "t02_04_02");   // records whose last field is blank
        d = detail(doc);
        assertEquals(doc, text(d, R.id.main_02_01_00));
        assertEquals(1, rowCount(d, R.id.main_02_01_lv));
        assertEquals("华东", ((TextView) ((ViewGroup) d.findViewById(R.id.main_02_01_Customer01)).getChildAt(0)).getText());
    }

    @Test
    public void j38_chooseCustomerAndSaveHeader() throws Exception {
        owner();
        main_02_01 d = detail(doc(item("滤芯", "20"), "2"));
        // Clicking the customer field opens the picker panel; choosing its first entry closes it
        // again.
        click(d, R.id.main_02_01_03);
        assertEquals(View.VISIBLE, d.findViewById(R.id.main_02_01_Customer00).getVisibility());
        ((ViewGroup) d.findViewById(R.id.main_02_01_Customer01)).getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, d.findViewById(R.id.main_02_01_Customer00).getVisibility());
        assertEquals("修改成功!", confirm(d, R.id.main_02_01_toModify));
        Activity again = follow(d);
        // After saving, the reopened screen shows the customer id in field 02 and the name in
        // field 03.
        assertEquals(cust, text(again, R.id.main_02_01_02));
        assertEquals("华东", text(again, R.id.main_02_01_03));
    }

    @Test
    public void j39_editLine() throws Exception {
        owner();
        String[] item = item("滤芯", "20");
        String older = doc(item, "2"), newer = doc(item, "4");   // two saved documents shipping the same stock row
        main_02_01 d = detail(older);
        tapLine(d, R.id.mode_00_03_00_IdEdit);
        assertEquals(View.VISIBLE, d.findViewById(R.id.main_02_01_modify).getVisibility());
        // The edit panel opens prefilled with the line's quantity, 2.
        assertEquals("2", text(d, R.id.main_02_02_25));
        type(d, R.id.main_02_02_10, "30");
        type(d, R.id.main_02_02_25, "3");
        press(d, "保存");
        assertEquals("提交成功", toast());
        Activity again = follow(d);
        assertEquals("30", rowText(again, R.id.main_02_01_lv, 0, R.id.mode_00_03_00_10));
        assertEquals("3", rowText(again, R.id.main_02_01_lv, 0, R.id.mode_00_03_00_25));
        // Amount 90 = new price 30 × new quantity 3.
        assertEquals("90", rowText(again, R.id.main_02_01_lv, 0, R.id.mode_00_03_00_26));
        // The other document holding the same stock row keeps its quantity 4.
        assertEquals("4", rowText(detail(newer), R.id.main_02_01_lv, 0, R.id.mode_00_03_00_25));
    }

    @Test
    public void j40_deleteLine() throws Exception {
        owner();
        String[] item = item("滤芯", "20");
        String older = doc(item, "2"), newer = doc(item, "4");   // two saved documents shipping the same stock row
        main_02_01 d = detail(older);
        assertEquals(1, rowCount(d, R.id.main_02_01_lv));
        tapLine(d, R.id.mode_00_03_00_IdDelete);
        assertEquals("删除成功!", confirm());
        assertEquals(0, rowCount(follow(d), R.id.main_02_01_lv));
        // Deleting a line in one document leaves the same stock row's line in the other document
        // untouched.
        assertEquals("4", rowText(detail(newer), R.id.main_02_01_lv, 0, R.id.mode_00_03_00_25));
    }

    @Test
    public void j41_deleteDocument() throws Exception {
        owner();
        main_02_01 d = detail(doc(item("滤芯", "20"), "2"));
        // Deleting the whole document returns to the list, which is then empty.
        assertEquals("删除成功!", confirm(d, R.id.main_02_01_toDeleteAll));
        Activity list = follow(d);
        assertTrue(list instanceof main_02_00);
        assertEquals(0, rowCount(list, R.id.main_02_00_lv));
    }

    @Test
    public void j42_documentStatusFlow() throws Exception {
        owner();
        String doc = doc(item("滤芯", "20"), "2");
        // Submission needs a customer, so one is set before opening the screen.
        customer(doc);
        main_02_01 d = detail(doc);
        assertEquals("提交成功!", confirm(d, R.id.main_02_01_Submission));
        d = (main_02_01) follow(d);
        assertEquals("待审核", status(d));
        // Once pending, submit is hidden and line edits become invisible.
        assertEquals(0, width(d, R.id.main_02_01_Submission));
        assertEquals(View.INVISIBLE, row(d, R.id.main_02_01_lv, 0).findViewById(R.id.mode_00_03_00_IdEdit).getVisibility());
        assertEquals("审核成功!", confirm(d, R.id.main_02_01_Approved));
        d = (main_02_01) follow(d);
        assertEquals("审核通过", status(d));
        // Approval takes the 2 shipped units out of the 5 received: 5 − 2 = 3.
        assertEquals("3", stock(45));
        // Reversing approval puts the 2 units back in stock, 5 again.
        assertEquals("反审核成功!", confirm(d, R.id.main_02_01_AuditFailed));
        d = (main_02_01) follow(d);
        assertEquals("审核不通过", status(d));
        assertEquals("5", stock(45));
        // Rejection returns the document to the saved state, where modify is offered again.
        assertEquals("驳回成功!", confirm(d, R.id.main_02_01_DeApproval));
        d = (main_02_01) follow(d);
        assertEquals("保存单据", status(d));
        assertTrue(width(d, R.id.main_02_01_toModify) > 0);
    }

    @Test
    public void j43_serviceLifeRemindersAndSearch() throws Exception {
        owner();
        // Two products with service lives of 20 and 400 days, each shipped once to cust.
        fav(item("滤芯", "20"), "1");
        fav(item("水箱", "400"), "1");
        ship(u, cust, "华东");
        main_02_00 list = start(main_02_00.class, u);
        press(list, "更换提醒");
        Activity r = follow(list);
        assertTrue(r instanceof main_02_04);
        assertEquals(2, rowCount(r, R.id.main_02_04_lv));
        assertEquals("滤芯", rowText(r, R.id.main_02_04_lv, 0, R.id.mode_02_04_00_07));
        // Shipped today, the 20-day product shows 20 days left, while the 400-day product's row
        // shows no text.
        assertEquals(" 剩20天", rowText(r, R.id.main_02_04_lv, 0, R.id.mode_02_04_00_GuaranteeDate));
        assertEquals("", rowText(r, R.id.main_02_04_lv, 1, R.id.mode_02_04_00_GuaranteeDate));
        type(r, R.id.main_02_04_00, "水箱");
        press(r, "搜索");
        Activity found = follow(r);
        assertEquals("水箱", text(found, R.id.main_02_04_00));
        assertEquals(1, rowCount(found, R.id.main_02_04_lv));
        assertEquals("水箱", rowText(found, R.id.main_02_04_lv, 0, R.id.mode_02_04_00_07));
        blankLastFields("t07_00_04_06");                            // rows whose last field is blank
        // With the last field blanked, the reminder list still reads both rows.
        assertEquals(2, rowCount(start(main_02_04.class, u), R.id.main_02_04_lv));
    }

    @Test
    public void j44_composeAndSendReminderSms() throws Exception {
        owner();
        fav(item("滤芯", "20"), "1");
        ship(u, cust, "华东");
        main_02_04 r = start(main_02_04.class, u);
        View panel = r.findViewById(R.id.ly_main_02_04_SendSMS);
        // Each tap asks for the next missing permission, CALL_PHONE first and then SEND_SMS; the
        // panel stays hidden until both are granted.
        for (String p : new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS}) {
            tap(row(r, R.id.main_02_04_lv, 0));
            assertArrayEquals(new String[]{p}, shadowOf(r).getLastRequestedPermission().requestedPermissions);
            assertEquals(View.INVISIBLE, panel.getVisibility());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
        }
        tap(row(r, R.id.main_02_04_lv, 0));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Built from the customer's contact, the product name, days since shipment (0, shipped
        // today) and the service life 20, and signed with u[2].
        String sms = "张三先生，您好！\n滤芯 标准\n距离您上次更换已0天，该产品最佳性能使用时间为20天，建议您及时更换\n\n" + u[2];
        assertEquals("13800000000", text(r, R.id.main_02_04_00_00));
        assertEquals(sms, text(r, R.id.main_02_04_00_01));
        // Installed only right before sending, so the text can reach ShadowSmsManager instead of
        // failing inside the screen.
        smsService();
        press(r, "发送");
        assertEquals("已发送短信", toast());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000000", sent.getDestinationAddress());
        assertEquals(sms, sent.getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j45_scanPageShowsScannedText() throws Exception {
        owner();
        // Sets CK-扫码-001 as the text that scanning will yield.
        scanPicture("CK-扫码-001");
        main_02_00 list = start(main_02_00.class, u);
        press(list, "扫码出库");
        Activity menu = follow(list);
        assertTrue(menu instanceof main_02_02);
        // The scan menu receives the same company id and server path as the list.
        assertEquals(u[4], menu.getIntent().getStringArrayExtra("UserInfo")[4]);
        assertEquals(pathurl, menu.getIntent().getStringExtra("pathurl"));
        press(menu, "扫码");
        Activity scan = follow(menu);
        // Camera permission is granted before 扫一扫 so that the capture screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        press(scan, "扫一扫");
        Activity camera = follow(scan);
        assertTrue(camera instanceof CaptureActivity);
        // Leaving the capture screen opens main_02_03 with the scanned text.
        Activity back = follow(camera);
        assertTrue(back instanceof main_02_03);
        assertEquals("CK-扫码-001", text(back, R.id.result_text02));
    }

    // ---- rules

    @Test
    public void screenRefusalsBeforeSending() throws Exception {
        owner();
        String doc = doc(item("滤芯", "20"), "2");
        main_02_01 d = detail(doc);
        // Without a customer the screen shows a toast and opens no dialog, so nothing is sent.
        click(d, R.id.main_02_01_Submission);
        assertEquals("请选择客户", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tapLine(d, R.id.mode_00_03_00_IdEdit);
        // A quantity of only a space counts as empty.
        type(d, R.id.main_02_02_25, " ");
        press(d, "保存");
        assertEquals("数量不能为空", toast());
        type(d, R.id.main_02_02_25, "1");
        type(d, R.id.main_02_02_10, "");
        press(d, "保存");
        assertEquals("销售价不能为空", toast());
        // The edit panel stays open after each refusal.
        assertEquals(View.VISIBLE, d.findViewById(R.id.main_02_01_modify).getVisibility());
        customer(doc);
        // Submitted and approved straight on the server so the reminder list has a row to tap.
        steps(doc, "提交", "审核");
        main_02_04 r = start(main_02_04.class, u);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();   // the default SmsManager outlives a test
        // Both permissions granted at once, so the first tap opens the SMS panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        tap(row(r, R.id.main_02_04_lv, 0));
        type(r, R.id.main_02_04_00_00, "");
        press(r, "发送");
        assertEquals("手机号不能为空", toast());
        type(r, R.id.main_02_04_00_00, "13800000000");
        type(r, R.id.main_02_04_00_01, " ");
        press(r, "发送");
        assertEquals("短信内容不能为空", toast());
        assertEquals(View.VISIBLE, r.findViewById(R.id.ly_main_02_04_SendSMS).getVisibility());
        // Neither refusal sent a message.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void serverRefusals() throws Exception {
        owner();
        // 6 units are ordered against 5 in stock, so approval must fail.
        String doc = doc(item("滤芯", "20"), "6");
        customer(doc);
        steps(doc, "提交");
        main_02_01 d = detail(doc);
        assertEquals("审核失败\n可能存在以下原因:\n剩余库存不足", confirm(d, R.id.main_02_01_Approved));
        // A failed approval leaves the status pending and the stock at 5.
        assertEquals("待审核", head(doc, 4));
        assertEquals("5", stock(45));
        steps(doc, "驳回");                                   // meanwhile rejected elsewhere: the screen is stale
        // The server refuses because the document is no longer pending; it stays 保存单据.
        assertEquals("驳回失败00", confirm(d, R.id.main_02_01_DeApproval));
        assertEquals("保存单据", head(doc, 4));
        d = detail(doc);
        steps(doc, "提交");                                   // submitted elsewhere while the screen shows 保存单据
        // Now pending on the server, the document refuses deletion whole and line by line, though
        // the screen still offers both.
        assertEquals("删除失败00", confirm(d, R.id.main_02_01_toDeleteAll));
        tapLine(d, R.id.mode_00_03_00_IdDelete);
        assertEquals("删除失败00", confirm());
        tapLine(d, R.id.mode_00_03_00_IdEdit);
        type(d, R.id.main_02_02_25, "1");
        press(d, "保存");
        // The line edit is refused too; the server still holds quantity 6 in line field 25.
        assertEquals("提交失败", toast());
        assertEquals("6", post("DataType=t07_00_04_03&t07000=" + doc + "&t07047=" + u[4]).split("\\|")[25]);
        assertEquals("待审核", head(doc, 4));
    }

    @Test
    public void repliesRead() throws Exception {
        owner();
        main_02_00 list = start(main_02_00.class, u);
        assertEquals(0, rowCount(list, R.id.main_02_00_lv));
        assertEquals("0", text(list, R.id.tv_number));
        // An unknown document number gives an empty header and status, and no toast.
        main_02_01 d = detail("CK404");
        assertEquals("", text(d, R.id.main_02_01_00));
        assertEquals("", status(d));
        assertEquals(0, rowCount(start(main_02_04.class, u), R.id.main_02_04_lv));
        assertNull(toast());
        String doc = doc(item("滤芯", "20"), "2");
        customer(doc);
        d = detail(doc);
        // With the server stopped, modify reports 修改失败01 in its dialog while the list shows
        // REQUEST_FAILED as a toast with no rows.
        server.stop();
        assertEquals("修改失败01", confirm(d, R.id.main_02_01_toModify));
        list = start(main_02_00.class, u);
        assertEquals(REQUEST_FAILED, toast());
        assertEquals(0, rowCount(list, R.id.main_02_00_lv));
    }
}
