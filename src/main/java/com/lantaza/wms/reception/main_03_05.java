/*
 * Shows the company record for the account in UserInfo[4] and warns when its expiry date is fewer
 * than ten days away. onCreate reads UserInfo and pathurl from the Intent, builds menu and Myots,
 * then calls GetCompyInfo, whose asynchronous reply fills tv_01 to tv_09 and uses Diffdate to
 * count the remaining days. Two extra handlers offer contact routes: one copies an id and opens an
 * external app, the other opens a fixed page through Myots.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.ExtensionMyots;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.text.SimpleDateFormat;
import java.util.Date;

public class main_03_05 extends ActionBarActivity {

	String[] UserInfo;
	String pathurl;
	menu menu;
	ExtensionMyots Myots;
	String thisclass = "设置";

	TextView tv_00;
	TextView tv_01;
	TextView tv_02;
	TextView tv_03;
	TextView tv_04;
	TextView tv_05;
	TextView tv_06;
	TextView tv_07;
	TextView tv_08;
	TextView tv_09;
	Button bt_00;
	Button bt_01;
	LinearLayout ly_00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_05);

		LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));

		Intent Intent00 = getIntent();
		UserInfo = Intent00.getStringArrayExtra("UserInfo");
		pathurl = Intent00.getStringExtra("pathurl");
		menu = new menu(main_03_05.this, pathurl, UserInfo);
		Myots = new ExtensionMyots(main_03_05.this);
		tv_00 = (TextView) findViewById(R.id.tv_00);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_04 = (TextView) findViewById(R.id.tv_04);
		tv_05 = (TextView) findViewById(R.id.tv_05);
		tv_06 = (TextView) findViewById(R.id.tv_06);
		tv_07 = (TextView) findViewById(R.id.tv_07);
		tv_08 = (TextView) findViewById(R.id.tv_08);
		tv_09 = (TextView) findViewById(R.id.tv_09);
		bt_00 = (Button) findViewById(R.id.bt_00);
		bt_01 = (Button) findViewById(R.id.bt_01);
		ly_00 = (LinearLayout) findViewById(R.id.ly_00);
		
		// tv_00 is set at once; the other text views stay empty until the GetCompyInfo reply
		// arrives.
		tv_00.setText(UserInfo[0]);
		GetCompyInfo();
	}

	// 请求页面开始
	public void onClick_to05(View v) {
		menu.onClick_toALL(v, "库存查询", thisclass);
	}

	public void onClick_to06(View v) {
		menu.onClick_toALL(v, "入库单", thisclass);
	}

	public void onClick_to07(View v) {
		menu.onClick_toALL(v, "出库单", thisclass);
	}

	public void onClick_to08(View v) {
		menu.onClick_toALL(v, "设置", thisclass);
	}

	public void onClick_toLogon_00(View v) {
		finish();
	}

	public void onClick_totemp00(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setIcon(0);
		builder.setMessage("请添加微信号 " + "\n\n demo_wechat01");
		builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// android.text.ClipboardManager is the older text-only clipboard API; setText
					// replaces whatever the clipboard held.
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText("demo_wechat01");
					Toast.makeText(main_03_05.this,"已复制开发者微信号", Toast.LENGTH_LONG).show();
					// The explicit ComponentName targets another app's launcher activity in its
					// own task; if that app is absent, startActivity throws
					// ActivityNotFoundException, caught below.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(main_03_05.this, "本机未安装微信", Toast.LENGTH_LONG).show();
				}
			}

		});
		// The empty listener only lets the dialog close.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}

	public void onClick_totemp01(View v) {
		Myots.toBrowser("https://item.example/item.htm?id=000000000000");
	}
	// 请求页面结束

	

	public void GetCompyInfo() {
		try {
			// 异步请求数据
			Asynhttpclient getinfo = new Asynhttpclient();
			StringBuilder Args = new StringBuilder();
			Args.append("DataType=").append("t01_04_00");
			// A null UserInfo[4] throws here and lands in the catch block below.
			Args.append("&t01000=").append(UserInfo[4].toString());
			getinfo.GetInfo(pathurl, Args, new MyHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					String str00 = (String) content;
					if (!str00.equals("请求失败")) {
						// The -1 limit keeps trailing empty fields, so a record ending in blanks
						// still splits into exactly ten parts; the tenth part is not shown.
						String[] array00 = str00.split("\\|", -1);
						if(array00.length==10) {
							tv_01.setText(array00[0]);
							tv_02.setText(array00[1]);
							tv_03.setText(array00[2]);
							tv_04.setText(array00[3]);
							tv_05.setText(array00[4]);
							tv_06.setText(array00[5]);
							tv_07.setText(array00[6]);
							tv_08.setText(array00[7]);
							tv_09.setText(array00[8]);
							
							// Today is formatted with the same yyyy-MM-dd pattern Diffdate parses,
							// so both ends compare at midnight of their day.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date today = new Date();
							String currentTime = sdf.format(today);
							
							// 剩余不足10天时显示提醒区域
							long temp00=Diffdate(currentTime.toString(), array00[8].toString());
							if(temp00<10){
								ly_00.setVisibility(View.VISIBLE);
							}
							tv_09.setText(array00[8]+" (还剩"+temp00+"天)");
						}else{
							menu.MessageTxt("获取公司信息失败00", "系统提醒");
						}
					} else {
						menu.MessageTxt("获取公司信息失败01", "系统提醒");
					}
				}

				@Override
				public void onFailure(Object content) {
					super.onFailure(content);
					menu.MessageTxt("获取公司信息失败02", "系统提醒");
				}
			});
			// 异步请求结束
		} catch (Exception e) {
			menu.MessageTxt("获取公司信息错误\n" + e.getMessage(), "系统提醒");
		}
	}
	
	public long Diffdate(String DateMin, String DateMax) {
		// Milliseconds in one day, 86,400,000, which fits in an int, so the product does not
		// overflow.
		long nf = 1000 * 60 * 60 * 24;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = sdf.parse(DateMin);
			Date d2 = sdf.parse(DateMax);
			long diff = d2.getTime() - d1.getTime();
			// Integer division drops any part day; DateMax before DateMin gives a negative count.
			long days = diff / nf;

			return days;
		} catch (Exception ex) {
			// An unparsable date yields 0, which GetCompyInfo treats as under ten days, so the
			// reminder shows.
			return 0;
		}
	}

}
