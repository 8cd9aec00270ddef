/*
 * Settings screen that shows fields of the signed-in user array and routes to sub-screens, each
 * launched with the same UserInfo and pathurl extras it received. Two actions close the app task:
 * confirming logout, which first stores empty credentials and then reopens the login screen, and
 * declining the permission terms. The permission-terms view replaces this screen's content in
 * place, so onClick_agree has to rebuild the settings view and rebind its TextViews.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.menu;

public class main_03_00 extends ActionBarActivity {

	String[] UserInfo;
	String pathurl;
	String thisclass="设置";
	
	TextView tv_00,tv_01,tv_02,tv_03;
	
	menu menu;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_00);
						
		LinearLayout ty_menu08=(LinearLayout)findViewById(R.id.ty_menu08);
		// Highlights the settings tab of the bottom menu.
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));
				
		tv_00=(TextView)findViewById(R.id.tv_00);
		tv_01=(TextView)findViewById(R.id.tv_01);
		tv_02=(TextView)findViewById(R.id.tv_02);
		tv_03=(TextView)findViewById(R.id.tv_03);
		
		Intent intent=getIntent();		
		UserInfo=intent.getStringArrayExtra("UserInfo");
		pathurl=intent.getStringExtra("pathurl");
		menu=new menu(main_03_00.this,pathurl,UserInfo);
		// Shows UserInfo entries 0, 2, 3 and 4; entry 4 is also the company value, and the bind
		// buttons below read its literal "null" string as not yet bound.
		tv_00.setText(UserInfo[0]);
		tv_01.setText(UserInfo[2]);
		tv_02.setText(UserInfo[3]);
		tv_03.setText(UserInfo[4]);
	}
	
	public void onClick_to05(View v){
		menu.onClick_toALL(v, "库存查询", thisclass);
	}
	
	public void onClick_to06(View v){
		menu.onClick_toALL(v, "入库单", thisclass);
	}
	
	public void onClick_to07(View v){
		menu.onClick_toALL(v, "出库单", thisclass);
	}
	
	public void onClick_to08(View v){
		menu.onClick_toALL(v, "设置", thisclass);
	}
	
	public void onClick_toLogon_00(View v){
		finish();
	}
	
	//退出程序并清空账号
	public void onClick_tofinish(View v){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);		
		builder.setTitle("提示信息");			
		builder.setMessage("确定退出并且不在本机记住账号吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){			
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				// Empty user info is stored before closing, so the account is not remembered.
				// finishAffinity then closes this task's activities, and Logon_00 is started
				// afterwards.
				FlieSever.saveUserInfo(main_03_00.this,"","","1");											
				finishAffinity();
				Intent intent=new Intent(main_03_00.this,Logon_00.class);			
				startActivity(intent);				
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	public void onClick_tomain_03_01(View v){
		Intent intent=new Intent(main_03_00.this,main_03_01.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);				
		startActivity(intent);
	}	
	
	public void onClick_tomain_03_02(View v){
		Intent intent=new Intent(main_03_00.this,main_03_02.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);				
		startActivity(intent);
	}	
	
	public void onClick_tomain_03_03(View v){
		// Binding is offered only while UserInfo[4] is the "null" string; otherwise the user is
		// told a company is already bound.
		if(!UserInfo[4].equals("null")){
			menu.MessageTxt("您已绑定公司账号","系统提醒");	
		}else{
			Intent intent=new Intent(main_03_00.this,main_03_03.class);
			intent.putExtra("UserInfo",UserInfo);
			intent.putExtra("pathurl",pathurl);				
			startActivity(intent);	
		}		
	}
	
	public void onClick_tomain_03_05(View v){
		// Opens only when a company is bound; with the "null" value the tap does nothing and shows
		// no message.
		if(!UserInfo[4].toString().equals("null")){
			Intent intent=new Intent(main_03_00.this,main_03_05.class);
			intent.putExtra("UserInfo",UserInfo);
			intent.putExtra("pathurl",pathurl);				
			startActivity(intent);	
		}		
	}
	
	public void onClick_tomain_03_07(View v){
		Intent intent=new Intent(main_03_00.this,main_03_07.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);
		// Both categories are passed as the literal "null" string, not a Java null.
		intent.putExtra("Category00","null");				
		intent.putExtra("Category01","null");				
		startActivity(intent);
	}
	
	public void onClick_tomain_03_08(View v){
		Intent intent=new Intent(main_03_00.this,main_03_08.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);				
		startActivity(intent);
	}
	
	public void onClick_tomain_03_09(View v){
		Intent intent=new Intent(main_03_00.this,main_03_09.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);				
		startActivity(intent);
	}
	
	public void onClick_tomain_03_11(View v){
		Intent intent=new Intent(main_03_00.this,main_03_11.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);				
		startActivity(intent);
	}
	
	public void onClick_tomain_03_12(View v){
		Intent intent=new Intent(main_03_00.this,main_03_12.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);				
		startActivity(intent);
	}
	
	//程序权限
	public void onClick_toLogon_03(View v){					
		// Replaces the whole content view, so tv_00 to tv_03 point at detached views until
		// onClick_agree rebuilds the settings layout.
		setContentView(R.layout.logon_03);
	}
	
	public void onClick_agree(View v){
		// Records acceptance with 1, then re-inflates main_03_00 and repeats onCreate's binding,
		// because the layout switch discarded the earlier views.
		FlieSever.prpInfo(main_03_00.this,1);
		setContentView(R.layout.main_03_00);
		LinearLayout ty_menu08=(LinearLayout)findViewById(R.id.ty_menu08);
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));
		tv_00=(TextView)findViewById(R.id.tv_00);
		tv_01=(TextView)findViewById(R.id.tv_01);
		tv_02=(TextView)findViewById(R.id.tv_02);
		tv_03=(TextView)findViewById(R.id.tv_03);
		tv_00.setText(UserInfo[0]);
		tv_01.setText(UserInfo[2]);
		tv_02.setText(UserInfo[3]);
		tv_03.setText(UserInfo[4]);
	}
	
	public void onClick_Unagree(View v){
		// Records refusal with 0, then finishAffinity closes this activity and those below it in
		// the task with the same affinity.
		FlieSever.prpInfo(main_03_00.this,0);
		finishAffinity();
	}
	
}
