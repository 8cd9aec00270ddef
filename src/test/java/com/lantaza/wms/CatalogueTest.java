/*
 * Drives the product screens main_03_07 (list) and main_03_06 (editor) and the customer screens
 * main_03_09 (list) and main_03_10 (editor) through Robolectric against the server at pathurl. The
 * tests check rows, categories, search, pictures and the messages shown for bad input, server
 * refusals and transport failures. Each test gets a user from companyOwner(), seeds records
 * through AppTest helpers or direct posts, starts a screen with intent extras, and follows the
 * activities it launches in turn. Two camera shadows replace the hardware, one delivering a fixed
 * JPEG and one failing to open. The jpeg, shown, assertSquare and served helpers compare the
 * picture in the editor with the one on the server.
 */
package com.lantaza.wms;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaza.wms.reception.main_03_06;
import com.lantaza.wms.reception.main_03_07;
import com.lantaza.wms.reception.main_03_09;
import com.lantaza.wms.reception.main_03_10;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products (main_03_07, main_03_06) and customers (main_03_09, main_03_10). Real pictures need NATIVE graphics. */
public class CatalogueTest extends AppTest {

    /** The camera hardware: focusing succeeds and the shutter delivers the JPEG in {@link #jpeg}. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Set by the test before the shutter is pressed, and static because Robolectric creates
         * the shadow instance itself, so the test has no instance to hand the bytes to.
         */
        static byte[] jpeg;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback cb) {
            // Reports focus success at once on the calling thread, so the capture path goes on
            // without waiting.
            cb.onAutoFocus(true, null);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
            // Only the JPEG callback fires, synchronously, with the bytes in jpeg, and the shutter
            // and raw callbacks are never called.
            jpg.onPictureTaken(jpeg, null);
        }
    }

    @Test
    public void j55_productListPicturesCategoriesSearch() throws Exception {
        String[] u = companyOwner();
        String p1 = addProduct(u, "螺丝", "365", "1000", "五金");
        addProduct(u, "螺母", "365", "1000", "五金");
        addProduct(u, "胶水", "180", "0", "化工");
        // Only the first product gets a picture, so the list has one row with an image and one
        // without.
        uploadPicture(p1, jpeg(80, 60));
        Activity list = products(u, "null", "null");
        assertEquals(3, rowCount(list, R.id.main_030701));
        View r = row(list, R.id.main_030701, 0);
        // Rows come in insertion order and are numbered from 1, and each row's image is checked
        // only after settle, so pending picture work has run first.
        settle();
        assertEquals("1", text(r, R.id.mode_030701_No));
        assertEquals(p1, text(r, R.id.mode_03070100));
        assertNotNull(((ImageView) r.findViewById(R.id.mode_030701_img)).getDrawable());
        View r2 = row(list, R.id.main_030701, 1);
        settle();
        assertNull(((ImageView) r2.findViewById(R.id.mode_030701_img)).getDrawable());
        // Three products give two distinct category buttons, with 化工 second, and clicking one
        // starts a new list filtered to that category.
        ViewGroup cats = list.findViewById(R.id.main_030702);
        assertEquals(2, cats.getChildCount());
        assertEquals("化工", ((TextView) cats.getChildAt(1)).getText().toString());
        cats.getChildAt(1).performClick();
        list = follow(list);
        assertEquals(1, rowCount(list, R.id.main_030701));
        assertEquals("胶水", rowText(list, R.id.main_030701, 0, R.id.mode_03070101));
        // main_030703 drops the category filter, and all three rows come back.
        click(list, R.id.main_030703);
        list = follow(list);
        assertEquals(3, rowCount(list, R.id.main_030701));
        // The search text is carried into the newly started list, which shows it in the search box
        // and filters on it.
        type(list, R.id.main_030700, "螺母");
        press(list, "搜索");
        list = follow(list);
        assertEquals("螺母", text(list, R.id.main_030700));
        assertEquals(1, rowCount(list, R.id.main_030701));
        assertEquals("螺母", rowText(list, R.id.main_030701, 0, R.id.mode_03070101));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j56_searchProductsByScanning() throws Exception {
        String[] u = companyOwner();
        addProduct(u, "螺丝", "365", "1000", "五金");
        addProduct(u, "螺母", "365", "1000", "五金");
        scanPicture("QR-螺母");
        Activity list = products(u, "null", "null");
        press(list, "扫一扫");
        // The scan passes through three started activities before the list comes back with the
        // decoded text as its search text, narrowed to one product.
        list = follow(follow(follow(list)));
        assertEquals("QR-螺母", text(list, R.id.main_030700));
        assertEquals(1, rowCount(list, R.id.main_030701));
        assertEquals("螺母", rowText(list, R.id.main_030701, 0, R.id.mode_03070101));
    }

    @Test
    public void j57_addProduct() throws Exception {
        String[] u = companyOwner();
        Activity list = products(u, "null", "null");
        press(list, "新增");
        Activity editor = follow(list);
        // The editor for a new product hides delete by giving the button zero width, not by
        // removing it.
        assertEquals(0, editor.findViewById(R.id.main0306Delete).getLayoutParams().width);
        // The & in the name checks that it reaches the server and comes back whole instead of
        // splitting a form field.
        fillProduct(editor, "螺丝&垫片", "12", "10", "365", "1000");
        type(editor, R.id.main030608, "6901");
        type(editor, R.id.main030609, "五金");
        click(editor, R.id.main0306Submit);
        // Saving a product goes through a confirmation dialog, but the customer editor below saves
        // without one.
        confirm();
        assertEquals("新增产品成功!", toast());
        // The product code is generated and written into the editor, so it is read back from there
        // and not chosen by the test.
        String code = text(editor, R.id.main030600);
        list = follow(editor);
        assertEquals(1, rowCount(list, R.id.main_030701));
        assertEquals(code, rowText(list, R.id.main_030701, 0, R.id.mode_03070100));
        assertEquals("螺丝&垫片", rowText(list, R.id.main_030701, 0, R.id.mode_03070101));
        assertEquals("6901", rowText(list, R.id.main_030701, 0, R.id.mode_03070108));
        // The only category, 五金, becomes the first category button.
        assertEquals("五金", ((TextView) ((ViewGroup) list.findViewById(R.id.main_030702)).getChildAt(0)).getText());
    }

    @Test
    public void j58_editProduct() throws Exception {
        String[] u = companyOwner();
        String code = addProduct(u, "螺丝", "365", "1000", "五金");
        Activity list = products(u, "null", "null");
        // Tapping a row's id field opens the editor filled with that product, with its submit
        // button labelled 修改 rather than a new-product label.
        tap(row(list, R.id.main_030701, 0).findViewById(R.id.mode_030701_id));
        Activity editor = follow(list);
        assertEquals(code, text(editor, R.id.main030600));
        assertEquals("螺丝", text(editor, R.id.main030601));
        assertEquals("修改", text(editor, R.id.main0306Submit));
        type(editor, R.id.main030601, "螺丝钉");
        type(editor, R.id.main030604, "15");
        click(editor, R.id.main0306Submit);
        confirm();
        assertEquals("修改产品成功!", toast());
        list = follow(editor);
        assertEquals("螺丝钉", rowText(list, R.id.main_030701, 0, R.id.mode_03070101));
        assertEquals("15", rowText(list, R.id.main_030701, 0, R.id.mode_03070104));
    }

    @Test
    public void j59_deleteProductAndPicture() throws Exception {
        String[] u = companyOwner();
        String code = addProduct(u, "螺丝", "365", "1000", "五金");
        uploadPicture(code, jpeg(80, 60));
        // served asks the server for the file directly, so the test shows that deletion removes
        // the picture as well as the record.
        assertNotNull(served(code));
        Activity editor = editor(u, code);
        assertNotNull(((ImageView) editor.findViewById(R.id.main0306img)).getDrawable());
        click(editor, R.id.main0306Delete);
        confirm();
        assertEquals("删除产品成功!", toast());
        assertNull(served(code));
        assertEquals(0, rowCount(follow(editor), R.id.main_030701));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void j60_takePhotoAndUploadOnSave() throws Exception {
        String[] u = companyOwner();
        grantPhotoPermissions();
        // An 800x600 landscape shot is bigger than the square the editor keeps, so the checks
        // below see both the resizing and the turn.
        PhotoCamera.jpeg = Files.readAllBytes(jpeg(800, 600).toPath());
        Activity editor = start(main_03_06.class, u, "mode_03070000", "null", "callmodule", "null");
        fillProduct(editor, "螺丝", "12", "10", "365", "1000");
        press(editor, "拍照");
        // Pressing 拍照 shows the photo layer with exactly one view in the preview container.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ly_photo).getVisibility());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.camera_preview)).getChildCount());
        editor.findViewById(R.id.captureButton).performClick();
        settle();
        // After capture the layer is hidden again, and the editor shows the shot as a 500x500
        // square.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ly_photo).getVisibility());
        assertSquare(500, shown(editor));
        // Reflection reaches the editor's private mCamera so the test can check later that it was
        // released.
        Field camera = main_03_06.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        Camera first = (Camera) camera.get(editor);
        press(editor, "拍照");                                      // a second shot lets the first camera go
        assertTrue(((ShadowCamera) Shadow.extract(first)).isReleased());
        // The preview count is still 1, so the old preview was replaced rather than stacked.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.camera_preview)).getChildCount());
        editor.findViewById(R.id.captureButton).performClick();
        settle();
        click(editor, R.id.main0306Submit);
        confirm();
        assertEquals("新增产品成功!", toast());
        // The uploaded picture is also 500x500. Pixel (450, 50) is near the top right, which a
        // clockwise turn fills from the red left half, and the thresholds leave room for JPEG
        // error.
        Bitmap up = assertSquare(500, served(text(editor, R.id.main030600)));
        // turned clockwise: the left (red) half of the landscape shot is now on top
        assertTrue(Color.red(up.getPixel(450, 50)) > 200 && Color.blue(up.getPixel(450, 50)) < 60);
        View r = row(follow(editor), R.id.main_030701, 0);
        settle();
        // The list row for the new product now shows the uploaded picture.
        assertNotNull(((ImageView) r.findViewById(R.id.mode_030701_img)).getDrawable());
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Every open attempt throws a RuntimeException, which the editor has to catch and
            // report.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void photoWithCameraInUse() throws Exception {
        grantPhotoPermissions();
        Activity editor = start(main_03_06.class, companyOwner(), "mode_03070000", "null", "callmodule", "null");
        press(editor, "拍照");
        // The failure shows as a toast starting with 设置参数错误, and the photo layer stays hidden.
        assertTrue(toast().startsWith("设置参数错误"));
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ly_photo).getVisibility());   // no shutter without a camera
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j61_galleryPictureAsProductPhoto() throws Exception {
        String[] u = companyOwner();
        String code = addProduct(u, "螺丝", "365", "1000", "五金");
        Activity editor = editor(u, code);
        press(editor, "从相册选择");
        // The gallery button starts an ACTION_PICK activity, and the test answers it with a file
        // URI for a 300x200 JPEG.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(300, 200))));
        settle();
        // A 300x200 picture is shown, and later uploaded, as 200x200, while the 800x600 camera
        // shot became 500x500.
        assertSquare(200, shown(editor));
        click(editor, R.id.main0306Submit);
        confirm();
        assertEquals("修改产品成功!", toast());
        assertSquare(200, served(code));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j62_scanCodeIntoProductQrField() throws Exception {
        String[] u = companyOwner();
        String code = addProduct(u, "螺丝", "365", "1000", "五金");
        // Only the camera permission is granted before scanning here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanPicture("6901234567890");
        Activity editor = editor(u, code);
        press(editor, "扫一扫");
        // The scanned code fills the QR field main030608, and the loaded product stays in edit
        // mode with its name kept.
        editor = follow(follow(editor));
        assertEquals("6901234567890", text(editor, R.id.main030608));
        assertEquals("螺丝", text(editor, R.id.main030601));
        assertEquals("修改", text(editor, R.id.main0306Submit));
        click(editor, R.id.main0306Submit);
        confirm();
        // The saved code appears in the row's mode_03070108 column.
        assertEquals("6901234567890", rowText(follow(editor), R.id.main_030701, 0, R.id.mode_03070108));
    }

    @Test
    public void j64_customerListAndSearch() throws Exception {
        String[] u = companyOwner();
        String k1 = addCustomer(u, "甲公司");
        addCustomer(u, "乙公司");
        Activity list = start(main_03_09.class, u);
        assertEquals(2, rowCount(list, R.id.main_030901));
        // Rows come in insertion order, and the city 上海 comes from what addCustomer sends, since
        // the test passes only a name.
        assertEquals(k1, rowText(list, R.id.main_030901, 0, R.id.mode_03090000));
        assertEquals("甲公司", rowText(list, R.id.main_030901, 0, R.id.mode_03090001));
        assertEquals("上海", rowText(list, R.id.main_030901, 0, R.id.mode_03090002));
        // Searching 乙 matches part of the name 乙公司 and leaves one row.
        type(list, R.id.main_030900, "乙");
        press(list, "搜索");
        list = follow(list);
        assertEquals("乙", text(list, R.id.main_030900));
        assertEquals(1, rowCount(list, R.id.main_030901));
        assertEquals("乙公司", rowText(list, R.id.main_030901, 0, R.id.mode_03090001));
    }

    @Test
    public void j65_addCustomer() throws Exception {
        String[] u = companyOwner();
        Activity list = start(main_03_09.class, u);
        press(list, "新增");
        Activity editor = follow(list);
        assertEquals(0, editor.findViewById(R.id.main0310Delete).getLayoutParams().width);
        // The & and = in the name check that both form separators survive the trip to the server
        // and back.
        fillCustomer(editor, "丙&丁=公司", "13900000000");
        click(editor, R.id.main0310Submit);
        assertEquals("新增客户成功!", toast());
        list = follow(editor);
        assertEquals(1, rowCount(list, R.id.main_030901));
        assertEquals("丙&丁=公司", rowText(list, R.id.main_030901, 0, R.id.mode_03090001));
        // 北京 is the city that fillCustomer types.
        assertEquals("北京", rowText(list, R.id.main_030901, 0, R.id.mode_03090002));
    }

    @Test
    public void j66_editCustomer() throws Exception {
        String[] u = companyOwner();
        String k1 = addCustomer(u, "甲公司");
        Activity list = start(main_03_09.class, u);
        tap(row(list, R.id.main_030901, 0).findViewById(R.id.mode_030900id));
        Activity editor = follow(list);
        assertEquals(k1, text(editor, R.id.main031000));
        assertEquals("甲公司", text(editor, R.id.main031001));
        assertEquals("13800000000", text(editor, R.id.main031006));
        assertEquals("修改", text(editor, R.id.main0310Submit));
        // main031003 is the field shown in the list's mode_03090002 column, so the change shows
        // there after saving.
        type(editor, R.id.main031003, "杭州");
        click(editor, R.id.main0310Submit);
        assertEquals("修改客户成功!", toast());
        assertEquals("杭州", rowText(follow(editor), R.id.main_030901, 0, R.id.mode_03090002));
    }

    @Test
    public void j67_deleteCustomer() throws Exception {
        String[] u = companyOwner();
        String k1 = addCustomer(u, "甲公司");
        String k2 = addCustomer(u, "乙公司");
        // The mode_03090000 extra opens the editor straight on k1, and deleting it leaves only k2
        // in the list.
        Activity editor = start(main_03_10.class, u, "mode_03090000", k1);
        click(editor, R.id.main0310Delete);
        confirm();
        assertEquals("删除客户成功!", toast());
        Activity list = follow(editor);
        assertEquals(1, rowCount(list, R.id.main_030901));
        assertEquals(k2, rowText(list, R.id.main_030901, 0, R.id.mode_03090000));
    }

    @Test
    public void productChecksBeforeSending() throws Exception {
        String[] u = companyOwner();
        Activity editor = start(main_03_06.class, u, "mode_03070000", "null", "callmodule", "null");
        // The checks run in field order and stop at the first failure, one toast per click: empty
        // name, non-integer sale price, non-numeric purchase price, non-numeric shelf life, then
        // empty service life.
        click(editor, R.id.main0306Submit);
        assertEquals("产品名称不能为空", toast());
        fillProduct(editor, "螺丝", "12.5", "10", "365", "1000");
        click(editor, R.id.main0306Submit);
        assertEquals("销售价必须为数字", toast());
        fillProduct(editor, "螺丝", "12", "十", "365", "1000");
        click(editor, R.id.main0306Submit);
        assertEquals("采购价必须为数字", toast());
        fillProduct(editor, "螺丝", "12", "10", "一年", "1000");
        click(editor, R.id.main0306Submit);
        assertEquals("保质期必须为数字", toast());
        fillProduct(editor, "螺丝", "12", "10", "365", "");
        click(editor, R.id.main0306Submit);
        assertEquals("使用寿命不能为空", toast());
        // A user bound to no company passes the field checks but is stopped before anything is
        // sent, for save and for delete alike, and delete opens no dialog.
        String[] unbound = registerUser("staff@wms.test", "pw1", "员工");
        editor = start(main_03_06.class, unbound, "mode_03070000", "null", "callmodule", "null");
        fillProduct(editor, "螺丝", "12", "10", "365", "1000");
        click(editor, R.id.main0306Submit);
        assertEquals("请先绑定公司", toast());
        // Reset so that the next toast() reads the delete message and not the earlier save
        // message.
        ShadowToast.reset();
        click(editor, R.id.main0306Delete);
        assertEquals("请先绑定公司", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Asks the server directly whether the company has any products, and 无数据 shows that
        // nothing was sent.
        assertEquals("无数据", post("DataType=t03_04_02&CompanyId=" + u[4]));
    }

    @Test
    public void customerChecksBeforeSending() throws Exception {
        String[] u = companyOwner();
        Activity editor = start(main_03_10.class, u, "mode_03090000", "null");
        click(editor, R.id.main0310Submit);
        // The customer checks are empty name first, then empty phone, and the unbound user is then
        // stopped the same way as for products.
        assertEquals("公司名称不能为空", toast());
        fillCustomer(editor, "丙公司", "");
        click(editor, R.id.main0310Submit);
        assertEquals("负责人手机号不能为空", toast());
        String[] unbound = registerUser("staff@wms.test", "pw1", "员工");
        editor = start(main_03_10.class, unbound, "mode_03090000", "null");
        fillCustomer(editor, "丙公司", "13900000000");
        click(editor, R.id.main0310Submit);
        assertEquals("请先绑定公司", toast());
        ShadowToast.reset();
        click(editor, R.id.main0310Delete);
        assertEquals("请先绑定公司", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A direct query confirms that the refused attempts created no customer.
        assertEquals("无数据", post("DataType=t02_04_02&CompanyId=" + u[4]));
    }

    /** Someone else removed the record while the editor was open. */
    @Test
    public void editorsShowServerRefusals() throws Exception {
        String[] u = companyOwner();
        String code = addProduct(u, "螺丝", "365", "1000", "五金");
        Activity editor = editor(u, code);
        // Removes the product on the server behind the open editor, so its save fails with code 00
        // plus a reason, and delete lists 产品不存在.
        post("DataType=t03_02_00&MaterialId=" + code + "&CompanyId=" + u[4]);
        click(editor, R.id.main0306Submit);
        confirm();
        assertTrue(toast().startsWith("操作失败00\n"));
        click(editor, R.id.main0306Delete);
        confirm();
        assertEquals("删除产品失败00\n可能存在以下原因:\n产品不存在", toast());
        // Opening an editor for the removed code fails its load with 请求失败0.
        editor(u, code);
        assertEquals("请求失败0", toast());
        String k1 = addCustomer(u, "甲公司");
        editor = start(main_03_10.class, u, "mode_03090000", k1);
        // The customer is removed the same way, and its messages carry code 00 without the reason
        // text the product editor adds.
        post("DataType=t02_02_00&MaterialId=" + k1 + "&CompanyId=" + u[4]);
        click(editor, R.id.main0310Submit);
        assertEquals("操作失败00", toast());
        click(editor, R.id.main0310Delete);
        confirm();
        assertEquals("删除客户失败00", toast());
        start(main_03_10.class, u, "mode_03090000", k1);
        assertEquals("请求失败0", toast());
    }

    @Test
    public void listsReadNoDataAndTransportFailure() throws Exception {
        String[] u = companyOwner();
        // Empty lists show no rows and no toast.
        assertEquals(0, rowCount(products(u, "null", "null"), R.id.main_030701));
        assertEquals(0, rowCount(start(main_03_09.class, u), R.id.main_030901));
        assertNull(toast());
        // Both editors are opened before the server stops, so their later saves fail in transport
        // and not while loading.
        Activity product = start(main_03_06.class, u, "mode_03070000", "null", "callmodule", "null");
        Activity customer = start(main_03_10.class, u, "mode_03090000", "null");
        // With the server stopped, list loads report REQUEST_FAILED, while editor saves and
        // deletes report code 01 where a server refusal gave 00.
        server.stop();
        products(u, "null", "null");
        assertEquals(REQUEST_FAILED, toast());
        ShadowToast.reset();
        start(main_03_09.class, u);
        assertEquals(REQUEST_FAILED, toast());
        fillProduct(product, "螺丝", "12", "10", "365", "1000");
        click(product, R.id.main0306Submit);
        confirm();
        assertEquals("操作失败01", toast());
        ShadowToast.reset();
        fillCustomer(customer, "丙公司", "13900000000");
        click(customer, R.id.main0310Submit);
        assertEquals("操作失败01", toast());
        click(customer, R.id.main0310Delete);
        confirm();
        assertEquals("删除客户失败01", toast());
    }

    // ------------------------------------------------------------------ steps of this group

    private Activity products(String[] u, String category, String text) {
        // The Category00 and Category01 extras carry the category and the search text, and the
        // string "null" means no filter.
        return start(main_03_07.class, u, "Category00", category, "Category01", text);
    }

    private Activity editor(String[] u, String code) {
        // The product code goes in mode_03070000, and "null" there opens an empty editor for a new
        // product.
        return start(main_03_06.class, u, "mode_03070000", code, "callmodule", "null");
    }

    private void fillProduct(Activity a, String name, String sale, String purchase, String shelf, String service) {
        // Only the fields the tests vary are parameters, and main030602 and main030603 always get
        // the same values.
        type(a, R.id.main030601, name);
        type(a, R.id.main030602, "M6");
        type(a, R.id.main030603, "个");
        type(a, R.id.main030604, sale);
        type(a, R.id.main030605, purchase);
        type(a, R.id.main030606, shelf);
        type(a, R.id.main030607, service);
    }

    private void fillCustomer(Activity a, String name, String phone) {
        type(a, R.id.main031001, name);
        // Every field except name and phone gets a fixed value, and main031003 gets 北京.
        type(a, R.id.main031002, "913100");
        type(a, R.id.main031003, "北京");
        type(a, R.id.main031004, "零件");
        type(a, R.id.main031005, "李四");
        type(a, R.id.main031006, phone);
    }

    private void grantPhotoPermissions() {
        // Grants storage and camera permissions up front so the photo tests do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A landscape JPEG: left half red, right half blue. */
    private static File jpeg(int w, int h) throws Exception {
        // The canvas is painted blue, then clipped to the left half and painted red, so the
        // colours show which way a later rotation turned the picture.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLUE);
        c.clipRect(0, 0, w / 2, h);
        c.drawColor(Color.RED);
        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 keeps the colours close to pure, so the colour thresholds in the checks
            // still hold.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    private static Bitmap shown(Activity editor) {
        // The casts expect the editor to have set a BitmapDrawable, and any other drawable type
        // would throw ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.main0306img)).getDrawable()).getBitmap();
    }

    private static Bitmap assertSquare(int side, Bitmap b) {
        assertNotNull("no picture", b);
        // Width and height are compared as one string so that a failure shows both at once, for
        // example 500x500 against 800x600.
        assertEquals(side + "x" + side, b.getWidth() + "x" + b.getHeight());
        return b;
    }

    /** The server's picture of a product, or null when it answers 404. */
    private Bitmap served(String code) throws Exception {
        // Pictures are served at file/<code>.jpg under pathurl.
        HttpURLConnection c = (HttpURLConnection) new URL(pathurl + "file/" + code + ".jpg").openConnection();
        // Only 404 counts as no picture, and for any other code the body is decoded, where
        // decodeStream gives null if the data is not an image.
        if (c.getResponseCode() == 404) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
