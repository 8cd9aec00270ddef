/*
 * Drives the inbound screens (receipt list, product picker, inbound cart and single receipt) under
 * Robolectric against the test server AppTest provides, and checks both what each screen shows and
 * what the server then stores. Every test starts from the company built in the @Before method: the
 * owner record u, product p and customer c, whose ids are later compared with screen text. Cart
 * lines, receipts and status steps are usually set up through the inherited server helpers, then
 * the screen under test is started and driven with click, press and confirm, and follow picks up
 * the activity a step opened. The j-numbered tests walk normal jobs; the last three check refusals
 * made on the device, refusals from the server, and empty or failed replies.
 */
package com.lantaza.wms;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.reception.main_01_00;
import com.lantaza.wms.reception.main_01_01;
import com.lantaza.wms.reception.main_01_03;
import com.lantaza.wms.reception.main_04_00;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inbound jobs J20–J34: receipt list, product picker, inbound cart and one receipt. */
public class InboundTest extends AppTest {
    /**
     * The order fixes the digit positions of actions(): for example "110001" means modify, submit
     * and delete are shown and approve, reverse and reject are hidden.
     */
    private static final int[] ACTIONS = {R.id.main_01_01_toModify, R.id.main_01_01_Submission,
            R.id.main_01_01_Approved, R.id.main_01_01_AuditFailed, R.id.main_01_01_DeApproval,
            R.id.main_01_01_toDeleteAll};
    /**
     * The owner's record from companyOwner; index 0 is sent as UserId and index 4 as CompanyId in
     * post queries, and index 2 is the name the receipt shows next to index 0.
     */
    private String[] u;
    /**
     * Ids returned by addProduct and addCustomer, compared with the id fields shown in rows and
     * the customer picker's tags.
     */
    private String p, c;

    /** The owner of a new company with one product (螺丝, price 10) and one customer (华东). */
    @Before
    public void company() throws Exception {
        // Each test gets its own owner, so counts start at zero, as repliesRead checks with an
        // empty list and a cart of 种类:0.
        u = companyOwner();
        p = addProduct(u, "螺丝", "365", "0", "五金");
        c = addCustomer(u, "华东");
    }

    private void toCart(String product, String qty) throws Exception {
        // Every cart line made here carries the same date, which j26 reads back unchanged from row
        // field 26.
        addToInboundCart(u, product, qty, "2030-01-01");
    }

    /** Adds one cart line of the product per quantity, then turns the cart into a receipt (保存单据). */
    private String draft(String... qty) throws Exception {
        // With no quantities, as refusalsBeforeSending calls it, no line is added and the receipt
        // is built from what the cart already holds.
        for (String q : qty) toCart(p, q);
        return inboundReceipt(u);
    }

    private void setCustomer(String no) throws Exception {
        // Sets the customer through the server rather than the screen, so a test can reach a
        // submittable receipt without using the picker.
        setReceiptCustomer(u, no, c, "华东");
    }

    private String step(String no, String op) throws Exception {
        // Applies a status step by name (提交, 审核) on the server, behind the back of any open
        // screen; refusalsFromServer uses this so the screen's next action is refused.
        return receiptStep(u, no, op);
    }

    private main_01_01 open(String no) {
        // The receipt number goes in the DocumentNo extra, the same extra j28 reads from the
        // receipt the cart opened.
        return start(main_01_01.class, u, "DocumentNo", no);
    }

    private View rowView(Activity a, int list, int i, int id) {
        // Looks up a view inside one list row, used for each row's edit and delete buttons.
        return row(a, list, i).findViewById(id);
    }

    /** The receipt screen's action views by width: 修改 提交 审核 反审核 驳回 删除, 1 = shown. */
    private String actions(Activity a) {
        StringBuilder b = new StringBuilder();
        // A view counts as shown when its layout width is positive, so this reads the width the
        // screen set, not its visibility.
        for (int id : ACTIONS) b.append(a.findViewById(id).getLayoutParams().width > 0 ? 1 : 0);
        return b.toString();
    }

