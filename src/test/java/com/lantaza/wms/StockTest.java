/*
 * Tests for the stock query screen (main_00_00) and the outbound favourites screen (main_00_01),
 * run under Robolectric against the test server. Each test first builds data through helpers that
 * fill the shared fields `u` and `cust`: a company owner, a customer, then products received into
 * stock and, where needed, added to the favourites. It then starts a screen with `u`, acts on it,
 * and uses `follow` to reach each screen the previous one started. Helpers other than `owner` read
 * `u`, so `owner` (or `favourites`, which calls it) must come first in every test except
 * `repliesRead`. `count` asks the server directly for the favourites totals, so a test can check
 * what was stored without going through the UI.
 */
package com.lantaza.wms;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaza.wms.reception.main_00_00;
import com.lantaza.wms.reception.main_00_01;
import com.lantaza.wms.reception.main_02_01;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock query (main_00_00) and the outbound favourites (main_00_01): J10–J19 and their rules. */
public class StockTest extends AppTest {
    /**
     * User array from `companyOwner` or `registerUser`. `count` sends `u[0]` as UserId and `u[4]`
     * as CompanyId; every screen is started with the whole array.
     */
    private String[] u;
    /**
     * Customer code from `addCustomer`, passed to `receive` for every receipt and to `ship` when
     * stock goes out.
     */
    private String cust;

    /**
     * Sets both shared fields, so it runs before any `item`, `favourite` or `count` call in a
     * test.
     */
    private void owner() throws Exception {
        u = companyOwner();
        cust = addCustomer(u, "客户甲");
    }

    /** A product received into stock days ago; returns the product code. */
    private String item(String name, String shelfLife, String category, int daysAgo, String qty) throws Exception {
        String p = addProduct(u, name, shelfLife, "0", category);
        // The receipt date is today minus `daysAgo`, in ISO form from `LocalDate.toString`. The
        // near-expiry tests treat days left as shelf life minus this age: shelf life 180 received
        // 170 days ago leaves 10.
        receive(u, p, qty, LocalDate.now().minusDays(daysAgo).toString(), cust);
        return p;
    }

    /** Adds the i-th stock row to the favourites as main_00_00.onClick_Submit does. */
    private void favourite(int row, String price, String qty) throws Exception {
        // `row` indexes the current `stockRows` reply. In these tests it follows the order the
        // items were received, so `favourite(2, …)` in j10 picks the third item, the soap.
        addToFavourites(u, stockRows(u)[row], price, qty);
    }

    private String count() throws Exception {
        // The reply is compared as a "lines|quantity" string. One favourite of quantity 2 gives
        // "1|2", and an emptied favourites list gives "0|0".
        return post("DataType=t07_01_04&UserId=" + u[0] + "&CompanyId=" + u[4]);
    }

    /** Two stock items, both in the favourites; the favourites screen as main_00_00 opens it. */
    private main_00_01 favourites() throws Exception {
        // Milk is saved at price 12 with quantity 2, and bread at price 8 with quantity 3. j16
        // relies on this for a milk line total of 24 and a quantity sum of 5.
        owner();
        item("牛奶", "180", "饮料", 1, "5");
        item("面包", "30", "食品", 1, "3");
        favourite(0, "12", "2");
        favourite(1, "8", "3");
        return start(main_00_01.class, u);
    }

