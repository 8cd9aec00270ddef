/*
 * Drives the settings screens main_03_xx and the login screen Logon_00 under Robolectric: account
 * summary, logout, privacy consent, changes of email, password and name with codes read through
 * mailedCode, binding to or registering a company, company details with the renewal panel, the
 * statement sent by mail, the usage guide and the bottom bar. Each test starts a screen with a
 * user array from companyOwner or registerUser, types, presses, and follows the started activity.
 * It then checks results both on screen and on the server through login and post. The refusal
 * tests check which message each bad input or server reply gives, and use next() returning null to
 * prove no screen was started; transportFailures stops the server after opening the screens.
 */
package com.lantaza.wms;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.reception.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits screen, input, server and mail helpers from AppTest.
 */
public class SettingsTest extends AppTest {

    // ------------------------------------------------------------------ local helpers

    /** Taps a date field of main_03_11 and picks the day in its date picker. */
    private void pick(Activity a, int field, LocalDate day) {
        // Clicking the field opens a DatePickerDialog; its month is zero-based, so 2020-01-31
        // becomes updateDate(2020, 0, 31), and confirm() presses the dialog's button.
        click(a, field);
        ((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog())
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        confirm();
    }

    private Intent next(Activity a) {
        // Returns null when nothing was started, which the refusal tests use to prove no
        // navigation happened.
        return shadowOf(a).getNextStartedActivity();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j46_accountSummary() throws Exception {
        String[] u = companyOwner();
        main_03_00 s = start(main_03_00.class, u);
        assertEquals(u[0], text(s, R.id.tv_00));
        assertEquals("老板", text(s, R.id.tv_01));
        assertEquals("boss@wms.test", text(s, R.id.tv_02));
        assertEquals(u[4], text(s, R.id.tv_03));
        // A user not bound to a company shows the literal text null as company id.
        assertEquals("null", text(start(main_03_00.class, registerUser("w@wms.test", "pw", "员工")), R.id.tv_03));
    }

    @Test
    public void j47_logOutForgetsAccount() throws Exception {
        String[] u = companyOwner();
        Logon_00 login = start(Logon_00.class, null);
        // Checking this box makes login remember the account, which the restarted login screen
        // shows.
        click(login, R.id.jizhuprivacy);
        type(login, R.id.et_00, "boss@wms.test");
        type(login, R.id.et_01, "pw123");
        click(login, R.id.login_bt_tomain);
        assertEquals("boss@wms.test", text(start(Logon_00.class, null), R.id.et_00));
        main_03_00 s = start(main_03_00.class, u);
        // Logging out finishes settings and opens a login screen with the email and password
        // cleared.
        press(s, "退出并清空账号");
        confirm();
        assertTrue(s.isFinishing());
        Activity again = follow(s);
        assertTrue(again instanceof Logon_00);
        assertEquals("", text(again, R.id.et_00));
        assertEquals("", text(again, R.id.et_01));
    }

    @Test
    public void j48_privacyFromSettings() throws Exception {
        String[] u = companyOwner();
        main_03_00 s = start(main_03_00.class, u);
        press(s, "程序权限");
        // The privacy page replaces the summary content, so tv_00 is gone until 同意 brings it back.
        assertNull(s.findViewById(R.id.tv_00));
        press(s, "同意");
        assertEquals(u[4], text(s, R.id.tv_03));
        // Agreeing checks the box on the login screen; disagreeing below finishes settings and
        // unchecks it.
        assertTrue(((CheckBox) start(Logon_00.class, null).findViewById(R.id.jizhuprivacy)).isChecked());
        s = start(main_03_00.class, u);
        press(s, "程序权限");
        press(s, "不同意");
        assertTrue(s.isFinishing());
        assertFalse(((CheckBox) start(Logon_00.class, null).findViewById(R.id.jizhuprivacy)).isChecked());
    }

    @Test
    public void j49_changeEmailWithCode() throws Exception {
        String[] u = companyOwner();
        main_03_00 home = start(main_03_00.class, u);
        press(home, "修改邮箱");
        Activity s = follow(home);
        assertEquals("boss@wms.test", text(s, R.id.et_00));
        type(s, R.id.et_00, "new@wms.test");
        click(s, R.id.bt_00);
        assertEquals("验证码已发送", toast());
        // Sending a code hides the send button.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.bt_00).getVisibility());
        type(s, R.id.et_Code, mailedCode("new@wms.test"));
        press(s, "提交");
        assertEquals("修改邮箱成功!", toast());
        assertEquals("new@wms.test", text(follow(s), R.id.tv_02));
        // Login field 3 is the email, now the new address on the server.
        assertEquals("new@wms.test", login(u[0], "pw123")[3]);
    }

    @Test
    public void j50_changePassword() throws Exception {
        String[] u = companyOwner();
        main_03_00 home = start(main_03_00.class, u);
        press(home, "修改密码");
        Activity s = follow(home);
        type(s, R.id.et_00, "pw123");
        type(s, R.id.et_01, "neu456");
        type(s, R.id.et_02, "neu456");
        press(s, "提交");
        assertEquals("修改密码成功!", toast());
        Activity home2 = follow(s);
        assertTrue(home2 instanceof main_03_00);
        // The next screen carries the DES encryption of the new password in UserInfo[1]; logging
        // in with the old password then yields 无数据.
        assertEquals(new EncrypDES().encrypt("neu456"), home2.getIntent().getStringArrayExtra("UserInfo")[1]);
        assertEquals(u[0], login("boss@wms.test", "neu456")[0]);
        assertEquals("无数据", login("boss@wms.test", "pw123")[0]);
    }

    @Test
    public void j51_bindToCompanyWithOwnersCode() throws Exception {
        String[] boss = companyOwner();
        String[] w = registerUser("w@wms.test", "pw", "员工");
        main_03_00 home = start(main_03_00.class, w);
        press(home, "绑定公司账号");
        Activity s = follow(home);
        type(s, R.id.et_00, boss[4]);
        click(s, R.id.main_03_03_GetCode);
        assertEquals("验证码已发送", toast());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.main_03_03_GetCode).getVisibility());
        // After the code is sent to the owner's mail, the company field is locked.
        assertFalse(s.findViewById(R.id.et_00).isEnabled());
        type(s, R.id.et_Code, mailedCode("boss@wms.test"));
        click(s, R.id.bt_00);
        assertEquals("绑定公司账号成功", toast());
        assertEquals(boss[4], text(follow(s), R.id.tv_03));
        assertEquals(boss[4], login(w[0], "pw")[4]);
    }

