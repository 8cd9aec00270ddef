/*
 * Changes the user's password. onClick_Submit checks the three fields in a fixed order and stops
 * at the first problem. It then encrypts the typed old password with EncrypDES and compares it to
 * UserInfo[1], which holds the stored password in encrypted form. When all checks pass it sends
 * the user id, the current stored password and the encrypted new one to the server. On a success
 * reply the new encrypted value replaces UserInfo[1] and the user center screen is started fresh
 * with the updated array.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

public class main_03_02 extends ActionBarActivity {
	menu menu;
	String[] UserInfo;
	String pathurl;
	String thisclass="设置";
	TextView tv_00;
	EditText et_00,et_01,et_02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_02);
		//界面底端按钮背景的调整
		LinearLayout ty_menu08= (LinearLayout) findViewById(R.id.ty_menu08);
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));
		/**
		 * 界面跳转传值：
		 * 1，界面底端的用户按钮信息
		 * 2，链接服务器的路径
		 */
		Intent Intent00 = this.getIntent();
		UserInfo = Intent00.getStringArrayExtra("UserInfo");
		pathurl = Intent00.getStringExtra("pathurl");
		//实例化标题、底端导航和桥接对象
		menu = new menu(this, this.pathurl, this.UserInfo);
		/**
		 * 实例化界面数据接收控件
		 */
		tv_00=(TextView) findViewById(R.id.tv_00);
		et_00=(EditText) findViewById(R.id.et_00);
		et_01=(EditText) findViewById(R.id.et_01);
		et_02=(EditText) findViewById(R.id.et_02);
		/**
		 * 工作
		 */
		tv_00.setText(UserInfo[0]);
		
	}
    /**
     * 导航底端
     * 1，库存查询
     * 2，入库管理
     * 3，出库管理
     * 4，用户中心 
     */
	//页面跳转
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
	
    //页面返回
	public void onClick_toLogon_00(View view) {
		finish();
	}
	
	
	public void onClick_Submit(View view){
		try{
			EncrypDES des1 = new EncrypDES();
		if(et_00.getText().toString().equals("")){
			menu.MessageTxt("原密码不能为空", "系统提醒");			
		}else if(et_01.getText().toString().equals("")){
			menu.MessageTxt("新密码不能为空", "系统提醒");
		}else if(et_02.getText().toString().equals("")){
			menu.MessageTxt("确认密码不能为空", "系统提醒");
		}else if(!des1.encrypt(et_00.getText().toString()).equals(UserInfo[1])){
			menu.MessageTxt("原密码不正确", "系统提醒");
		}else if(!et_01.getText().toString().equals(et_02.getText().toString())){
			menu.MessageTxt("两次输入密码不一致", "系统提醒");
		}else{
		/**
		 * 连接服务器，提交数据
		 */
		Asynhttpclient client = new Asynhttpclient();
    	StringBuilder parameters = new StringBuilder();
    	//UserInfo中保存的是加密后的密码
    	final String NewPassWord = des1.encrypt(et_01.getText().toString());
    			parameters.append("DataType=").append("t00_03_03");
    			parameters.append("&UserId=").append(UserInfo[0]);
    			parameters.append("&PassWord=").append(UserInfo[1]);
    			parameters.append("&NewPassWord=").append(NewPassWord);
              	client.GetInfo(pathurl,parameters,new MyHandler() {
    		@Override
    		public void onSuccess(Object content) {
    			super.onSuccess(content);
    			String str00=(String) content;
    			// Only "无数据" and "请求失败" are treated as failures; any other reply is taken as
    			// success.
    			if(str00.equals("无数据")){
    				menu.MessageTxt("修改密码失败,可能存在以下原因!\n您的账号可能存在异常行为被冻结","系统提醒");
    				}else if(str00.equals("请求失败")){
    				menu.MessageTxt("可能服务器出现故障,请稍后再试或者联系管理员处理", "系统提醒");
    				}else{
    				menu.MessageTxt("修改密码成功!", "系统提醒");
    				// Without this update, requests built later from UserInfo would still carry
    				// the old password.
    				UserInfo[1]=NewPassWord;
    				finishAffinity();  				
    				Intent Intent00 = new Intent(main_03_02.this, main_03_00.class);
    				Intent00.putExtra("UserInfo", UserInfo);
    				Intent00.putExtra("pathurl", pathurl);
    		        startActivity(Intent00);
    			      }
    		}
    		@Override
    		public void onFailure(Object content) {
    			super.onFailure(content);
    			menu.MessageTxt("修改密码失败01", "系统提醒");
    		}
    	});
		}
		}catch (Exception e) {
			// Exceptions thrown while checking the fields or building the request land here and
			// are shown with their message.
			menu.MessageTxt("修改密码错误" +"\n"+e.getMessage(), "系统提醒");
	}	
	}
	
}
