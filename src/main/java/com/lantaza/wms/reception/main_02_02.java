/*
 * Shows the shared bottom menu and a button that opens main_02_03. onCreate reads the user array
 * and server path from the intent and builds the menu helper that the tab handlers use; this
 * screen sends no requests of its own.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.menu;

public class main_02_02 extends ActionBarActivity
{
	String[] UserInfo;
	String pathurl;
	String thisclass = "出库单";
	menu menu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_02_02);

		LinearLayout ty_menu07 = (LinearLayout) findViewById(R.id.ty_menu07);
		ty_menu07.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wms_07_01));
		Intent intent = getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		pathurl = intent.getStringExtra("pathurl");

		menu = new menu(this, pathurl, UserInfo);
	}

	public void onClick_to05(View view)
	{
		menu.onClick_toALL(view, "库存查询", thisclass);
	}

	public void onClick_to06(View view)
	{
		menu.onClick_toALL(view, "入库单", thisclass);
	}

	public void onClick_to07(View view)
	{
		menu.onClick_toALL(view, "出库单", thisclass);
	}

	public void onClick_to08(View view) 
	{
		menu.onClick_toALL(view, "设置", thisclass);
	}

	public void onClick_tomain_02_03(View view) 
	{
		Intent intent = new Intent(this, main_02_03.class);
		// The value "null" tells main_02_03 it was opened directly, so it skips reading scan
		// results. No finish follows, so back returns here.
		intent.putExtra("callmodule", "null");
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		startActivity(intent);

	}

	// 退出当前功能
	public void onClick_toLogon_00(View v)
	{
		finish();
	}
}
