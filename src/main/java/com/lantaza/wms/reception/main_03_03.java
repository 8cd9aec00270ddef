/*
 * Binds the user's account to a company account after a code check. onCreate fills the company
 * field from UserInfo[4], where the text "null" means no binding; an existing binding locks the
 * field and two buttons. onClick_GetCode makes a five-digit code, keeps it in Code and asks the
 * server to deliver it for the typed company account. It then locks the field so the account
 * cannot change afterwards. onClick_toLogon_00 checks the typed code against Code and submits the
 * binding. onClick_tomain_03_04 asks for confirmation in a dialog before opening the company
 * registration screen.
 */
package com.lantaza.wms.reception;

import java.security.SecureRandom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

public class main_03_03 extends ActionBarActivity {
	menu menu;
	String[] UserInfo;
	/**
	 * Code is null until onClick_GetCode runs, so any code typed before that is rejected as wrong.
	 */
	String pathurl,Code;
	String thisclass="设置";
	TextView tv_00;
	EditText et_00,et_Code;
	Button bt_00,bt_01,main_03_03_GetCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_03);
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
		bt_00=(Button) findViewById(R.id.bt_00);
		bt_01=(Button) findViewById(R.id.bt_01);
		/**
		 * 工作
		 */
		tv_00.setText(UserInfo[0]);
		// The string "null", not a Java null, marks a user with no company account; in that case
		// the field is left empty for input.
		if(UserInfo[4].equals("null")){
			et_00.setText("");
		}else{
			
		et_00.setText(UserInfo[4]);
		}
		et_Code=(EditText) findViewById(R.id.et_Code);
		main_03_03_GetCode=(Button) findViewById(R.id.main_03_03_GetCode);
		// If a company is already bound, the company field, bt_00 and bt_01 are disabled; et_Code
		// and the code button stay enabled.
		if(UserInfo[4].toString().equals("null")){
			
		}else{
			bt_00.setEnabled(false);
			bt_01.setEnabled(false);
			et_00.setEnabled(false);
		}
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
	
    //校验验证码并提交绑定公司账号
	public void onClick_toLogon_00(View view) {
		// The empty check uses the raw text while the match below trims it. Surrounding spaces are
		// therefore tolerated, but a field holding only spaces passes this check and then fails
		// the match.
		if(et_Code.getText().toString().equals("")){
			menu.MessageTxt("验证码不能为空", "系统提醒");
		} else if(!(et_Code.getText().toString().trim().equals(Code))){
			menu.MessageTxt("验证码有误", "系统提醒");
		}else{
		Asynhttpclient client = new Asynhttpclient();
		StringBuilder parameters = new StringBuilder();
				parameters.append("DataType=").append("t00_03_05");
				parameters.append("&UserId=").append(UserInfo[0]);
				parameters.append("&PassWord=").append(UserInfo[1]);
				// The company id is read from et_00 again. After a successful code request that
				// field is disabled, so it still holds the account the code was sent for.
				parameters.append("&CompanyId=").append(FlieSever.encode(et_00.getText().toString()));
		      	client.GetInfo(pathurl,parameters,new MyHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				String str00=(String) content;
				if(str00.equals("成功")){
					/**
					 * 更新界面数据并返回用户中心
					 */
					menu.MessageTxt("绑定公司账号成功", "系统提醒");
					// The binding is saved in the shared array so the user center started next
					// shows it. This screen is not finished here, so it stays below on the back
					// stack.
					UserInfo[4]=et_00.getText().toString();
					Intent Intent00 = new Intent(main_03_03.this, main_03_00.class);
					Intent00.putExtra("UserInfo", UserInfo);
					Intent00.putExtra("pathurl", pathurl);
			        startActivity(Intent00);
				}else{
				menu.MessageTxt("绑定公司账号失败00\n可能该公司账号状态异常", "系统提醒");
				}
			}
			@Override
			public void onFailure(Object content) {
				super.onFailure(content);
				menu.MessageTxt("绑定公司账号失败01\n有可能该公司账号不存在或者账号状态异常", "系统提醒");
			}
		});
		}
	}
	//跳转到重新注册公司账号界面
	public void onClick_tomain_03_04(View view){
		//弹窗确定是否重新注册
		AlertDialog.Builder Box = new AlertDialog.Builder(this);
        Box.setTitle("提示信息");
		Box.setMessage("确定要重新注册公司账号吗？");
		Box.setPositiveButton("确定",new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 点击确定按钮执行的操作 
			/**
			 * 跳转注册界面
			 */
			Intent Intent00 = new Intent(main_03_03.this, main_03_04.class);
            Intent00.putExtra("UserInfo", UserInfo);
            Intent00.putExtra("pathurl", pathurl);
            startActivity(Intent00);
		}
		});				
		// Because the listener is null, 取消 only closes the dialog.
		Box.setNegativeButton("取消",null); 
		Box.create().show(); 
	}
	public void onClick_GetCode(View view){
		try{
		if(et_00.getText().toString().equals("")){
			menu.MessageTxt("公司账号不能为空", "系统提醒");			
		}else{
			
			//获取随机数
				int Max = 99999,min = 10000;
		        // Same range as on the other screens: 10000 plus 0 to 89998, giving 10000 to
		        // 99998.
		        int randomNum = min + new SecureRandom().nextInt(Max - min);
		        Code= String.valueOf(randomNum);  
		        //发送验证码
		        Asynhttpclient client = new Asynhttpclient();
		    	StringBuilder parameters = new StringBuilder();
		    			parameters.append("DataType=").append("t00_03_06");
		    			parameters.append("&CompanyId=").append(FlieSever.encode(et_00.getText().toString()));
		    			// The user name from UserInfo[2] is encoded, while the user id is appended
		    			// as it is.
		    			parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));
		    			parameters.append("&UserID=").append(UserInfo[0]);
		    			parameters.append("&Code=").append(Code);
		              	client.GetInfo(pathurl,parameters,new MyHandler() {
		    		@Override
		    		public void onSuccess(Object content) {
		    			super.onSuccess(content);
		    			String str00=(String) content;
		    			if(str00.equals("成功")){
		    				menu.MessageTxt("验证码已发送", "系统提醒");
		    				main_03_03_GetCode.setEnabled(false);
		    				main_03_03_GetCode.setVisibility(View.INVISIBLE);
		    				// Locking et_00 ties the later binding request to the account this
		    				// code was issued for.
		    				et_00.setEnabled(false);
		    				}else{
		    				menu.MessageTxt("验证码发送失败00可能存在以下原因:\n1-无端口额度\n2-公司账号异常\n3-用户信息异常" , "系统提醒");
		    				}
		    			
		    		}
		    		@Override
		    		public void onFailure(Object content) {
		    			super.onFailure(content);
		    			menu.MessageTxt("验证码发送失败01\n有可能该公司账号不存在或者账号状态异常", "系统提醒");
		    		}
		    	});
			}
		}catch (Exception e) {
				menu.MessageTxt("验证码已发送错误" +"\n"+e.getMessage(), "系统提醒");
		}
	}
}
