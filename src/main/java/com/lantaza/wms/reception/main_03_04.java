/*
 * Lets a user register a company account in two steps: onClick_GetCode makes a five-digit code,
 * keeps it in Code and asks the server at pathurl to mail it to the address in UserInfo[3].
 * onClick_Submit then checks every form field, compares the typed code with Code and posts the
 * company details. UserInfo and pathurl arrive through the launching Intent and are handed to
 * menu, which drives the navigation handlers and shows every message. A successful registration
 * writes the returned account into UserInfo[4] and restarts at main_03_00.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.security.SecureRandom;

public class main_03_04 extends ActionBarActivity {

	String[] UserInfo;
	String pathurl;
	menu menu;
	String thisclass = "设置";

	/**
	 * Holds the last generated code; it stays null until onClick_GetCode reaches its send step, so
	 * onClick_Submit rejects any entry before then because equals(null) is false.
	 */
	String Code;
	EditText et_Code;
	Button bt_GetCode;
	TextView tv_00;
	TextView tv_01;
	
	EditText et_00;
	EditText et_01;
	EditText et_02;
	EditText et_03;
	EditText et_04;
	TextView tv_02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_04);
		
		LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));

		// UserInfo needs at least five entries: index 0 is shown twice below, index 3 is the mail
		// address and index 4 the company account shown in tv_01.
		Intent Intent00 = getIntent();
		UserInfo = Intent00.getStringArrayExtra("UserInfo");
		pathurl = Intent00.getStringExtra("pathurl");
		menu = new menu(main_03_04.this, pathurl, UserInfo);
		
		et_Code = (EditText)findViewById(R.id.et_Code);
		bt_GetCode = (Button)findViewById(R.id.bt_GetCode);
		tv_00 = (TextView) findViewById(R.id.tv_00);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		
		et_00 = (EditText) findViewById(R.id.et_00);
		et_01 = (EditText) findViewById(R.id.et_01);
		et_02 = (EditText) findViewById(R.id.et_02);
		et_03 = (EditText) findViewById(R.id.et_03);
		et_04 = (EditText) findViewById(R.id.et_04);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		

		tv_00.setText(UserInfo[0]);
		tv_01.setText(UserInfo[4]);
		
		
		// tv_02 supplies the account sent as t01006, filled from UserInfo[0] rather than typed.
		tv_02.setText(UserInfo[0]);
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
	// 请求页面结束

	public void onClick_GetCode(View v) {
		try {
			// A null UserInfo[3] throws here, so it ends in the catch block's message instead of
			// the empty-address message.
			if (UserInfo[3].toString().equals("")) {
				menu.MessageTxt("邮箱不能为空", "系统提醒");
				return;
			} else if (!FlieSever.isEmail(UserInfo[3])) {
				menu.MessageTxt("邮箱格式有误", "系统提醒");
				return;
			} else {
				int min = 10000;
				// 五位数验证码
				int ran2 = new SecureRandom().nextInt(89999) + min;
				Code=ran2+""; 
				//异步请求数据 
				Asynhttpclient getinfo = new Asynhttpclient();
				StringBuilder Args = new StringBuilder();
				Args.append("DataType=").append("SendCode");
				Args.append("&Address=").append(FlieSever.encode(UserInfo[3]));
				Args.append("&Code=").append(Code);
				Args.append("&Cause=").append("注册公司账号");
				// The reply arrives later through MyHandler; only the exact text 成功 counts as
				// sent, and the button is then disabled and hidden so no second tap replaces Code.
				getinfo.GetInfo(pathurl, Args, new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						String str00 = (String) content;
						if (str00.equals("成功")) {
							menu.MessageTxt("验证码已发送到 "+UserInfo[3], "系统提醒");
							bt_GetCode.setEnabled(false);
							bt_GetCode.setVisibility(View.INVISIBLE);
						} else {
							menu.MessageTxt("验证码发送失败00", "系统提醒");
						}
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
						menu.MessageTxt("验证码发送失败01", "系统提醒");
					}
				});
				// 异步请求结束
			}
		} catch (Exception e) {
			menu.MessageTxt("验证码已发送错误\n" + e.getMessage(), "系统提醒");
		}
	}

	public void onClick_Submit(View v) {
		try {
			// Checks run in form order and stop at the first failure, so one message shows per
			// tap; the code match comes last.
			if (et_Code.getText().toString().equals("")){
				menu.MessageTxt("验证码不能为空", "系统提醒");
				return;
			}else if(et_00.getText().toString().equals("")) {
				menu.MessageTxt("公司名称不能为空", "系统提醒");
				return;
			}else if(et_01.getText().toString().equals("")) {
				menu.MessageTxt("统一社会信用代码不能为空", "系统提醒");
				return;
			}else if(et_02.getText().toString().equals("")) {
				menu.MessageTxt("公司地址不能为空", "系统提醒");
				return;
			}else if(et_03.getText().toString().equals("")) {
				menu.MessageTxt("经营范围不能为空", "系统提醒");
				return;
			}else if(et_04.getText().toString().equals("")) {
				menu.MessageTxt("产品介绍不能为空", "系统提醒");
				return;
			}else if(tv_02.getText().toString().equals("")) {
				menu.MessageTxt("负责人账号不能为空", "系统提醒");
				return;
			}else if(!et_Code.getText().toString().equals(Code)) {
				menu.MessageTxt("验证码不正确", "系统提醒");
				return;
			}else{
				//异步请求数据 
				Asynhttpclient getinfo = new Asynhttpclient();
				StringBuilder Args = new StringBuilder();
				Args.append("DataType=").append("t01_01_00");
				Args.append("&t01001=").append(FlieSever.encode(et_00.getText().toString()));
				Args.append("&t01002=").append(FlieSever.encode(et_01.getText().toString()));
				Args.append("&t01003=").append(FlieSever.encode(et_02.getText().toString()));
				Args.append("&t01004=").append(FlieSever.encode(et_03.getText().toString()));
				Args.append("&t01005=").append(FlieSever.encode(et_04.getText().toString()));
				Args.append("&t01006=").append(FlieSever.encode(tv_02.getText().toString()));
				getinfo.GetInfo(pathurl, Args, new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						String str00 = (String) content;
						// 注册成功后重新进入设置页面
						if (!str00.equals("请求失败")) {
							menu.MessageTxt("注册成功!\n"+"公司账号："+str00, "系统提醒");
							// UserInfo[4] is updated before the array goes into the Intent, so
							// main_03_00 receives the new account.
							UserInfo[4]=str00;
							// finishAffinity closes this activity and those below it with the same
							// affinity, so back cannot return to the form.
							finishAffinity();
							Intent intent = new Intent(main_03_04.this, main_03_00.class);
							intent.putExtra("UserInfo", UserInfo);
							intent.putExtra("pathurl", pathurl);
							startActivity(intent);
						} else {
							menu.MessageTxt("注册失败00", "系统提醒");
						}
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
						menu.MessageTxt("注册失败01", "系统提醒");
					}
				});
				// 异步请求结束
			}
		} catch (Exception e) {
			menu.MessageTxt("注册账号错误\n" + e.getMessage(), "系统提醒");
		}
	}
}
