/*
 * Lists outbound records for the user's company, lets the user filter them by a search term, and
 * composes and sends a replacement-reminder SMS for a tapped row. onCreate reads the user array,
 * server path and optional search term from the launching intent. Get_main_list then fetches
 * records asynchronously, parses every record into person00 and copies the matching ones into
 * person01, which Myadapter_mainlist renders. Searching relaunches this same screen with the new
 * term instead of refiltering in place. onClick_toEdit fills the hidden SMS panel from the pressed
 * row's views once both phone permissions are granted, and onClick_SendSMS sends that panel's
 * text.
 */
package com.lantaza.wms.reception;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t07_00;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class main_02_04 extends ActionBarActivity {

	
	String[] UserInfo;
	String pathurl;
	/**
	 * Label of this screen, passed to menu.onClick_toALL together with the target label on each
	 * bottom-tab click.
	 */
	String thisclass="出库单";
	
	EditText main_02_04_00,main_02_04_00_00,main_02_04_00_01;
	TextView tv_number;
	
	ListView main_02_04_lv;
	
	LinearLayout ly_main_02_04_SendSMS;
	
	menu menu;
	/**
	 * Search term; the literal string "null" (not a Java null) means no filter, and onCreate
	 * stores it when the intent carries no term.
	 */
	String Category00="null";
	
	/**
	 * person00 holds every parsed record of the latest response; person01 holds only the records
	 * that passed the filter and is the list the adapter reads.
	 */
	List<t07_00> person00 = new ArrayList<t07_00>();
	List<t07_00> person01 = new ArrayList<t07_00>();
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_02_04);
						
		LinearLayout ty_menu07=(LinearLayout)findViewById(R.id.ty_menu07);
		// Highlights the outbound tab of the bottom menu so the user sees which screen is active.
		ty_menu07.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_07_01));
				
		main_02_04_00=(EditText)findViewById(R.id.main_02_04_00);
		tv_number=(TextView)findViewById(R.id.tv_number);
		main_02_04_lv=(ListView)findViewById(R.id.main_02_04_lv);
		ly_main_02_04_SendSMS=(LinearLayout)findViewById(R.id.ly_main_02_04_SendSMS);
		main_02_04_00_00=(EditText)findViewById(R.id.main_02_04_00_00);
		main_02_04_00_01=(EditText)findViewById(R.id.main_02_04_00_01);
		
		Intent intent=getIntent();		
		UserInfo=intent.getStringArrayExtra("UserInfo");
		pathurl=intent.getStringExtra("pathurl");	
		Category00=intent.getStringExtra("Category00");	
		// A missing extra becomes the "null" sentinel so the later trim() and equals() calls in
		// Get_main_list cannot hit a null; a supplied term is echoed back into the search box.
		if(Category00==null) {
			Category00="null";
		}else {
			main_02_04_00.setText(Category00);
		}
		menu=new menu(main_02_04.this,pathurl,UserInfo);
		// Must run after menu is built, because onFailure reports its message through it.
		Get_main_list();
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
		
	/**
	 * Requests the records for the company in UserInfo[4] and fills the list from the callback;
	 * the adapter is set whether the request succeeds, returns no rows or fails.
	 */
	private void Get_main_list(){
		//读取列表信息
		person00 = new ArrayList<t07_00>();
		Asynhttpclient fh=new Asynhttpclient();
		StringBuilder info=new StringBuilder();
		info.append("DataType=").append("t07_00_04_06").append("&CompanyId=").append(UserInfo[4]);
		fh.GetInfo(pathurl, info, new MyHandler(){
			public void onSuccess(Object result) {
				super.onSuccess(result);
				String result_cha=(String)result;				
				// These two exact replies are treated as no data: the list is shown with whatever
				// person01 already holds, which is empty on a freshly created screen.
				if(result_cha.equals("无数据")||result_cha.equals("请求失败")) {
					main_02_04_lv.setAdapter(new Myadapter_mainlist());
					return;
				}
				// Records are separated by the literal token <huanhang>.
				String[] str_datas=result_cha.split("<huanhang>");	
				int ik=str_datas.length;
				if(result_cha.length()>0){					
					String[] str_fh;
					for (int i=0; i<ik;i++){
						// Limit -1 keeps trailing empty fields, so "a|b|" gives three fields
						// instead of two; each record must still carry at least 19 fields, because
						// indexes 0 to 18 feed the t07_00 constructor in order.
						str_fh=str_datas[i].split("\\|", -1);							
						t07_00 person=new t07_00(str_fh[0], str_fh[1], str_fh[2], str_fh[3], str_fh[4], str_fh[5],str_fh[6], str_fh[7], str_fh[8], str_fh[9], str_fh[10], str_fh[11],str_fh[12], str_fh[13], str_fh[14], str_fh[15], str_fh[16], str_fh[17],str_fh[18]);//对象初始化
						person00.add(person);//把每个对象添加到List集合    
						// The term is matched as a substring of the whole raw record, so a hit in
						// any field keeps the record. An empty search box yields "", which is not
						// "null", but indexOf("") returns 0, so every record is kept in that case
						// too.
						if(Category00.trim().equals("null")||str_datas[i].indexOf(Category00.trim())!=-1)
							person01.add(person);//只保留包含搜索内容的记录
					}
					main_02_04_lv.setAdapter(new Myadapter_mainlist());
				}else{
					main_02_04_lv.setAdapter(new Myadapter_mainlist());
				}
			}
			public void onFailure(Object result) {
				super.onFailure(result);					
				main_02_04_lv.setAdapter(new Myadapter_mainlist());
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
			}	
		});	
	}
	
	/**
	 * Starts a fresh copy of this screen carrying the box text as Category00 and finishes the
	 * current one, so the filtering happens in the new instance's Get_main_list.
	 */
	public void onClick_toSearch(View v){
		Intent intent=new Intent(main_02_04.this,main_02_04.class);
		intent.putExtra("UserInfo",UserInfo);
		intent.putExtra("pathurl",pathurl);
		intent.putExtra("Category00",main_02_04_00.getText().toString());	
		startActivity(intent);
		finish();
	}
	
	//短信提醒
	public void onClick_toEdit(View v){
		//检查权限
		if(ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
			// Permissions are requested one at a time, CALL_PHONE first with code 102, then
			// SEND_SMS with code 103; this method does not continue after a request, so the panel
			// is filled only by a tap made while both are already granted.
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},102);
	    }else if(ContextCompat.checkSelfPermission(this,Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED){
	    	ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.SEND_SMS},103);
	    }else{		
			// getChildCount counts only the rows currently on screen, so only a visible row can be
			// picked; the loop looks for the row whose edit area reports isPressed() at the moment
			// of this call.
			int ik=main_02_04_lv.getChildCount();
			for (int i = 0; i < ik; i++) {
				// 获取到指定item对应的view对象，通过view对象才能获取TextView
				LinearLayout mode_02_04_00_IdEdit = (LinearLayout) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_IdEdit);
				TextView mode_02_04_00_00 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_00);
				TextView mode_02_04_00_01 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_01);
				TextView mode_02_04_00_02 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_02); 
				TextView mode_02_04_00_03 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_03); 
				TextView mode_02_04_00_04 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_04); 
				TextView mode_02_04_00_05 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_05);
				TextView mode_02_04_00_07 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_07);
				TextView mode_02_04_00_08 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_08);
				TextView mode_02_04_00_13 = (TextView) main_02_04_lv.getChildAt(i).findViewById(R.id.mode_02_04_00_13);
					if(mode_02_04_00_IdEdit.isPressed()) {
						//ToDate	获取更换日期 
						Date Date00=FlieSever.ToDate(mode_02_04_00_05.getText().toString().trim());    
						Date DateNow=new Date(System.currentTimeMillis()); 	
						//计算距离上次更换的天数
						int GuaranteeDateNow=FlieSever.differentDays(Date00,DateNow);
						ly_main_02_04_SendSMS.setVisibility(View.VISIBLE);
						// The phone number comes from field 04; the message joins field 03 with a
						// greeting, fields 07 and 08, the elapsed days, field 13 as the
						// recommended service life in days, and UserInfo[2] as the closing line.
						main_02_04_00_00.setText(mode_02_04_00_04.getText().toString().trim());
						main_02_04_00_01.setText(mode_02_04_00_03.getText().toString() +"先生，您好！"+"\n"+
												 mode_02_04_00_07.getText().toString() +" "+mode_02_04_00_08.getText().toString() +
												 "\n距离您上次更换已"+GuaranteeDateNow+"天，该产品最佳性能使用时间为"+mode_02_04_00_13.getText().toString().trim()+"天，建议您及时更换"+
												 "\n\n"+UserInfo[2]);				
					}
				}					
			}
		}
	
	
	public void onClick_toCancel(View v){
		// INVISIBLE hides the panel but keeps its layout space; the filled texts stay in the boxes
		// until another row fills them again.
		ly_main_02_04_SendSMS.setVisibility(View.INVISIBLE);
	}
	
	//发送短信
	public void onClick_SendSMS(View v){
		try{
			//手机号为空
			if(main_02_04_00_00.getText().toString().trim().equals("")){
				menu.MessageTxt("手机号不能为空","提示信息");
			}else if(main_02_04_00_01.getText().toString().trim().equals("")){
				menu.MessageTxt("短信内容不能为空","提示信息");
			}else{

				// divideMessage splits text longer than one SMS into parts, and each part is sent
				// as a separate message. The sent and delivery intents are null, so no result
				// comes back, and the confirmation below only means the parts were handed to
				// SmsManager.
				SmsManager sms = SmsManager.getDefault();
				// The body is sent exactly as typed, while the phone number is trimmed before use.
				String sms_info=main_02_04_00_01.getText().toString();							
				ArrayList<String> smss = sms.divideMessage(sms_info);
				for(String sm:smss){
					sms.sendTextMessage(main_02_04_00_00.getText().toString().trim(), null, sm,null, null); 
				}
				
				menu.MessageTxt("已发送短信","提示信息");					
				ly_main_02_04_SendSMS.setVisibility(View.INVISIBLE);
							
			}								
		}catch(Exception e){
			// On an exception the trace is printed and the user sees no message; the panel stays
			// open because the hide call is skipped.
			e.printStackTrace();		
		}				
	}
				
								
	/**
	 * Renders person01; getItem and getItemId return the constant 0, so rows are read only through
	 * getView by position.
	 */
	private class Myadapter_mainlist extends BaseAdapter implements ListAdapter{
		@Override
		public int getCount() {
			return person01.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//获取指定索引位置的人
			t07_00 person02=person01.get(position);
			 
			// A new row is inflated on every call and convertView is not reused, so each row
			// starts from the layout's default texts.
			View view = View.inflate(main_02_04.this, R.layout.mode_main_02_04_00, null);		

			TextView mode_02_04_00_00 = (TextView) view.findViewById(R.id.mode_02_04_00_00);
			TextView mode_02_04_00_01 = (TextView) view.findViewById(R.id.mode_02_04_00_01);
			TextView mode_02_04_00_02 = (TextView) view.findViewById(R.id.mode_02_04_00_02); 
			TextView mode_02_04_00_03 = (TextView) view.findViewById(R.id.mode_02_04_00_03); 
			TextView mode_02_04_00_04 = (TextView) view.findViewById(R.id.mode_02_04_00_04); 
			TextView mode_02_04_00_05 = (TextView) view.findViewById(R.id.mode_02_04_00_05);
			TextView mode_02_04_00_06 = (TextView) view.findViewById(R.id.mode_02_04_00_06);
			TextView mode_02_04_00_07 = (TextView) view.findViewById(R.id.mode_02_04_00_07);
			TextView mode_02_04_00_08 = (TextView) view.findViewById(R.id.mode_02_04_00_08);
			TextView mode_02_04_00_09 = (TextView) view.findViewById(R.id.mode_02_04_00_09);
			TextView mode_02_04_00_10 = (TextView) view.findViewById(R.id.mode_02_04_00_10);
			TextView mode_02_04_00_11 = (TextView) view.findViewById(R.id.mode_02_04_00_11);
			TextView mode_02_04_00_12 = (TextView) view.findViewById(R.id.mode_02_04_00_12);
			TextView mode_02_04_00_13 = (TextView) view.findViewById(R.id.mode_02_04_00_13);
			TextView mode_02_04_00_14 = (TextView) view.findViewById(R.id.mode_02_04_00_14);	
			TextView mode_02_04_00_15 = (TextView) view.findViewById(R.id.mode_02_04_00_15);
			TextView mode_02_04_00_16 = (TextView) view.findViewById(R.id.mode_02_04_00_16);
			TextView mode_02_04_00_17 = (TextView) view.findViewById(R.id.mode_02_04_00_17);
			TextView mode_02_04_00_18 = (TextView) view.findViewById(R.id.mode_02_04_00_18);
			TextView mode_02_04_00_GuaranteeDate = (TextView) view.findViewById(R.id.mode_02_04_00_GuaranteeDate);
			TextView mode_02_04_00_No = (TextView) view.findViewById(R.id.mode_02_04_00_No); 
				
			mode_02_04_00_00.setText(person02.getT07000().toString());
			mode_02_04_00_01.setText(person02.getT07001().toString());
			mode_02_04_00_02.setText(person02.getT07002().toString());
			mode_02_04_00_03.setText(person02.getT07003().toString());
			mode_02_04_00_04.setText(person02.getT07004().toString());
			mode_02_04_00_05.setText(person02.getT07005().toString());
			mode_02_04_00_06.setText(person02.getT07006().toString());
			mode_02_04_00_07.setText(person02.getT07007().toString());
			mode_02_04_00_08.setText(person02.getT07008().toString());
			mode_02_04_00_09.setText(person02.getT07009().toString());
			mode_02_04_00_10.setText(person02.getT07010().toString());
			mode_02_04_00_11.setText(person02.getT07011().toString());
			mode_02_04_00_12.setText(person02.getT07012().toString());
			mode_02_04_00_13.setText(person02.getT07013().toString());
			mode_02_04_00_14.setText(person02.getT07014().toString());
			mode_02_04_00_15.setText(person02.getT07015().toString());
			mode_02_04_00_16.setText(person02.getT07016().toString());
			mode_02_04_00_17.setText(person02.getT07017().toString());
			mode_02_04_00_18.setText(person02.getT07018().toString());
			// The row number shown to the user is 1-based.
			mode_02_04_00_No.setText(position+1+"");
			
			//过期预警
			Date Date00=FlieSever.ToDate(person02.getT07005().toString().trim());    
			Date DateNow=new Date(System.currentTimeMillis()); 			
			// The warning needs a parseable date in field 05 and a positive whole number of days
			// in field 13; otherwise the warning label keeps its layout default.
			if(Date00!=null&&FlieSever.isNumeric(person02.getT07013().toString().trim())
					&&Integer.parseInt(person02.getT07013().toString().trim())>0){				
				int GuaranteeDateNow=FlieSever.differentDays(Date00,DateNow);
				// Remaining days are field 13 minus the elapsed days, shown when under 30. For
				// example, 180 days of life with 160 elapsed shows " 剩20天", 200 elapsed shows "
				// 剩-20天", and 150 elapsed leaves 30, which shows nothing.
				if((Integer.parseInt(person02.getT07013().toString().trim())-GuaranteeDateNow)<30){
					mode_02_04_00_GuaranteeDate.setText(" 剩"+(Integer.parseInt(person02.getT07013().toString().trim())-GuaranteeDateNow)+"天");									
				}
			}	
			
			return view;
		}
	}
	
}
