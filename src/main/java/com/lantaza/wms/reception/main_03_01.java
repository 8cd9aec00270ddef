/*
 * Lets a user change the email bound to their account in two steps. onClick_GetCode checks the
 * typed address and makes a five-digit code on the device. It keeps the code in Code and the
 * address in Email, then asks the server at pathurl to mail the code. onClick_Submit compares the
 * typed code with Code and, on a match, sends Email with the stored user id and password. On
 * success the stored email in UserInfo is replaced, all activities of this task are finished and
 * the user center screen is opened again with the updated array.
 */
package com.lantaza.wms.reception;

import java.security.SecureRandom;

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

public class main_03_01 extends ActionBarActivity {
	menu menu;
	String[] UserInfo;
	String pathurl;
	String thisclass="设置";
	TextView tv_00;
	Button bt_00;
	EditText et_Code,et_00;
	/**
	 * Code stays null until a code is requested. Email keeps the address that was in the field
	 * when the code was requested, not whatever the field holds at submit time.
	 */
	String Code,Email="null";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_01);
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
		et_Code=(EditText) findViewById(R.id.et_Code);
		bt_00=(Button) findViewById(R.id.bt_00);
		et_00=(EditText) findViewById(R.id.et_00);
		tv_00=(TextView) findViewById(R.id.tv_00);
		/**
		 * 工作
		 */
		tv_00.setText(UserInfo[0]);
		// UserInfo[0] is shown as the user id and UserInfo[3] fills in the current email; the same
		// indexes are sent and updated further down.
		et_00.setText(UserInfo[3]);
		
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
	
	public void onClick_GetCode(View view){
		try{
		if(et_00.getText().toString().equals("")){
			menu.MessageTxt("邮箱不能为空", "系统提醒");			
		}else{
			Email=et_00.getText().toString();
			if(FlieSever.isEmail(Email)){
			//获取随机数
				int Max = 99999,min = 10000;
		        // nextInt(89999) returns 0 to 89998, so the code ranges from 10000 to 99998 and
		        // always has five digits.
		        int randomNum = min + new SecureRandom().nextInt(Max - min);
		        Code= String.valueOf(randomNum);  
			//发送邮件
		        Asynhttpclient client = new Asynhttpclient();
		    	StringBuilder parameters = new StringBuilder();
		    			parameters.append("DataType=").append("SendCode");
		    			parameters.append("&Address=").append(FlieSever.encode(et_00.getText().toString()));
		    			parameters.append("&Code=").append(Code);
		    			parameters.append("&Cause=").append("更换邮箱");
		              	client.GetInfo(pathurl,parameters,new MyHandler() {
		    		@Override
		    		public void onSuccess(Object content) {
		    			super.onSuccess(content);
		    			String str00=(String) content;
		    			if(str00.equals("成功")){
		    				menu.MessageTxt("验证码已发送", "系统提醒");
		    				// Once a send succeeds, the button is hidden and disabled, so no
		    				// second request can replace Code with a new value.
		    				bt_00.setEnabled(false);
		    				bt_00.setVisibility(View.INVISIBLE);
		    				}else{
		    				menu.MessageTxt("验证码发送失败00" , "系统提醒");
		    				}
		    			
		    		}
		    		@Override
		    		public void onFailure(Object content) {
		    			super.onFailure(content);
		    			menu.MessageTxt("验证码发送失败01", "系统提醒");
		    		}
		    	});
			}else{
				menu.MessageTxt("邮箱格式有误", "系统提醒");
			}
			}
		}catch (Exception e) {
				menu.MessageTxt("验证码已发送错误" +"\n"+e.getMessage(), "系统提醒");
		}
	}
	
	public void onClick_Submit(View view){
		try{
		// The check uses the code kept on the device. If no code was requested, Code is null and
		// equals returns false, so the user sees the code error.
		if(!(et_Code.getText().toString().equals(this.Code))){
			menu.MessageTxt("验证码错误", "系统提醒");			
		}else if(!FlieSever.isEmail(Email)){
			menu.MessageTxt("邮箱格式有误", "系统提醒");
		}else{
		/**
		 * 连接服务器，提交数据
		 */
		Asynhttpclient client = new Asynhttpclient();
    	StringBuilder parameters = new StringBuilder();
    			parameters.append("DataType=").append("t00_03_04");
    			parameters.append("&UserId=").append(UserInfo[0].toString());
    			parameters.append("&PassWord=").append(UserInfo[1].toString());
    			parameters.append("&Email=").append(FlieSever.encode(Email));
              	client.GetInfo(pathurl,parameters,new MyHandler() {
    		@Override
    		public void onSuccess(Object content) {
    			super.onSuccess(content);
    			String str00=(String) content;
    			// Only the exact replies "无数据" and "请求失败" count as failures; any other text is
    			// treated as success.
    			if(str00.equals("无数据")){
    				menu.MessageTxt("修改邮箱失败,可能存在以下原因!\n1,该邮箱已绑定其他账户\n2,您的账号可能存在异常行为被冻结","系统提醒");
    				}else if(str00.equals("请求失败")){
    				menu.MessageTxt("服务器可能出现故障,请稍后再试或者联系管理员处理", "系统提醒");
    				}else{
    				menu.MessageTxt("修改邮箱成功!", "系统提醒");
    				// The shared array is updated before the relaunch so the user center shows the
    				// new email. finishAffinity clears the activities below, so Back cannot return
    				// to screens holding the old UserInfo copies.
    				UserInfo[3]=Email;
    				finishAffinity();  				
    				Intent Intent00 = new Intent(main_03_01.this, main_03_00.class);
    				Intent00.putExtra("UserInfo", UserInfo);
    				Intent00.putExtra("pathurl", pathurl);
    		        startActivity(Intent00);
    			      }
    		}
    		@Override
    		public void onFailure(Object content) {
    			super.onFailure(content);
    			menu.MessageTxt("修改邮箱失败01", "系统提醒");
    		}
    	});
		}
		}catch (Exception e) {
			menu.MessageTxt("修改邮箱错误" +"\n"+e.getMessage(), "系统提醒");
	}	
	}
	
}
