/*
 * Shows the main_01_02 layout and marks the 入库单 tab in the navigation bar as active by swapping
 * its background.
 */
package com.lantaza.wms.reception;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.LinearLayout;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.menu;

public class main_01_02 extends ActionBarActivity {

	// 1.本地变量
	String thisclass = "入库单";// 处理逻辑 参数
	String pathurl, UserInfo[];// 用户信息

	menu menu;// 导航菜单栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_01_02);

		// 1.初始化ActionBar，设置当前活动菜单图标区分标识
		LinearLayout ty_menu06 = (LinearLayout) findViewById(R.id.ty_menu06);
		// This uses the same drawable as main_01_00, so both screens highlight the same tab.
		ty_menu06.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.wms_06_01));

	}

}