    /** Runs a receipt action with its confirmation; on success the screen reloads. */
    private main_01_01 act(main_01_01 s, int id, String message) throws Exception {
        // The toast is checked before follow, so a refused action fails here instead of on a later
        // screen; the cast holds because each successful action reloads the same receipt screen.
        click(s, id);
        confirm();
        assertEquals(message, toast());
        return (main_01_01) follow(s);
    }

    @Test
    public void j20_receiptListWithCartCount() throws Exception {
        // receive makes a receipt that is already approved, shown as 审核通过 in column 04.
        String no = receive(u, p, "5", "2030-01-01", c);
        toCart(p, "3");
        // Two cart lines with quantities 3 and 4: tv_number reads "2", so it counts lines, not the
        // 7 units.
        toCart(p, "4");
        main_01_00 list = start(main_01_00.class, u);
        assertEquals("2", text(list, R.id.tv_number));
        // Cart lines are not receipts, so only the one received receipt is listed.
        assertEquals(1, rowCount(list, R.id.main_01_00_lv));
        assertEquals(no, rowText(list, R.id.main_01_00_lv, 0, R.id.mode_01_00_00));
        assertEquals("入库单", rowText(list, R.id.main_01_00_lv, 0, R.id.mode_01_00_01));
        assertEquals("客户", rowText(list, R.id.main_01_00_lv, 0, R.id.mode_01_00_03));
        assertEquals("审核通过", rowText(list, R.id.main_01_00_lv, 0, R.id.mode_01_00_04));
        blankLastFields("t04_00_04_02");                            // rows whose last field is blank
        // After the list query's rows get a blank last field, a fresh list must still show its one
        // receipt.
        assertEquals(1, rowCount(start(main_01_00.class, u), R.id.main_01_00_lv));
    }

    @Test
    public void j21_searchReceipts() throws Exception {
        receive(u, p, "5", "2030-01-01", c);
        // A draft stays in status 保存单据, which the search below matches.
        String saved = draft("3");
        main_01_00 list = start(main_01_00.class, u);
        assertEquals(2, rowCount(list, R.id.main_01_00_lv));
        type(list, R.id.main_01_00_00, "保存");
        press(list, "搜索");
        // The search reloads the screen; the search text is kept in the box and only the draft
        // remains of the two receipts.
        main_01_00 found = (main_01_00) follow(list);
        assertEquals("保存", text(found, R.id.main_01_00_00));
        assertEquals(1, rowCount(found, R.id.main_01_00_lv));
        assertEquals(saved, rowText(found, R.id.main_01_00_lv, 0, R.id.mode_01_00_00));
    }