    @Test
    public void j52_registerCompanyAndBecomeBound() throws Exception {
        String[] u = registerUser("new@wms.test", "pw", "新人");
        main_03_03 bind = start(main_03_03.class, u);
        click(bind, R.id.bt_01);
        confirm();
        Activity s = follow(bind);
        assertEquals("null", text(s, R.id.tv_01));
        assertEquals(u[0], text(s, R.id.tv_02));
        click(s, R.id.bt_GetCode);
        assertEquals("验证码已发送到 new@wms.test", toast());
        // The & and + in the values check that they reach the server intact; company fields 1 and
        // 4 are read back below.
        String[] form = {"新&公司", "91330000", "杭州", "仓储+服务", "产品介绍"};
        int[] ids = {R.id.et_00, R.id.et_01, R.id.et_02, R.id.et_03, R.id.et_04};
        for (int i = 0; i < 5; i++) type(s, ids[i], form[i]);
        type(s, R.id.et_Code, mailedCode("new@wms.test"));
        press(s, "注册");
        // The new company id is read from login field 4.
        String id = login(u[0], "pw")[4];
        assertNotEquals("null", id);
        assertEquals("注册成功!\n公司账号：" + id, toast());
        assertEquals(id, text(follow(s), R.id.tv_03));
        String[] company = post("DataType=t01_04_00&t01000=" + id).split("\\|");
        assertEquals("新&公司", company[1]);
        assertEquals("仓储+服务", company[4]);
    }

