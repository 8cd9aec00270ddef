package com.lantaza.wms;

import android.view.View;

import com.lantaza.wms.reception.Logon_00;
import com.lantaza.wms.reception.main_00_00;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void j01_versionCheckShowsLoginButton() {
        Logon_00 screen = start(Logon_00.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_bt_tomain).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.login_bt_tomain00).getVisibility());
    }

    @Test
    public void j04_logInWithEmailAndPassword() throws Exception {
        String[] owner = companyOwner();
        Logon_00 screen = start(Logon_00.class, null);
        click(screen, R.id.jizhuprivacy);
        type(screen, R.id.et_00, "boss@wms.test");
        type(screen, R.id.et_01, "pw123");
        click(screen, R.id.login_bt_tomain);
        main_00_00 stock = (main_00_00) follow(screen);
        assertEquals(owner[4], stock.getIntent().getStringArrayExtra("UserInfo")[4]);
        Logon_00 again = start(Logon_00.class, null);
        assertEquals("boss@wms.test", text(again, R.id.et_00));
    }
}