    @Test
    public void j22_browseProducts() throws Exception {
        String tool = addProduct(u, "扳手", "0", "0", "工具");
        addProduct(u, "螺母", "365", "0", "五金");
        main_01_03 pick = start(main_01_03.class, u);
        // Three rows: the 螺丝 product from the @Before method plus the two added here.
        assertEquals(3, rowCount(pick, R.id.main_01_03_03));
        LinearLayout bar = (LinearLayout) pick.findViewById(R.id.main_01_03_01);
        // The category bar has three entries, with 工具 third at index 2.
        assertEquals(3, bar.getChildCount());
        assertEquals("工具", ((TextView) bar.getChildAt(2)).getText().toString());
        bar.getChildAt(2).performClick();
        pick = (main_01_03) follow(pick);
        // Choosing 工具 leaves only the tool, the one product in that category.
        assertEquals(1, rowCount(pick, R.id.main_01_03_03));
        assertEquals(tool, rowText(pick, R.id.main_01_03_03, 0, R.id.mode_01_03_00_00));
        TextView chosen = (TextView) ((LinearLayout) pick.findViewById(R.id.main_01_03_01)).getChildAt(2);
        // The chosen category is drawn in rgb(122, 185, 0) on the reloaded screen.
        assertEquals(Color.rgb(122, 185, 0), chosen.getCurrentTextColor());
        type(pick, R.id.main_01_03_00, "螺");
        click(pick, R.id.main_01_03_02);
        pick = (main_01_03) follow(pick);
        // Two rows, 螺丝 and 螺母, both containing 螺, although neither is in the 工具 category chosen
        // before.
        assertEquals(2, rowCount(pick, R.id.main_01_03_03));
        type(pick, R.id.main_01_03_00, "母");
        // The 搜索 button is the second way to search; "母" leaves 螺母 alone.
        press(pick, "搜索");
        pick = (main_01_03) follow(pick);
        assertEquals(1, rowCount(pick, R.id.main_01_03_03));
        assertEquals("螺母", rowText(pick, R.id.main_01_03_03, 0, R.id.mode_01_03_00_01));
        blankLastFields("t03_04_02");                               // rows whose last field is blank
        // With blank last fields in the product query, all three products are still listed.
        assertEquals(3, rowCount(start(main_01_03.class, u), R.id.main_01_03_03));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j23_findProductByScanning() throws Exception {
        String tool = addProduct(u, "扳手", "0", "0", "工具");
        scanPicture("QR-扳手");
        // Camera permission is granted before the picker starts, so pressing 扫一扫 opens the scanner
        // without a permission request; native graphics mode lets the scanned picture be real
        // pixels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main_01_03 pick = start(main_01_03.class, u);
        press(pick, "扫一扫");
        // Two follows: the picker opens the scanner, which opens the screen carrying the decoded
        // text in the search box.
        Activity back = follow(follow(pick));
        assertEquals("QR-扳手", text(back, R.id.main_01_03_00));
        // That screen in turn opens a picker already filtered by the scanned text, showing only
        // the tool.
        main_01_03 found = (main_01_03) follow(back);
        assertEquals("QR-扳手", text(found, R.id.main_01_03_00));
        assertEquals(1, rowCount(found, R.id.main_01_03_03));
        assertEquals(tool, rowText(found, R.id.main_01_03_03, 0, R.id.mode_01_03_00_00));
    }

    @Test
    public void j24_addProductToCart() throws Exception {
        main_01_03 pick = start(main_01_03.class, u);
        // Tapping a product row opens the entry panel main_01_03_04, filled with the product id
        // and its price 10.
        tap(row(pick, R.id.main_01_03_03, 0));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.main_01_03_04).getVisibility());
        assertEquals(p, text(pick, R.id.main_01_02_06));
        assertEquals("10", text(pick, R.id.main_01_02_11));
        type(pick, R.id.main_01_02_11, "12.5");
        type(pick, R.id.main_01_02_25, "3");
        click(pick, R.id.main_01_02_26);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 1, 5);
        confirm();
        assertEquals("2030-02-05", text(pick, R.id.main_01_02_26));
        type(pick, R.id.main_01_02_27, "批A");
        press(pick, "确定");
        assertEquals("提交成功", toast());
        assertEquals("1", text(pick, R.id.tv_number));
        // A successful add counts one cart line and hides the panel again.
        assertEquals(View.INVISIBLE, pick.findViewById(R.id.main_01_03_04).getVisibility());
        // The cart query returns one |-separated line; fields 6, 11, 25, 26 and 27 hold product,
        // price, quantity, date and batch, the same numbers the entry panel's view ids carry.
        String[] line = post("DataType=t05_01_01&UserId=" + u[0] + "&CompanyId=" + u[4]).split("\\|");
        assertEquals(p + " 12.5 3 2030-02-05 批A", line[6] + " " + line[11] + " " + line[25] + " " + line[26] + " " + line[27]);
    }

    @Test
    public void j25_cartList() throws Exception {
        String tool = addProduct(u, "扳手", "0", "0", "工具");
        toCart(p, "3");
        toCart(tool, "4");
        main_04_00 cart = start(main_04_00.class, u);
        assertEquals("种类:2", text(cart, R.id.main_04_00_00));
        // 种类 counts lines (2) and 数量 sums quantities: 3 + 4 = 7.
        assertEquals("数量:7", text(cart, R.id.main_04_00_01));
        assertEquals(2, rowCount(cart, R.id.main_04_00_02));
        // Row fields mirror the cart record: 07 shows the product name, 06 the product id, 25 the
        // quantity.
        assertEquals("螺丝", rowText(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_07));
        assertEquals("3", rowText(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_25));
        assertEquals(tool, rowText(cart, R.id.main_04_00_02, 1, R.id.mode_04_00_00_06));
        // The No column is 1-based, so the second row reads "2".
        assertEquals("2", rowText(cart, R.id.main_04_00_02, 1, R.id.mode_04_00_00_No));
    }

    @Test
    public void j26_editCartLine() throws Exception {
        toCart(p, "3");
        main_04_00 cart = start(main_04_00.class, u);
        // Editing a cart line reuses the picker's entry panel, opened with the line's current
        // quantity.
        tap(rowView(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_IdEdit));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.main_01_03_04).getVisibility());
        assertEquals("3", text(cart, R.id.main_01_02_25));
        type(cart, R.id.main_01_02_25, "6");
        type(cart, R.id.main_01_02_11, "11");
        press(cart, "确定");
        assertEquals("提交成功", toast());
        cart = (main_04_00) follow(cart);
        // The total now reads the new quantity 6 instead of 3.
        assertEquals("数量:6", text(cart, R.id.main_04_00_01));
        assertEquals("11", rowText(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_11));
        // Fields the edit did not touch, such as the date, keep their stored value.
        assertEquals("2030-01-01", rowText(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_26));
    }

    @Test
    public void j27_deleteCartLine() throws Exception {
        toCart(p, "3");
        toCart(p, "4");
        main_04_00 cart = start(main_04_00.class, u);
        // Row 0 holds the first line added (quantity 3), so the line with 4 is left.
        tap(rowView(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_IdDelete));
        confirm();
        assertEquals("删除成功!", toast());
        cart = (main_04_00) follow(cart);
        assertEquals(1, rowCount(cart, R.id.main_04_00_02));
        assertEquals("4", rowText(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_25));
        assertEquals("种类:1", text(cart, R.id.main_04_00_00));
    }

    @Test
    public void j28_cartBecomesReceipt() throws Exception {
        toCart(p, "3");
        main_04_00 cart = start(main_04_00.class, u);
        // Turns the whole cart into a receipt after the confirmation dialog, then opens that
        // receipt.
        press(cart, "生成入库单");
        confirm();
        assertEquals("提交成功", toast());
        main_01_01 receipt = (main_01_01) follow(cart);
        String no = receipt.getIntent().getStringExtra("DocumentNo");
        assertEquals(no, text(receipt, R.id.main_01_01_00));
        assertEquals("保存单据", text(receipt, R.id.main_01_01_04));
        assertEquals("3", rowText(receipt, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_25));
        // The cart-count query answers "0|0", the same reply as before any line is added: the
        // lines left the cart.
        assertEquals("0|0", post("DataType=t05_01_04&UserId=" + u[0] + "&CompanyId=" + u[4]));
        // The new number starts the company's receipt list reply.
        assertTrue(post("DataType=t04_00_04_02&CompanyId=" + u[4]).startsWith(no + "|"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j29_openReceipt() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 33 by 21 JPEG uploaded as the product picture; its width 33 identifies it once the
            // row shows it.
            Bitmap.createBitmap(33, 21, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        uploadPicture(p, photo);
        String no = draft("5");
        main_01_00 list = start(main_01_00.class, u);
        tap(row(list, R.id.main_01_00_lv, 0));
        main_01_01 s = (main_01_01) follow(list);
        assertEquals(no, text(s, R.id.main_01_01_00));
        assertEquals("入库单", text(s, R.id.main_01_01_01));
        assertEquals("保存单据", text(s, R.id.main_01_01_04));
        assertEquals(u[2] + "(" + u[0] + ")", text(s, R.id.main_01_01_05));
        assertEquals(LocalDate.now().toString(), text(s, R.id.main_01_01_06));
        assertEquals("收藏(入库)", text(s, R.id.main_01_01_07));
        // A saved draft shows modify, submit and delete only.
        assertEquals("110001", actions(s));
        View line = row(s, R.id.main_01_01_lv, 0);
        assertEquals(p, text(line, R.id.mode_04_00_00_06));
        assertEquals(View.VISIBLE, line.findViewById(R.id.mode_04_00_00_IdEdit).getVisibility());
        ImageView image = line.findViewById(R.id.mode_04_00_00_img);
        // The picture reaches the row later than the text, so the loop settles up to ten times
        // until the bitmap width is 33.
        for (int i = 0; i < 10 && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 33; i++) settle();
        assertEquals(33, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        LinearLayout customers = (LinearLayout) s.findViewById(R.id.main_01_01_Customer01);
        // Two children although the company has one customer; the first carries the customer name
        // and has the customer id as its tag.
        assertEquals(2, customers.getChildCount());
        assertEquals("华东", ((TextView) customers.getChildAt(0)).getText().toString());
        assertEquals(c, customers.getChildAt(0).getTag());
        blankLastFields("t04_00_04_00", "t05_00_04_03", "t02_04_02");   // records whose last field is blank
        // After blanking the last field of the receipt, line and customer replies, reopening must
        // still show the number, one line and the picker.
        s = open(no);
        assertEquals(no, text(s, R.id.main_01_01_00));
        assertEquals(1, rowCount(s, R.id.main_01_01_lv));
        assertEquals(2, ((LinearLayout) s.findViewById(R.id.main_01_01_Customer01)).getChildCount());
    }

    @Test
    public void j30_chooseCustomerAndSave() throws Exception {
        main_01_01 s = open(draft("5"));
        press(s, "选择客户");
        // 选择客户 shows the picker; choosing an entry hides it and copies the name into field 03
        // before anything is saved.
        assertEquals(View.VISIBLE, s.findViewById(R.id.main_01_01_Customer00).getVisibility());
        ((LinearLayout) s.findViewById(R.id.main_01_01_Customer01)).getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, s.findViewById(R.id.main_01_01_Customer00).getVisibility());
        assertEquals("华东", text(s, R.id.main_01_01_03));
        // The choice reaches the server only through the modify action; after reloading, field 02
        // holds the customer id.
        s = act(s, R.id.main_01_01_toModify, "修改成功!");
        assertEquals(c, text(s, R.id.main_01_01_02));
        assertEquals("华东", text(s, R.id.main_01_01_03));
    }

    @Test
    public void j31_editReceiptLine() throws Exception {
        main_01_01 s = open(draft("5"));
        // A draft's lines are editable, through the same entry panel the cart uses.
        tap(rowView(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_IdEdit));
        assertEquals(View.VISIBLE, s.findViewById(R.id.main_01_03_04).getVisibility());
        assertEquals("5", text(s, R.id.main_01_02_25));
        type(s, R.id.main_01_02_25, "8");
        type(s, R.id.main_01_02_11, "9.5");
        press(s, "确定");
        assertEquals("提交成功", toast());
        s = (main_01_01) follow(s);
        // The reloaded receipt shows quantity 8 and price 9.5 in place of 5 and the starting
        // price.
        assertEquals("8", rowText(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_25));
        assertEquals("9.5", rowText(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_11));
    }

    @Test
    public void j32_deleteReceiptLine() throws Exception {
        // Two lines, 5 and 7; deleting row 0 leaves the line with 7.
        main_01_01 s = open(draft("5", "7"));
        tap(rowView(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_IdDelete));
        confirm();
        assertEquals("删除成功!", toast());
        s = (main_01_01) follow(s);
        assertEquals(1, rowCount(s, R.id.main_01_01_lv));
        assertEquals("7", rowText(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_25));
    }

    @Test
    public void j33_deleteReceipt() throws Exception {
        main_01_01 s = open(draft("5"));
        click(s, R.id.main_01_01_toDeleteAll);
        confirm();
        assertEquals("删除成功!", toast());
        // Deleting the whole receipt returns to the list, which is then empty, and the server
        // answers 无数据.
        main_01_00 list = (main_01_00) follow(s);
        assertEquals(0, rowCount(list, R.id.main_01_00_lv));
        assertEquals("无数据", post("DataType=t04_00_04_02&CompanyId=" + u[4]));
    }

    @Test
    public void j34_receiptStatusFlow() throws Exception {
        String no = draft("5");
        // A customer is required for submission, as refusalsBeforeSending shows with 请选择客户.
        setCustomer(no);
        main_01_01 s = act(open(no), R.id.main_01_01_Submission, "提交成功!");
        assertEquals("待审核", text(s, R.id.main_01_01_04));
        // Awaiting approval (待审核), only approve and reject are offered, and line edit buttons are
        // hidden.
        assertEquals("001010", actions(s));
        assertEquals(View.INVISIBLE, rowView(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_IdEdit).getVisibility());
        // Rejecting (驳回) returns the receipt to the saved state, so it can be submitted again.
        s = act(s, R.id.main_01_01_DeApproval, "驳回成功!");
        assertEquals("保存单据", text(s, R.id.main_01_01_04));
        s = act(act(s, R.id.main_01_01_Submission, "提交成功!"), R.id.main_01_01_Approved, "审核成功!");
        assertEquals("审核通过", text(s, R.id.main_01_01_04));
        // Once approved only reversal (反审核) is offered.
        assertEquals("000100", actions(s));
        String[] stock = stockRows(u)[0];
        // Approval puts the goods in stock: the first stock row holds the receipt number in field
        // 0 and quantity 5 in field 45.
        assertEquals(no + " 5", stock[0] + " " + stock[45]);
        s = act(s, R.id.main_01_01_AuditFailed, "反审核成功!");
        assertEquals("审核不通过", text(s, R.id.main_01_01_04));
        assertEquals("000010", actions(s));
        // Reversal takes the stock back out; the stock query answers 无数据.
        assertEquals("无数据", post("DataType=t05_00_04_04&CompanyId=" + u[4]));
        s = act(s, R.id.main_01_01_DeApproval, "驳回成功!");
        // Back to approved, so the stock row with 5 exists again.
        s = act(act(s, R.id.main_01_01_Submission, "提交成功!"), R.id.main_01_01_Approved, "审核成功!");
        addToFavourites(u, stock, "20", "2");
        ship(u, c, "华东");
        // After shipping 2 of the 5 units, 3 remain in stock.
        assertEquals("3", stockRows(u)[0][45]);
        click(s, R.id.main_01_01_AuditFailed);
        confirm();
        // Reversal is refused once any of the receipt's goods have shipped, and the receipt stays
        // approved.
        assertEquals("反审核失败\n可能存在以下原因：\n单据中的产品已出库", toast());
        assertEquals("审核通过", text(open(no), R.id.main_01_01_04));
    }

    @Test
    public void refusalsBeforeSending() throws Exception {
        main_01_03 pick = start(main_01_03.class, u);
        tap(row(pick, R.id.main_01_03_03, 0));
        press(pick, "确定");
        // The entry panel checks quantity first, before price.
        assertEquals("数量不能为空", toast());
        type(pick, R.id.main_01_02_25, "2");
        // A price of a single space is refused like an empty one.
        type(pick, R.id.main_01_02_11, " ");
        press(pick, "确定");
        assertEquals("采购价不能为空", toast());
        // Neither refusal reached the server: the cart is still empty.
        assertEquals("0|0", post("DataType=t05_01_04&UserId=" + u[0] + "&CompanyId=" + u[4]));
        toCart(p, "3");
        main_04_00 cart = start(main_04_00.class, u);
        tap(rowView(cart, R.id.main_04_00_02, 0, R.id.mode_04_00_00_IdEdit));
        type(cart, R.id.main_01_02_25, "");
        press(cart, "确定");
        assertEquals("数量不能为空", toast());
        // Builds the receipt from the one line already in the cart.
        String no = draft();
        main_01_01 s = open(no);
        tap(rowView(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_IdEdit));
        type(s, R.id.main_01_02_11, "");
        press(s, "确定");
        assertEquals("采购价不能为空", toast());
        click(s, R.id.main_01_01_Submission);
        // Without a customer, submission is refused with no confirmation dialog at all.
        assertEquals("请选择客户", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        setCustomer(no);
        step(no, "提交");
        s = open(no);
        // The screen was opened after submission, so the customer picker stays hidden on a receipt
        // that is no longer a draft.
        press(s, "选择客户");
        assertEquals(View.INVISIBLE, s.findViewById(R.id.main_01_01_Customer00).getVisibility());
    }

    @Test
    public void refusalsFromServer() throws Exception {
        main_04_00 cart = start(main_04_00.class, u);
        press(cart, "生成入库单");
        confirm();
        // An empty cart is refused by the server after confirmation, and no receipt screen is
        // started.
        assertEquals("提交失败，可能存在以下原因：\n1-收藏夹(入库)为空", toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        String no = draft("5");
        main_01_01 s = open(no);
        press(s, "选择客户");
        ((LinearLayout) s.findViewById(R.id.main_01_01_Customer01)).getChildAt(0).performClick();
        click(s, R.id.main_01_01_Submission);
        confirm();
        assertEquals("提交失败\n可能存在以下原因:\n1-未选择客户\n2-记录数量为0", toast());
        setCustomer(no);
        // Submitted behind the screen's back: the screen still offers draft actions, and each one
        // is refused by the server with a reply ending in 00.
        step(no, "提交");
        click(s, R.id.main_01_01_toModify);
        confirm();
        assertEquals("修改失败00", toast());
        tap(rowView(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_IdDelete));
        confirm();
        assertEquals("删除失败00", toast());
        click(s, R.id.main_01_01_toDeleteAll);
        confirm();
        assertEquals("删除失败00", toast());
        tap(rowView(s, R.id.main_01_01_lv, 0, R.id.mode_04_00_00_IdEdit));
        type(s, R.id.main_01_02_25, "9");
        press(s, "确定");
        assertEquals("提交失败", toast());
        // The refused edit leaves the line at 5 on the reloaded screen.
        assertEquals("5", rowText(follow(s), R.id.main_01_01_lv, 0, R.id.mode_04_00_00_25));
        s = open(no);
        // Approved behind the back of a screen opened while pending, so its approve and reject are
        // refused.
        step(no, "审核");
        click(s, R.id.main_01_01_Approved);
        confirm();
        assertEquals("审核失败00", toast());
        click(s, R.id.main_01_01_DeApproval);
        confirm();
        assertEquals("驳回失败00", toast());
        // Field 4 of the receipt record holds its status, still 审核通过.
        assertEquals("审核通过", post("DataType=t04_00_04_00&MaterialId=" + no + "&CompanyId=" + u[4]).split("\\|")[4]);
    }

    @Test
    public void repliesRead() throws Exception {
        main_01_00 list = start(main_01_00.class, u);
        assertEquals(0, rowCount(list, R.id.main_01_00_lv));
        assertEquals("0", text(list, R.id.tv_number));
        main_04_00 cart = start(main_04_00.class, u);
        assertEquals(0, rowCount(cart, R.id.main_04_00_02));
        assertEquals("种类:0", text(cart, R.id.main_04_00_00));
        // An unknown number gives blank fields, no actions and no toast.
        main_01_01 none = open("RK0");
        assertEquals("", text(none, R.id.main_01_01_00));
        assertEquals("000000", actions(none));
        assertNull(toast());
        String no = draft("5");
        setCustomer(no);
        main_01_01 s = open(no);
        // With the server stopped, the same actions end in 01 instead of the 00 of a server
        // refusal.
        server.stop();
        click(s, R.id.main_01_01_Submission);
        confirm();
        assertEquals("提交失败01", toast());
        click(s, R.id.main_01_01_toModify);
        confirm();
        assertEquals("修改失败01", toast());
        list = start(main_01_00.class, u);
        assertEquals(REQUEST_FAILED, toast());
        // A failed list request shows REQUEST_FAILED and no rows.
        assertEquals(0, rowCount(list, R.id.main_01_00_lv));
    }
}
