/*
 * Runs a screen where the user picks a start and an end date and asks for a statement covering
 * that range to be sent by email. Both date TextViews open a DatePickerDialog that reports back to
 * this activity's single onDateSet. The field calendar00 records which TextView asked, so
 * onDateSet knows which one to fill. Submit checks that both dates are set and asks for
 * confirmation. Only after the user confirms does it build a query string and send it through
 * Asynhttpclient.GetInfo to pathurl, reporting the reply through menu.MessageTxt.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.text.ParseException;
import java.util.Date;

public class main_03_11 extends ActionBarActivity implements
        DatePickerDialog.OnDateSetListener {
	menu menu;
	TextView main_03_11_00,main_03_11_01;
	String[] UserInfo;
	/**
	 * calendar00 is shared between the two date listeners and onDateSet, and starts as the
	 * start-date tag. thisclass is the label of the current page that is passed to every menu
	 * navigation call.
	 */
	String thisclass="设置",calendar00="main_03_11_00",pathurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_11);
		LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wms_08_01));

		main_03_11_00 = (TextView) findViewById(R.id.main_03_11_00);
		main_03_11_01 = (TextView) findViewById(R.id.main_03_11_01);

		Intent Intent00 = getIntent();
		UserInfo = Intent00.getStringArrayExtra("UserInfo");
		pathurl=Intent00.getStringExtra("pathurl");
		// UserInfo and pathurl come from the launching Intent, and this menu instance is built
		// from them; every later handler uses it to navigate and show messages.
		menu = new menu(main_03_11.this, pathurl, UserInfo);
		
		main_03_11_00.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens on today's date; the activity itself is the OnDateSetListener
				// for both fields.
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog dialog = new DatePickerDialog(main_03_11.this,
						main_03_11.this, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				dialog.show();
				// The tag is set after show(), but onDateSet only runs once the user confirms a
				// date, so the tag is already in place by then.
				calendar00="main_03_11_00";
			}
		});
		main_03_11_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog dialog = new DatePickerDialog(main_03_11.this,
						main_03_11.this, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				dialog.show();
				// Marks the end-date field as the target of the next onDateSet.
				calendar00="main_03_11_01";
			}
		});
		

	}

	/**
	 * onClick_to05 to onClick_to08 are layout-bound tab handlers; each hands menu.onClick_toALL
	 * the target page label together with this page's label.
	 */
	public void onClick_to05(View view) {
		menu.onClick_toALL(view, "库存查询", thisclass);

	}

	public void onClick_to06(View view) {
		menu.onClick_toALL(view, "入库单", thisclass);
	}

	public void onClick_to07(View view) {
		menu.onClick_toALL(view, "出库单", thisclass);
	}

	public void onClick_to08(View view) {
		menu.onClick_toALL(view, "设置", thisclass);
	}

	/**
	 * Closes only this activity, so the user returns to whatever screen is below it on the back
	 * stack.
	 */
	public void onClick_toLogon_00(View view) {
		finish();
	}

	public void onClick_Submit(View view) {
		try {
			// An empty TextView means no date has been picked yet, so the request is not offered
			// until both dates are set.
			if (main_03_11_00.getText().toString().equals("")) {
				menu.MessageTxt("开始日期不能为空", "系统提醒");
			} else if (main_03_11_01.getText().toString().equals("")) {
				menu.MessageTxt("结束不能为空", "系统提醒");
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示信息");
				builder.setMessage("确定发送对账单到邮箱吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Dates and company id are read when Confirm is tapped, not when
								// Submit was pressed.
								Asynhttpclient http = new Asynhttpclient();

								StringBuilder InParamBuilder = new StringBuilder();
								InParamBuilder.append("DataType=")
										.append("SendStatement");
								InParamBuilder.append("&StartDate=").append(
										main_03_11_00.getText().toString());
								InParamBuilder.append("&EndDate=").append(
										main_03_11_01.getText().toString());
								// The company id is element 4 of the UserInfo array passed in by
								// the launching screen.
								InParamBuilder.append("&CompanyId=").append(
										UserInfo[4]);
								http.GetInfo(pathurl, InParamBuilder,
										new MyHandler() {
											@Override
											public void onSuccess(Object content) {
												super.onSuccess(content);
												// Only the exact reply string "成功" counts as sent;
												// any other reply falls through to the "no matching
												// data" message.
												if (((String) content)
														.equals("成功")) {
													menu.MessageTxt("已发送到负责人邮箱",
															"系统提醒");
												} else {
													menu.MessageTxt(
															"未发送成功,可能原因：\n无符合条件数据",
															"系统提醒");
												}
											}

											@Override
											public void onFailure(Object content) {
												super.onFailure(content);
												menu.MessageTxt("操作失败01",
														"系统提醒");
											}

										});
							}
						});
				builder.setNegativeButton("取消", null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} catch (Exception ex) {
			// This catch covers only the checks and the building of the dialog; code inside the
			// confirm callback runs later and is outside it.
			menu.MessageTxt("操作错误\n" + ex.getMessage(), "系统提醒");
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			// The picker's month is zero-based, hence the +1. Parsing and reformatting with
			// yyyy-MM-dd zero-pads the parts, so a month index of 0 and a day of 5 come out as
			// "01" and "05".
			String OutString = String.format("%d-%d-%d", year,
					(monthOfYear + 1), dayOfMonth);// 把日期转为字符串
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(OutString);
			String strdate=sdf.format(date);
			
			// If neither tag matches, no field changes. A ParseException below is swallowed, which
			// also leaves both fields as they were.
			if(calendar00.equals("main_03_11_00")){
				main_03_11_00.setText(strdate);
			}else if(calendar00.equals("main_03_11_01")){
				main_03_11_01.setText(strdate);
			}
		} catch (ParseException e) {
		}
	}
}