    private String[] categories(Activity a) {
        // Every child of the category strip is cast to `TextView`, so a non-text child would throw
        // here.
        ViewGroup strip = a.findViewById(R.id.main_00_01_01);
        String[] r = new String[strip.getChildCount()];
        for (int i = 0; i < r.length; i++) r[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        return r;
    }

    private int colour(Activity a, String label) {
        // `find` locates the view by its label text anywhere under the decor view, so a label must
        // be unique on screen.
        return ((TextView) find(a.getWindow().getDecorView(), label)).getCurrentTextColor();
    }

    @Test
    public void j10_stockListWithPicturesAndCategories() throws Exception {
        owner();
        String milk = item("牛奶", "180", "饮料", 1, "5");
        item("面包", "30", "食品", 1, "3");
        item("肥皂", "null", "日用", 1, "2");
        // the soap goes out entirely: its stock row stays at 0
        favourite(2, "1", "2");
        // Shipping the favourites sends out the soap's whole stock of 2, leaving a zero row. The
        // list below must omit it, and its category 日用 must not appear in the strip either.
        ship(u, cust, "客户甲");
        File png = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        uploadPicture(milk, png);

        main_00_00 s = start(main_00_00.class, u);
        assertEquals(2, rowCount(s, R.id.main_00_01_03));
        // The second row is read as the first row's sibling in the same parent, not through `row`
        // again.
        View first = row(s, R.id.main_00_01_03, 0), second = ((ViewGroup) first.getParent()).getChildAt(1);
        settle();
        assertEquals("1", text(first, R.id.mode_00_00_00_No));
        assertEquals("牛奶", text(first, R.id.mode_00_00_00_07));
        assertEquals("5", text(first, R.id.mode_00_00_00_45));
        assertEquals("2", text(second, R.id.mode_00_00_00_No));
        assertEquals("面包", text(second, R.id.mode_00_00_00_07));
        // Only the milk had a picture uploaded, so only the first row may carry a drawable.
        assertNotNull(((ImageView) first.findViewById(R.id.mode_00_00_00_img)).getDrawable());
        assertNull(((ImageView) second.findViewById(R.id.mode_00_00_00_img)).getDrawable());
        assertArrayEquals(new String[]{"全部", "饮料", "食品"}, categories(s));
        blankLastFields("t05_00_04_04");                            // rows whose last field is blank
        // The screen is restarted after the last fields are blanked, and the count must still be
        // two.
        assertEquals(2, rowCount(start(main_00_00.class, u), R.id.main_00_01_03));
    }

    @Test
    public void j11_filterByCategoryAndBackToAll() throws Exception {
        owner();
        item("牛奶", "180", "饮料", 1, "5");
        item("面包", "30", "食品", 1, "3");
        main_00_00 s = start(main_00_00.class, u);
        // A category tap restarts the screen with the filter applied, so the filtered list is read
        // from the activity `follow` returns.
        press(s, "食品");
        Activity f = follow(s);
        assertEquals(1, rowCount(f, R.id.main_00_01_03));
        assertEquals("面包", rowText(f, R.id.main_00_01_03, 0, R.id.mode_00_00_00_07));
        // The chosen category is shown in green and the others stay blue. The strip still lists
        // every category, so filtering only narrows the rows.
        assertEquals(Color.rgb(122, 185, 0), colour(f, "食品"));
        assertEquals(Color.rgb(46, 137, 219), colour(f, "饮料"));
        assertArrayEquals(new String[]{"全部", "饮料", "食品"}, categories(f));
        // This control clears the filter. After it, 全部 becomes the green label and both rows come
        // back.
        click(f, R.id.main_00_01_02);
        Activity all = follow(f);
        assertEquals(2, rowCount(all, R.id.main_00_01_03));
        assertEquals(Color.rgb(122, 185, 0), colour(all, "全部"));
    }

    @Test
    public void j12_searchByText() throws Exception {
        owner();
        item("牛奶", "180", "饮料", 1, "5");
        item("面包", "30", "食品", 1, "3");
        main_00_00 s = start(main_00_00.class, u);
        type(s, R.id.main_00_01_00, "面");
        press(s, "搜索");
        Activity f = follow(s);
        assertEquals(1, rowCount(f, R.id.main_00_01_03));
        assertEquals("面包", rowText(f, R.id.main_00_01_03, 0, R.id.mode_00_00_00_07));
        // The search text is carried into the restarted screen's search box.
        assertEquals("面", text(f, R.id.main_00_01_00));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j13_searchByScanning() throws Exception {
        owner();
        item("牛奶", "180", "饮料", 1, "5");
        item("面包", "30", "食品", 1, "3");
        scanPicture("QR-面包");
        main_00_00 s = start(main_00_00.class, u);
        press(s, "扫码");
        assertEquals(Manifest.permission.CAMERA, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(s.isFinishing());                       // the first tap only asks for the camera
        // Under Robolectric the permission request is recorded as a started activity. Taking it
        // off the queue here keeps the next `follow` from landing on it instead of the scanner.
        shadowOf(s).getNextStartedActivity();               // the permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        press(s, "扫码");
        // The inner `follow` reaches the scanner, and the outer one reaches the caller the scanner
        // reopens with the decoded text as the "result" extra.
        Activity back = follow(follow(s));
        assertEquals("QR-面包", back.getIntent().getStringExtra("result"));
        // That caller starts one more screen, with the scanned text in the search box and the list
        // narrowed to bread.
        Activity f = follow(back);
        assertEquals("QR-面包", text(f, R.id.main_00_01_00));
        assertEquals(1, rowCount(f, R.id.main_00_01_03));
        assertEquals("面包", rowText(f, R.id.main_00_01_03, 0, R.id.mode_00_00_00_07));
    }

    @Test
    public void j14_nearExpiryFilterOnAndOff() throws Exception {
        owner();
        item("牛奶", "180", "饮料", 170, "5");
        item("面包", "180", "食品", 10, "3");
        // With shelf life 180, the ages 170, 10 and 150 leave 10, 170 and 30 days. Turning the
        // filter on keeps milk and yoghurt and drops bread.
        item("酸奶", "180", "饮料", 150, "1");   // exactly 30 days left
        main_00_00 s = start(main_00_00.class, u);
        click(s, R.id.SetGuaranteeDateText);
        Activity on = follow(s);
        // The switch turns dark red while the filter is on and back to white when it is off.
        assertEquals(Color.rgb(136, 0, 21), ((TextView) on.findViewById(R.id.SetGuaranteeDateText)).getCurrentTextColor());
        assertEquals(2, rowCount(on, R.id.main_00_01_03));
        assertEquals("牛奶", rowText(on, R.id.main_00_01_03, 0, R.id.mode_00_00_00_07));
        assertEquals(" 剩10天", rowText(on, R.id.main_00_01_03, 0, R.id.mode_00_00_00_GuaranteeDate));
        assertEquals("酸奶", rowText(on, R.id.main_00_01_03, 1, R.id.mode_00_00_00_07));
        assertEquals(" 剩30天", rowText(on, R.id.main_00_01_03, 1, R.id.mode_00_00_00_GuaranteeDate));
        click(on, R.id.SetGuaranteeDateText);
        Activity off = follow(on);
        assertEquals(Color.WHITE, ((TextView) off.findViewById(R.id.SetGuaranteeDateText)).getCurrentTextColor());
        assertEquals(3, rowCount(off, R.id.main_00_01_03));
        // With the filter off no row shows a days-left label, not even the milk.
        assertEquals("", rowText(off, R.id.main_00_01_03, 0, R.id.mode_00_00_00_GuaranteeDate));
    }

    @Test
    public void j15_addStockItemToFavourites() throws Exception {
        owner();
        String milk = item("牛奶", "180", "饮料", 1, "5");
        main_00_00 s = start(main_00_00.class, u);
        // The favourites badge starts at 0 and must read 1 after one successful submit.
        assertEquals("0", text(s, R.id.tv_number));
        tap(row(s, R.id.main_00_01_03, 0).findViewById(R.id.mode_00_00_00_id));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ly_main_00_02).getVisibility());
        // The form is filled from the tapped row. Field 5 of the first stock row, the product
        // code, name and price 12 are shown, and the quantity defaults to the stock of 5.
        assertEquals(stockRows(u)[0][5], text(s, R.id.main_00_02_05));
        assertEquals(milk, text(s, R.id.main_00_02_06));
        assertEquals("牛奶", text(s, R.id.main_00_02_07));
        assertEquals("12", text(s, R.id.main_00_02_10));
        assertEquals("5", text(s, R.id.main_00_02_25));
        type(s, R.id.main_00_02_25, "2");
        press(s, "提交");
        assertEquals("提交成功", toast());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.ly_main_00_02).getVisibility());
        assertEquals("1", text(s, R.id.tv_number));
        // The server now holds one line of quantity 2, the typed value rather than the default 5.
        assertEquals("1|2", count());
        // The form is reopened here so the first Back press has a form to close.
        tap(row(s, R.id.main_00_01_03, 0).findViewById(R.id.mode_00_00_00_id));
        backKey(s);                                         // Back with the form open closes the form
        assertFalse(s.isFinishing());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.ly_main_00_02).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ly_main_00_01).getVisibility());
        backKey(s);                                         // and from the list leaves the screen
        assertTrue(s.isFinishing());
    }

    @Test
    public void j16_listFavourites() throws Exception {
        favourites();
        main_00_00 s = start(main_00_00.class, u);
        press(s, "收藏(出库)");
        Activity f = follow(s);
        assertEquals(2, rowCount(f, R.id.main_00_03_02));
        assertEquals("1", rowText(f, R.id.main_00_03_02, 0, R.id.mode_00_03_00_No));
        assertEquals("牛奶", rowText(f, R.id.main_00_03_02, 0, R.id.mode_00_03_00_07));
        // The line total is price times quantity, 12 × 2 = 24.
        assertEquals("24", rowText(f, R.id.main_00_03_02, 0, R.id.mode_00_03_00_26));
        assertEquals("2", rowText(f, R.id.main_00_03_02, 1, R.id.mode_00_03_00_No));
        assertEquals("3", rowText(f, R.id.main_00_03_02, 1, R.id.mode_00_03_00_25));
        assertEquals("种类:2", text(f, R.id.main_00_03_00));
        // The footer sums the line quantities, 2 + 3.
        assertEquals("数量:5", text(f, R.id.main_00_03_01));
    }

    @Test
    public void j17_editFavouritesLine() throws Exception {
        main_00_01 f = favourites();
        // Editing opens a form in main_00_03_04 that reuses the stock form's quantity and price
        // field ids, pre-filled with the saved 2 and 12.
        tap(row(f, R.id.main_00_03_02, 0).findViewById(R.id.mode_00_03_00_IdEdit));
        assertEquals(View.VISIBLE, f.findViewById(R.id.main_00_03_04).getVisibility());
        assertEquals("2", text(f, R.id.main_00_02_25));
        assertEquals("12", text(f, R.id.main_00_02_10));
        type(f, R.id.main_00_02_25, "4");
        type(f, R.id.main_00_02_10, "15");
        press(f, "提交");
        assertEquals("提交成功", toast());
        Activity again = follow(f);
        assertEquals("4", rowText(again, R.id.main_00_03_02, 0, R.id.mode_00_03_00_25));
        assertEquals("15", rowText(again, R.id.main_00_03_02, 0, R.id.mode_00_03_00_10));
        // After the restart the line total is recomputed as 15 × 4 = 60, and the quantity sum
        // becomes 4 + 3 = 7.
        assertEquals("60", rowText(again, R.id.main_00_03_02, 0, R.id.mode_00_03_00_26));
        assertEquals("数量:7", text(again, R.id.main_00_03_01));
    }

    @Test
    public void j18_deleteFavouritesLine() throws Exception {
        main_00_01 f = favourites();
        // Deleting asks for confirmation, so nothing is removed until `confirm` runs.
        tap(row(f, R.id.main_00_03_02, 0).findViewById(R.id.mode_00_03_00_IdDelete));
        confirm();
        assertEquals("删除成功!", toast());
        Activity again = follow(f);
        assertEquals(1, rowCount(again, R.id.main_00_03_02));
        assertEquals("面包", rowText(again, R.id.main_00_03_02, 0, R.id.mode_00_03_00_07));
        assertEquals("种类:1", text(again, R.id.main_00_03_00));
        assertEquals("数量:3", text(again, R.id.main_00_03_01));
    }

    @Test
    public void j19_convertFavouritesToOutboundDocument() throws Exception {
        main_00_01 f = favourites();
        press(f, "提交出库单");
        confirm();
        assertEquals("提交成功", toast());
        Activity doc = follow(f);
        assertEquals(main_02_01.class, doc.getClass());
        // The new outbound document screen shows the document number it received as the
        // "DocumentNo" extra in its header.
        assertEquals(doc.getIntent().getStringExtra("DocumentNo"), text(doc, R.id.main_02_01_00));
        assertEquals("保存单据", text(doc, R.id.main_02_01_04));
        assertEquals(2, rowCount(doc, R.id.main_02_01_lv));
        // Converting to an outbound document empties the favourites on the server.
        assertEquals("0|0", count());
    }

    @Test
    public void repliesRead() throws Exception {
        u = registerUser("clerk@wms.test", "pw1", "店员");          // no company: the server answers 请求失败
        // A failed reply with the server up must leave the list empty without a toast.
        assertEquals(0, rowCount(start(main_00_00.class, u), R.id.main_00_01_03));
        assertNull(toast());
        owner();                                                   // a company without stock: 无数据
        main_00_00 s = start(main_00_00.class, u);
        assertEquals(0, rowCount(s, R.id.main_00_01_03));
        // With no stock rows, the strip holds only the 全部 entry.
        assertArrayEquals(new String[]{"全部"}, categories(s));
        main_00_01 f = start(main_00_01.class, u);
        assertEquals(0, rowCount(f, R.id.main_00_03_02));
        assertEquals("种类:0", text(f, R.id.main_00_03_00));
        assertNull(toast());
        // Once the server is stopped, each screen must report REQUEST_FAILED when it opens.
        server.stop();
        start(main_00_00.class, u);
        assertEquals(REQUEST_FAILED, toast());
        // Clearing the toasts makes the next assertion read the toast from the favourites screen,
        // not the one left from the stock screen.
        ShadowToast.reset();
        start(main_00_01.class, u);
        assertEquals(REQUEST_FAILED, toast());
    }

    @Test
    public void formRefusals() throws Exception {
        owner();
        item("牛奶", "180", "饮料", 1, "5");
        main_00_00 s = start(main_00_00.class, u);
        tap(row(s, R.id.main_00_01_03, 0).findViewById(R.id.mode_00_00_00_id));
        // A single space counts as empty, so trimmed input is what gets checked.
        type(s, R.id.main_00_02_25, " ");
        press(s, "提交");
        assertEquals("数量不能为空", toast());
        type(s, R.id.main_00_02_25, "1");
        type(s, R.id.main_00_02_10, "");
        press(s, "提交");
        // On the stock screen the price field is the purchase price, so its refusal names 采购价. On
        // the favourites screen the same field id is the sale price, and the refusal names 销售价.
        assertEquals("采购价不能为空", toast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ly_main_00_02).getVisibility());
        // The refused submits reached nothing on the server.
        assertEquals("0|0", count());

        favourite(0, "12", "2");
        main_00_01 f = start(main_00_01.class, u);
        tap(row(f, R.id.main_00_03_02, 0).findViewById(R.id.mode_00_03_00_IdEdit));
        type(f, R.id.main_00_02_25, "");
        press(f, "提交");
        assertEquals("数量不能为空", toast());
        type(f, R.id.main_00_02_25, "1");
        type(f, R.id.main_00_02_10, " ");
        press(f, "提交");
        assertEquals("销售价不能为空", toast());
        assertEquals(View.VISIBLE, f.findViewById(R.id.main_00_03_04).getVisibility());
        // A refused edit starts no restart and leaves the stored line at "1|2".
        assertNull(shadowOf(f).getNextStartedActivity());
        assertEquals("1|2", count());
    }

    @Test
    public void convertEmptyFavouritesRefused() throws Exception {
        owner();
        main_00_01 f = start(main_00_01.class, u);
        press(f, "提交出库单");
        confirm();
        assertEquals("提交失败，可能存在以下原因：\n1-收藏夹(出库)为空", toast());
        // An empty favourites list is refused with the reason in the toast, and no document screen
        // opens.
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    /** The filter keeps rows with at most 30 days left (30 itself is in j14), and needs a positive numeric shelf life to drop a row. */
    @Test
    public void nearExpiryBoundary() throws Exception {
        // Days left are shelf life minus days since receipt: 60 − 31 gives 29 and 60 − 29 gives
        // 31. A zero shelf life counts as no days left, while the non-numeric "null" is left
        // unfiltered.
        owner();
        item("A29", "60", "饮料", 31, "1");     // 29 days left: listed, labelled
        item("C31", "60", "饮料", 29, "1");     // 31 days left: dropped
        item("D0", "0", "饮料", 1, "1");        // shelf life 0: dropped
        item("E", "null", "饮料", 1, "1");      // no numeric shelf life: kept, no label
        main_00_00 s = start(main_00_00.class, u);
        click(s, R.id.SetGuaranteeDateText);
        Activity on = follow(s);
        int list = R.id.main_00_01_03, label = R.id.mode_00_00_00_GuaranteeDate, name = R.id.mode_00_00_00_07;
        // Of the four items only A29 and E remain. E's label is empty because there is no shelf
        // life to count from.
        assertEquals(2, rowCount(on, list));
        assertEquals("A29", rowText(on, list, 0, name));
        assertEquals(" 剩29天", rowText(on, list, 0, label));
        assertEquals("E", rowText(on, list, 1, name));
        assertEquals("", rowText(on, list, 1, label));
    }
}