    @Test
    public void j53_companyDetailsAndRenewalPanel() throws Exception {
        String[] u = companyOwner();
        main_03_00 home = start(main_03_00.class, u);
        press(home, "公司信息");
        Activity s = follow(home);
        assertEquals(u[4], text(s, R.id.tv_01));
        assertEquals("测试公司", text(s, R.id.tv_02));
        assertEquals("上海", text(s, R.id.tv_04));
        assertEquals(u[0], text(s, R.id.tv_07));
        // A new owner's company shows its expiry date with 365 days left, and the renewal panel is
        // not shown.
        assertEquals(LocalDate.now().plusDays(365) + " (还剩365天)", text(s, R.id.tv_09));
        assertNotEquals(View.VISIBLE, s.findViewById(R.id.ly_00).getVisibility());
        // From here the server gives new companies 5 days, as the next assertion shows, and with
        // so few days the renewal panel appears.
        replaceServer(1, false, null, 5);
        s = start(main_03_05.class, companyOwner());
        assertEquals(LocalDate.now().plusDays(5) + " (还剩5天)", text(s, R.id.tv_09));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ly_00).getVisibility());
    }

    @Test
    public void j54_renewalOpensBrowser() throws Exception {
        replaceServer(1, false, null, 3);
        main_03_05 s = start(main_03_05.class, companyOwner());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ly_00).getVisibility());
        // The renewal button opens the browser with an ACTION_VIEW intent.
        click(s, R.id.bt_01);
        Intent browser = next(s);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://item.example/item.htm?id=000000000000", browser.getDataString());
    }

    @Test
    public void j63_changeDisplayName() throws Exception {
        String[] u = companyOwner();
        main_03_00 home = start(main_03_00.class, u);
        press(home, "修改姓名");
        Activity s = follow(home);
        // The form opens prefilled with the current name.
        assertEquals("老板", text(s, R.id.et_00));
        type(s, R.id.et_00, "王经理");
        press(s, "提交");
        assertEquals("修改姓名成功!", toast());
        assertEquals("王经理", text(follow(s), R.id.tv_01));
        assertEquals("王经理", login(u[0], "pw123")[2]);
    }

    @Test
    public void j68_statementByMail() throws Exception {
        String[] u = companyOwner();
        // The receipt number returned by receive must appear in the mailed statement.
        String receipt = receive(u, addProduct(u, "螺丝", "365", "730", "五金"), "5", "2030-01-01", addCustomer(u, "甲方"));
        main_03_00 home = start(main_03_00.class, u);
        press(home, "对账单");
        Activity s = follow(home);
        LocalDate from = LocalDate.now().minusDays(7), to = LocalDate.now();
        pick(s, R.id.main_03_11_00, from);
        pick(s, R.id.main_03_11_01, to);
        assertEquals(from.toString(), text(s, R.id.main_03_11_00));
        assertEquals(to.toString(), text(s, R.id.main_03_11_01));
        press(s, "发送对账单到邮箱");
        confirm();
        assertEquals("已发送到负责人邮箱", toast());
        String mail = server.lastMail("boss@wms.test");
        // The mail must carry its cause, the date range and the receipt.
        assertTrue(mail, mail.contains("Cause: 对账单") && mail.contains(from + " 至 " + to) && mail.contains(receipt));
    }

    @Test
    public void j69_guideTopicsNextPreviousClose() throws Exception {
        main_03_00 home = start(main_03_00.class, companyOwner());
        press(home, "使用指南");
        Activity s = follow(home);
        View topics = s.findViewById(R.id.ly_main_03_12_main), frame = s.findViewById(R.id.ly_main_00_01_Frame),
                tips = s.findViewById(R.id.ly_main_03_12_Tips);
        assertEquals(View.INVISIBLE, frame.getVisibility());
        press(s, "绑定公司");
        assertEquals(View.INVISIBLE, topics.getVisibility());
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The 绑定公司 topic shows pictures 00 to 02; 上一步 steps back, and a 下一步 past 02 ends the topic
        // with a toast and returns to the topic list.
        assertPicture(frame, R.drawable.main_03_12_00);
        press(s, "下一步");
        assertPicture(frame, R.drawable.main_03_12_01);
        press(s, "下一步");
        assertPicture(frame, R.drawable.main_03_12_02);
        press(s, "上一步");
        assertPicture(frame, R.drawable.main_03_12_01);
        press(s, "下一步");
        press(s, "下一步");
        assertEquals("绑定公司/申请公司账号完成", toast());
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals(View.INVISIBLE, frame.getVisibility());
        press(s, "产品出库");
        assertPicture(frame, R.drawable.main_03_12_24);
        // The 产品出库 topic runs from picture 24; nine steps reach 33.
        for (int i = 0; i < 9; i++) press(s, "下一步");
        assertPicture(frame, R.drawable.main_03_12_33);
        press(s, "关闭");
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals(View.INVISIBLE, tips.getVisibility());
    }

    private void assertPicture(View frame, int drawable) {
        // Compares the resource the frame's background was built from.
        assertEquals(drawable, shadowOf(frame.getBackground()).getCreatedFromResId());
    }

    @Test
    public void j70_bottomBarTitleBackAndBackKey() throws Exception {
        String[] u = companyOwner();
        Activity s = start(main_03_00.class, u);
        // Each tab finishes the current screen and opens its section with the same UserInfo and
        // pathurl.
        int[] tabs = {R.id.ty_menu05, R.id.ty_menu06, R.id.ty_menu07, R.id.ty_menu08};
        Class<?>[] sections = {main_00_00.class, main_01_00.class, main_02_00.class, main_03_00.class};
        for (int i = 0; i < 4; i++) {
            click(s, tabs[i]);
            assertTrue(s.isFinishing());
            Activity n = follow(s);
            assertEquals(sections[i], n.getClass());
            assertArrayEquals(u, n.getIntent().getStringArrayExtra("UserInfo"));
            assertEquals(pathurl, n.getIntent().getStringExtra("pathurl"));
            s = n;
        }
        // Tapping the tab of the current section starts nothing and keeps the screen.
        click(s, R.id.ty_menu08);
        assertNull(next(s));
        assertFalse(s.isFinishing());
        press(s, "返回");
        assertTrue(s.isFinishing());
        // The back key finishes both a section screen and the bind screen.
        for (Class<? extends Activity> c : new Class[]{main_00_00.class, main_03_03.class}) {
            Activity a = start(c, u);
            backKey(a);
            assertTrue(a.isFinishing());
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void emailChangeRefusals() throws Exception {
        String[] u = companyOwner();
        registerUser("taken@wms.test", "pw", "别人");
        Activity s = start(main_03_01.class, u);
        type(s, R.id.et_00, "");
        click(s, R.id.bt_00);
        assertEquals("邮箱不能为空", toast());
        type(s, R.id.et_00, "bad-mail");
        click(s, R.id.bt_00);
        assertEquals("邮箱格式有误", toast());
        type(s, R.id.et_00, "taken@wms.test");
        click(s, R.id.bt_00);
        // An address already in use is refused by the server, and the send button stays visible
        // for another try.
        assertEquals("验证码发送失败00", toast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.bt_00).getVisibility());
        type(s, R.id.et_00, "new@wms.test");
        click(s, R.id.bt_00);
        String c = mailedCode("new@wms.test");
        // Appending 0 makes the mailed code wrong.
        type(s, R.id.et_Code, c + "0");
        press(s, "提交");
        assertEquals("验证码错误", toast());
        registerUser("new@wms.test", "pw", "抢先");           // the address is taken meanwhile
        type(s, R.id.et_Code, c);
        press(s, "提交");
        assertEquals("修改邮箱失败,可能存在以下原因!\n1,该邮箱已绑定其他账户\n2,您的账号可能存在异常行为被冻结", toast());
        assertNull(next(s));
        // After every refusal the stored email is unchanged.
        assertEquals("boss@wms.test", login(u[0], "pw123")[3]);
    }

    @Test
    public void passwordAndNameRefusals() throws Exception {
        String[] u = companyOwner();
        Activity s = start(main_03_02.class, u);
        // Checks run in this order: empty old, empty new, empty confirm, wrong old password, then
        // mismatched new passwords.
        String[][] steps = {{"", "", "", "原密码不能为空"}, {"pw123", "", "", "新密码不能为空"},
                {"pw123", "a1", "", "确认密码不能为空"}, {"wrong", "a1", "a1", "原密码不正确"},
                {"pw123", "a1", "a2", "两次输入密码不一致"}};
        for (String[] step : steps) {
            type(s, R.id.et_00, step[0]);
            type(s, R.id.et_01, step[1]);
            type(s, R.id.et_02, step[2]);
            press(s, "提交");
            assertEquals(step[3], toast());
        }
        // None of the refused attempts changed the password.
        assertEquals(u[0], login(u[0], "pw123")[0]);
        // the password was changed on another phone: this screen's stored one is refused
        post("DataType=t00_03_03&UserId=" + u[0] + "&PassWord=" + u[1] + "&NewPassWord=" + new EncrypDES().encrypt("other"));
        // The earlier step left a1 and a2; typing a1 makes them match, so the request reaches the
        // server and is refused for the stale stored password.
        type(s, R.id.et_02, "a1");
        press(s, "提交");
        assertEquals("修改密码失败,可能存在以下原因!\n您的账号可能存在异常行为被冻结", toast());
        assertNull(next(s));
        // The name change sends the same stale password and is refused as well; the name stays 老板
        // under the new password.
        Activity n = start(main_03_08.class, u);
        type(n, R.id.et_00, "");
        press(n, "提交");
        assertEquals("用户姓名不能为空", toast());
        type(n, R.id.et_00, "新名字");
        press(n, "提交");
        assertEquals("修改姓名失败,可能存在以下原因!\n您的账号可能存在异常行为被冻结", toast());
        assertEquals("老板", login(u[0], "other")[2]);
    }

    @Test
    public void bindRefusals() throws Exception {
        String[] boss = companyOwner(), w = registerUser("w@wms.test", "pw", "员工");
        main_03_00 home = start(main_03_00.class, boss);
        press(home, "绑定公司账号");
        // An owner already bound gets a toast and no screen.
        assertEquals("您已绑定公司账号", toast());
        assertNull(next(home));
        home = start(main_03_00.class, w);
        press(home, "公司信息");
        // An unbound user's company-info button opens nothing.
        assertNull(next(home));
        Activity s = start(main_03_03.class, w);
        click(s, R.id.main_03_03_GetCode);
        assertEquals("公司账号不能为空", toast());
        type(s, R.id.et_00, "C9999");
        click(s, R.id.main_03_03_GetCode);
        // An unknown company id is refused and the field stays editable.
        assertEquals("验证码发送失败00可能存在以下原因:\n1-无端口额度\n2-公司账号异常\n3-用户信息异常", toast());
        assertTrue(s.findViewById(R.id.et_00).isEnabled());
        click(s, R.id.bt_00);
        assertEquals("验证码不能为空", toast());
        type(s, R.id.et_00, boss[4]);
        click(s, R.id.main_03_03_GetCode);
        type(s, R.id.et_Code, mailedCode("boss@wms.test") + "0");
        click(s, R.id.bt_00);
        assertEquals("验证码有误", toast());
        assertNull(next(s));
        // After all refusals the worker is still unbound.
        assertEquals("null", login(w[0], "pw")[4]);
    }

    @Test
    public void companyRegisterRefusals() throws Exception {
        String[] boss = companyOwner(), w = registerUser("w@wms.test", "pw", "员工");
        Activity s = start(main_03_04.class, w);
        // Checks run as: code empty, company name empty, introduction (et_04) empty, then a wrong
        // code before any was sent.
        press(s, "注册");
        assertEquals("验证码不能为空", toast());
        type(s, R.id.et_Code, "12345");
        press(s, "注册");
        assertEquals("公司名称不能为空", toast());
        int[] ids = {R.id.et_00, R.id.et_01, R.id.et_02, R.id.et_03};
        for (int id : ids) type(s, id, "x");
        press(s, "注册");
        assertEquals("产品介绍不能为空", toast());
        type(s, R.id.et_04, "x");
        press(s, "注册");
        assertEquals("验证码不正确", toast());
        click(s, R.id.bt_GetCode);
        type(s, R.id.et_Code, mailedCode("w@wms.test"));
        // meanwhile the user joins another company: the server refuses a second one
        post("DataType=t00_03_06&CompanyId=" + boss[4] + "&UserName=员工&UserID=" + w[0] + "&Code=11111");
        // Binding through t00_03_05 after the t00_03_06 request makes the worker a member of the
        // owner's company.
        post("DataType=t00_03_05&UserId=" + w[0] + "&PassWord=" + w[1] + "&CompanyId=" + boss[4]);
        press(s, "注册");
        assertEquals("注册失败00", toast());
        assertNull(next(s));
        // The refused registration leaves the worker bound to the owner's company.
        assertEquals(boss[4], login(w[0], "pw")[4]);
    }

    @Test
    public void statementRefusals() throws Exception {
        String[] u = companyOwner();
        receive(u, addProduct(u, "螺丝", "365", "730", "五金"), "5", "2030-01-01", addCustomer(u, "甲方"));
        Activity s = start(main_03_11.class, u);
        press(s, "发送对账单到邮箱");
        assertEquals("开始日期不能为空", toast());
        // January 2020 holds no receipts, so the server finds nothing to send.
        pick(s, R.id.main_03_11_00, LocalDate.of(2020, 1, 1));
        press(s, "发送对账单到邮箱");
        assertEquals("结束不能为空", toast());
        pick(s, R.id.main_03_11_01, LocalDate.of(2020, 1, 31));
        press(s, "发送对账单到邮箱");
        confirm();
        assertEquals("未发送成功,可能原因：\n无符合条件数据", toast());
        // No statement was mailed.
        assertFalse(server.lastMail("boss@wms.test").contains("对账单"));
    }

    @Test
    public void transportFailures() throws Exception {
        String[] u = companyOwner(), w = registerUser("w@wms.test", "pw", "员工");
        Activity mail = start(main_03_01.class, u), pw = start(main_03_02.class, u), bind = start(main_03_03.class, w),
                reg = start(main_03_04.class, w), name = start(main_03_08.class, u), st = start(main_03_11.class, u);
        // The server stops after all six screens are open, so each action below fails in
        // transport.
        server.stop();
        type(mail, R.id.et_00, "new@wms.test");
        click(mail, R.id.bt_00);
        assertEquals("验证码发送失败01", toast());
        for (int id : new int[]{R.id.et_00, R.id.et_01, R.id.et_02}) type(pw, id, "pw123");
        press(pw, "提交");
        assertEquals("修改密码失败01", toast());
        type(bind, R.id.et_00, u[4]);
        click(bind, R.id.main_03_03_GetCode);
        assertEquals("验证码发送失败01\n有可能该公司账号不存在或者账号状态异常", toast());
        click(reg, R.id.bt_GetCode);
        assertEquals("验证码发送失败01", toast());
        press(name, "提交");
        assertEquals("修改姓名失败01", toast());
        pick(st, R.id.main_03_11_00, LocalDate.now());
        pick(st, R.id.main_03_11_01, LocalDate.now());
        press(st, "发送对账单到邮箱");
        confirm();
        assertEquals("操作失败01", toast());
        // Opening company details fails with code 02.
        start(main_03_05.class, u);
        assertEquals("获取公司信息失败02", toast());
        // No screen was started by any failed action.
        for (Activity a : new Activity[]{mail, pw, bind, reg, name, st}) assertNull(next(a));
    }
}
