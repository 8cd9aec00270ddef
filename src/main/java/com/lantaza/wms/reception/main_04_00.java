/*
 * Android screen for a user's reception favorites list: it loads t05 records from the server,
 * shows them with a per-row image, and lets the user edit, delete, resubmit rows or turn the whole
 * list into an inbound document. onCreate reads UserInfo and pathurl from the launching intent,
 * then fires the list request and the count request, whose handlers fill person00 and the two
 * counter labels. The edit and delete handlers find the tapped row by its pressed state and copy
 * its texts into the shared main_01_02_* widgets, which the submit and delete requests later read
 * back. Each request goes through Asynhttpclient.GetInfo with a DataType code, and a successful
 * delete or submit restarts this activity with the same extras to reload everything.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t05;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnDateSetListener so the activity itself receives the date chosen in the picker
 * opened from the date field.
 */
public class main_04_00 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener {
	/**
	 * Server base URL taken from the intent; every request goes to it, and row images are fetched
	 * from pathurl + "file/".
	 */
	String pathurl;
	/**
	 * Passed as the last argument of every menu.onClick_toALL call below.
	 */
	String thisclass="收藏(入库)" ;
	menu menu;
	/**
	 * Adapter over person00; created in onCreate and attached to the list in Get_main_list.
	 */
	BaseAdapter mbaseAdapter;
	ListView main_04_00_02;
	TextView main_04_00_00;
	TextView main_04_00_01;
	/**
	 * Edit panel: shown by onClick_toEdit, hidden by onClick_toCancel and onClick_Submit.
	 */
	LinearLayout main_01_03_04;
	
	/**
	 * The main_01_02_* widgets hold the row copied in by edit or delete; submit and the delete
	 * confirmation read their text back.
	 */
	TextView main_01_02_05;//小分类代码
	TextView main_01_02_06;//货号或条码
	TextView main_01_02_07;//品名
	TextView main_01_02_08;//助记字符
	EditText main_01_02_11;//入库价格
	EditText main_01_02_25;//数量
	TextView main_01_02_26;//入库日期
	EditText main_01_02_27;//供应商
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById below, or those lookups return null.
		setContentView(R.layout.main_04_00); 
		  //LinearLayout ，获取控件
    	LinearLayout ty_menu06=(LinearLayout)findViewById(R.id.ty_menu06);
		ty_menu06.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wms_06_01)); 
		// Created before Get_main_list, which attaches it before the response can arrive.
		mbaseAdapter = new Myadapter_mainlist(); 
		main_04_00_02=(ListView)findViewById(R.id.main_04_00_02);
		main_01_03_04=(LinearLayout)findViewById(R.id.main_01_03_04);
		main_01_02_07=(TextView)findViewById(R.id.main_01_02_07);//品名
		main_01_02_08=(TextView)findViewById(R.id.main_01_02_08);//助记
		main_01_02_06=(TextView)findViewById(R.id.main_01_02_06);//货号条码
		main_01_02_25=(EditText)findViewById(R.id.main_01_02_25);//数量
		main_01_02_26=(TextView)findViewById(R.id.main_01_02_26);//日期
		main_01_02_27=(EditText)findViewById(R.id.main_01_02_27);//供应商
		main_01_02_11=(EditText)findViewById(R.id.main_01_02_11);//价格
		main_01_02_05=(TextView)findViewById(R.id.main_01_02_05);//小分类代码
		main_04_00_00=(TextView)findViewById(R.id.main_04_00_00);
		main_04_00_01=(TextView)findViewById(R.id.main_04_00_01);
		
		//日期控件点击事件
		main_01_02_26.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // The picker opens on the current date.
			    Calendar calendar = Calendar.getInstance();
			    //new DatePickerDialog传递参数（this上下文，this监听器，年，月，日）
			    DatePickerDialog dialog = new DatePickerDialog(main_04_00.this, main_04_00.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			    dialog.show();     		
			}
		});		
		
		Intent Intent00 = getIntent(); 		//接收intent对象		
		// UserInfo and pathurl must be set before menu, Get_main_list and GetCount, since all of
		// them use these values.
		UserInfo = Intent00.getStringArrayExtra("UserInfo");//初始化用户信息
		pathurl=Intent00.getStringExtra("pathurl");//初始化网络路径
		 menu=new menu(this,pathurl,UserInfo);

		// Both requests are asynchronous, so the list and the counters can arrive in either order.
		Get_main_list();
		GetCount();
	}	
	
	/**子类中重写方法
	 * @param hasCapture*/
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}	

	/**
	 * Backing list for the adapter; only Get_main_list's success handler adds to it, and it starts
	 * empty because that method runs once from onCreate.
	 */
	List<t05> person00 = new ArrayList<t05>();
		private class Myadapter_mainlist extends BaseAdapter implements ListAdapter {

			@Override
			public int getCount() {
				return person00.size();
			}

			@Override
			public Object getItem(int position) {
				return 0;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
			    // A fresh row layout is inflated on every call without using convertView, so each
			    // call also starts a new image download below.
			    final t05 person02 = person00.get(position);		
			    //提供布局
			    View View00 = View.inflate(main_04_00.this, R.layout.mode_main_04_00_00, null);
			    TextView mode_04_00_00_05=(TextView)View00.findViewById(R.id.mode_04_00_00_05);
			    TextView mode_04_00_00_06=(TextView)View00.findViewById(R.id.mode_04_00_00_06);
			    TextView mode_04_00_00_07=(TextView)View00.findViewById(R.id.mode_04_00_00_07);
			    TextView mode_04_00_00_08=(TextView)View00.findViewById(R.id.mode_04_00_00_08);
			    TextView mode_04_00_00_11=(TextView)View00.findViewById(R.id.mode_04_00_00_11);
			    TextView mode_04_00_00_25=(TextView)View00.findViewById(R.id.mode_04_00_00_25);
			    TextView mode_04_00_00_26=(TextView)View00.findViewById(R.id.mode_04_00_00_26);
			    TextView mode_04_00_00_27=(TextView)View00.findViewById(R.id.mode_04_00_00_27);
			    TextView mode_04_00_00_No=(TextView)View00.findViewById(R.id.mode_04_00_00_No);
			    final ImageView mode_04_00_00_img=(ImageView)View00.findViewById(R.id.mode_04_00_00_img);
			    
			    // Each getter's value must be non-null here, or toString throws while the row is
			    // being built.
			    mode_04_00_00_05.setText(person02.getT05005().toString());
			    mode_04_00_00_06.setText(person02.getT05006().toString());
			    mode_04_00_00_07.setText(person02.getT05007().toString());
			    mode_04_00_00_08.setText(person02.getT05008().toString());
			    mode_04_00_00_11.setText(person02.getT05011().toString());
			    mode_04_00_00_25.setText(person02.getT05025().toString());
			    mode_04_00_00_26.setText(person02.getT05026().toString());
			    mode_04_00_00_27.setText(person02.getT05027().toString());
			    // Row numbers are 1-based: position 0 is shown as "1".
			    mode_04_00_00_No.setText((position + 1) + "");

				 //开启线程，利用子线程异步连接网络图片
		        new Thread() {
		        	@Override
		        	public void run(){
		        	      try{
		        	    	  // For an article code "A01" the path is pathurl + "file/A01.jpg";
		        	    	  // trim only removes leading whitespace of the code, because ".jpg"
		        	    	  // ends the string.
		        	    	  String path=pathurl+"file/"+(person02.getT05006().toString()+".jpg").trim();
		        	    	  URL url = new URL(path);
		        			  HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		        			  conn.setRequestMethod("GET");
		        			  // Connect and read each give up after 5000 ms; a timeout throws into
		        			  // the empty catch below.
		        			  conn.setConnectTimeout(5000);
		        			  conn.setReadTimeout(5000);
		        			  conn.setRequestProperty("User-Agent",  "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299"); //设置http协议 模拟浏览器
		        			  //当获取连接码为200时候，读取返回值
		        	          if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
		        		          InputStream is = conn.getInputStream(); 
		        			      // decodeStream returns null for data it can't decode, and the
		        			      // view then gets a null bitmap.
		        			      final Bitmap bitmap00 = BitmapFactory.decodeStream(is);
		        			      is.close();
		        			      //控件只能在主线程中更新
		        			      mode_04_00_00_img.post(new Runnable() {
		        			    	  @Override
		        			    	  public void run() {
		        			    		  mode_04_00_00_img.setImageBitmap(bitmap00);
		        			    	  }
		        			      });
		        	          }
		        	          // The connection is closed whether or not the status was 200.
		        	          conn.disconnect();
		    		      }catch(Exception e){
		    		   }
		        	}
		        }.start();
			   	    
				return View00;
			}						
		}
		
		//异步加载数据，获取数据库信息
		private void Get_main_list() {
			// Attaching the adapter first lets notifyDataSetChanged in the handler refresh the
			// shown list.
			main_04_00_02.setAdapter(mbaseAdapter);	
			Asynhttpclient client = new Asynhttpclient();//异步连接对象
	        StringBuilder parameters=new StringBuilder();
	        // UserInfo[0] is sent as the user id and UserInfo[4] as the company id, the same pair
	        // every request here uses.
	        parameters.append("DataType=").append("t05_01_01").append("&UserId=").append(UserInfo[0]).append("&CompanyId=").append(UserInfo[4]);    		
			client.GetInfo(pathurl,parameters, new MyHandler() { //异步请求			
				public void onSuccess(Object content) {//请求成功，返回内容
			        super.onSuccess(content);
			        String str00=(String) content; //string强制转换
			        // Either of these two reply texts leaves the list empty and shows no message.
			        if(str00.equals("无数据")||str00.equals("请求失败")){
			     		
			     	}else{
			     		
			     		// Records are separated by the "<huanhang>" token, and fields within a
			     		// record by "|".
			     		String str01[]=str00.split("<huanhang>");
			     		// An empty reply skips the loop, so nothing is added.
			     		if (str00.length() > 0) {
			     		for (int i00 = 0; i00 < str01.length; i00++) {
			         		String[] str02 = str01[i00].split("\\|", -1);//注意切割符号必须加两个反斜杠\\
					        // Each record must split into at least 48 fields (indexes 0 to 47), or
					        // this throws. The limit -1 keeps empty last fields.
					        t05 person = new t05(
		     					   str02[0], str02[1], str02[2], str02[3], str02[4],
		     					   str02[5], str02[6], str02[7], str02[8], str02[9], 
		     					   str02[10], str02[11], str02[12], str02[13], str02[14],
		     					   str02[15], str02[16], str02[17], str02[18], str02[19],
		     					   str02[20], str02[21], str02[22], str02[23], str02[24],
		     					   str02[25], str02[26], str02[27], str02[28], str02[29],
		     					   str02[30], str02[31], str02[32], str02[33], str02[34],
					        str02[35], str02[36], str02[37], str02[38], str02[39], str02[40],str02[41],
		     					   str02[42], str02[43], str02[44], str02[45], str02[46],
		     					   str02[47]);      		
					        
				         	// Records keep the server's order, which also fixes the row numbers
				         	// shown.
				         	person00.add(person);
			     		}
			         	// Called once after all records are added, not once per record.
			         	mbaseAdapter.notifyDataSetChanged();//更新列表
			     		}
			        
			     	}
				}

				@Override
				public void onFailure(Object content) {
					super.onFailure(content);
			        // Only a transport failure shows this message; the two reply texts above are
			        // handled silently.
			        menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
				}
			});		
			
		}

/////////////////////////////////////////////////////////////////////主菜单/////////////////////////////////////////////////////////////////////////////////////
    //1.进入菜单5仓库管理界面
    public void onClick_to05(View view) {
    	// Each menu button hands navigation to menu with a target label and this screen's label.
    	menu.onClick_toALL(view, "库存查询",thisclass);
    }
    //1.进入入库单界面
    public void onClick_to06(View view) {
    	menu.onClick_toALL(view, "入库单",thisclass);
    }  
    //1.进入出库单界面
    public void onClick_to07(View view) {
    	menu.onClick_toALL(view, "出库单",thisclass);
    }      
    //1.进入设置界面
    public void onClick_to08(View view) {
    	menu.onClick_toALL(view, "设置",thisclass);
    }    
	//1.返回登陆界面
	public void onClick_toLogon_00(View view) {
		// Ends this activity without starting another one.
		finish();
	}
    /**
     * Array from the intent: index 0 is sent as the user id, index 4 as the company id, and index
     * 2 is used only in the document name built in onClick_Convertto0100.
     */
    String[] UserInfo;//用户信息数组
	// 跳转到main_01_03
	public void onClick_tomain_01_03(View view) {
		// Passes the same two extras on, then closes this screen.
		Intent Intent00 = new Intent(this, main_01_03.class);
		Intent00.putExtra("UserInfo", UserInfo);//页面跳转传递用户信息
		Intent00.putExtra("pathurl", pathurl);
		startActivity(Intent00);
		finish();
	}
    
	// 修改
	public void onClick_toEdit(View view) {
		// getChildCount counts only the rows currently laid out, and i is a child index rather
		// than a position in person00.
		int count = main_04_00_02.getChildCount();      //获取listview里有多少条目
			for (int i = 0; i < count; i++) {
				LinearLayout mode_04_00_00_IdEdit=(LinearLayout)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_IdEdit);
				TextView  mode_04_00_00_05=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_05);
				TextView  mode_04_00_00_06=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_06);
				TextView  mode_04_00_00_07=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_07);
				TextView  mode_04_00_00_08=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_08);

				TextView mode_04_00_00_11=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_11);//采购价
				TextView mode_04_00_00_25=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_25);//数量
				TextView mode_04_00_00_26=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_26);//入库日期
				TextView mode_04_00_00_27=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_27);//供应商
					
			    // The tapped row is found by its edit area still being pressed when this handler
			    // runs; that row's trimmed texts fill the panel, which is then shown.
			    if(mode_04_00_00_IdEdit.isPressed()){
			    	main_01_03_04.setVisibility(View.VISIBLE);
			    	
			    	main_01_02_05.setText(mode_04_00_00_05.getText().toString().trim());//代码
			    	main_01_02_06.setText(mode_04_00_00_06.getText().toString().trim());//货号
			    	main_01_02_07.setText(mode_04_00_00_07.getText().toString().trim());//品名
			    	main_01_02_08.setText(mode_04_00_00_08.getText().toString().trim());//助记
			    	
			    	main_01_02_11.setText(mode_04_00_00_11.getText().toString().trim());
			    	main_01_02_25.setText(mode_04_00_00_25.getText().toString().trim());
			    	main_01_02_26.setText(mode_04_00_00_26.getText().toString().trim());
			    	main_01_02_27.setText(mode_04_00_00_27.getText().toString().trim());
			    	
				}
			}
		}	
	
	  // 删除
	public void onClick_toDelete(View view) {
			// Finds the tapped row the same way as onClick_toEdit, using the delete area's pressed
			// state.
			int count = main_04_00_02.getChildCount();      //获取listview里有多少条目
			for (int i = 0; i < count; i++) {
				LinearLayout mode_04_00_00_IdDelete=(LinearLayout)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_IdDelete);
				TextView  mode_04_00_00_05=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_05);
				TextView  mode_04_00_00_06=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_06);
				TextView  mode_04_00_00_07=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_07);
				TextView  mode_04_00_00_08=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_08);

				TextView mode_04_00_00_11=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_11);//采购价
				TextView mode_04_00_00_25=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_25);//数量
				TextView mode_04_00_00_26=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_26);//入库日期
				TextView mode_04_00_00_27=(TextView)main_04_00_02.getChildAt(i).findViewById(R.id.mode_04_00_00_27);//供应商
					
			    // The texts are copied first because the confirm button later reads the code from
			    // main_01_02_05, not from the row.
			    if(mode_04_00_00_IdDelete.isPressed()){
			    	
			    	main_01_02_05.setText(mode_04_00_00_05.getText().toString().trim());//代码
			    	main_01_02_06.setText(mode_04_00_00_06.getText().toString().trim());//货号
			    	main_01_02_07.setText(mode_04_00_00_07.getText().toString().trim());//品名
			    	main_01_02_08.setText(mode_04_00_00_08.getText().toString().trim());//助记
			    	
			    	main_01_02_11.setText(mode_04_00_00_11.getText().toString().trim());
			    	main_01_02_25.setText(mode_04_00_00_25.getText().toString().trim());
			    	main_01_02_26.setText(mode_04_00_00_26.getText().toString().trim());
			    	main_01_02_27.setText(mode_04_00_00_27.getText().toString().trim());		    	
			    	
			    	
			 		// The dialog is built inside the loop, once for each row found pressed.
			 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示信息");
					builder.setMessage("确定删除该记录吗？");
					builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {							
							Asynhttpclient client = new Asynhttpclient();
					        StringBuilder parameters=new StringBuilder();
					        parameters.append("DataType=").append("t05_01_03");            
					        // The row is identified only by its small category code plus the user
					        // and company ids.
					        parameters.append("&t05005=").append(FlieSever.encode(main_01_02_05.getText().toString()));
					        parameters.append("&t05046=").append(UserInfo[0]);
					        parameters.append("&t05047=").append(UserInfo[4]);
					        client.GetInfo(pathurl,parameters, new MyHandler() { //异步请求			
								public void onSuccess(Object content) {//请求成功，返回内容
							        super.onSuccess(content);						        			        						        
							        String str00=(String) content; //string强制转换					        
							        // Only this exact reply counts as failure; any other reply is
							        // treated as success.
							        if(str00.equals("请求失败")){
							        	menu.MessageTxt("删除失败00","系统提醒");
							        }else{
							        	menu.MessageTxt("删除成功!","系统提醒");
					    		        // Restarting this activity with the same extras reloads
					    		        // the list and the counters.
					    		        Intent Intent00 = new Intent(main_04_00.this, main_04_00.class);
					    				Intent00.putExtra("UserInfo", UserInfo);//页面跳转传递用户信息
					    				Intent00.putExtra("pathurl", pathurl);
					    				startActivity(Intent00);
					    				finish();
					    				}							
								}
								@Override
								public void onFailure(Object content) {
									super.onFailure(content);
									menu.MessageTxt("删除失败01","系统提醒");
								}
							});
						}
					});
					
					// A null listener makes the cancel button just close the dialog.
					builder.setNegativeButton("取消", null);
					builder.create().show();
				
				}
			}
		}
	    
		// 取消
		public void onClick_toCancel(View view) {
			// INVISIBLE hides the panel but keeps its layout space, unlike GONE.
			main_01_03_04.setVisibility(View.INVISIBLE);
	    }
	    
		// 提交
	public void onClick_Submit(View view) { 

		// Quantity is checked before price, and both checks test only for empty text, not for a
		// number.
		if(main_01_02_25.getText().toString().trim().equals("")){
			menu.MessageTxt("数量不能为空","系统提示");
			
		}else if(main_01_02_11.getText().toString().trim().equals("")){
			menu.MessageTxt("采购价不能为空","系统提示");
			
		}else{
			if(main_01_02_26.getText().toString().trim().equals("")){
				
				// An empty date defaults to today in yyyy-MM-dd form before the request is built.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化时间
				String str=sdf.format(new Date());
			    main_01_02_26.setText(str);
			}
			if(main_01_02_27.getText().toString().trim().equals("")){
				// An empty supplier is sent as the literal text "null".
				main_01_02_27.setText("null");    				
			}
			
		// The panel is hidden as soon as the request is sent, before any reply.
		main_01_03_04.setVisibility(View.INVISIBLE);
		Asynhttpclient client = new Asynhttpclient();		
        StringBuilder parameters=new StringBuilder();
        parameters.append("DataType=").append("t05_01_02");            
        // Entered values pass through FlieSever.encode, while the user and company ids are
        // appended as they are.
        parameters.append("&t05005=").append(FlieSever.encode(main_01_02_05.getText().toString().trim()));
        parameters.append("&t05011=").append(FlieSever.encode(main_01_02_11.getText().toString().trim()));
        parameters.append("&t05025=").append(FlieSever.encode(main_01_02_25.getText().toString().trim()));
        parameters.append("&t05026=").append(FlieSever.encode(main_01_02_26.getText().toString().trim()));
        parameters.append("&t05027=").append(FlieSever.encode(main_01_02_27.getText().toString().trim()));
        parameters.append("&t05046=").append(UserInfo[0]);
        parameters.append("&t05047=").append(UserInfo[4]);
        
        client.GetInfo(pathurl,parameters, new MyHandler() { //异步请求			
			public void onSuccess(Object content) {//请求成功，返回内容
		        super.onSuccess(content);						        			        						        
		        String str00=(String) content; //string强制转换
		        
		        // The reply is shown after "提交" without any failure check, and the activity
		        // restarts on every success callback.
		        menu.MessageTxt("提交"+str00,"系统提示");
		        
		        Intent Intent00 = new Intent(main_04_00.this, main_04_00.class);
				Intent00.putExtra("UserInfo", UserInfo);//页面跳转传递用户信息
				Intent00.putExtra("pathurl", pathurl);
				startActivity(Intent00);
				finish();
			}
			@Override
			public void onFailure(Object content) {
				super.onFailure(content);
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
			}
		});        
		      
	  }   
   }

	
	// 转入0100，转换为入库单
	public void onClick_Convertto0100(View view) {
		// 确定提交入库吗

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The conversion runs only after the user confirms.
		builder.setTitle("提示信息");
		builder.setMessage("确定提交入库单吗？");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Asynhttpclient client = new Asynhttpclient();
					StringBuilder parameters = new StringBuilder();
					parameters.append("DataType=").append("t05_01_05");
					// The document field joins UserInfo[2] and UserInfo[0]: values "X" and "7"
					// give "X(7)".
					parameters.append("&t04005=")
							.append(FlieSever.encode(UserInfo[2] + "(" + UserInfo[0] + ")"));
					parameters.append("&t04025=").append(UserInfo[0]);
					parameters.append("&t04026=").append(UserInfo[4]);

					client.GetInfo(pathurl, parameters,
							new MyHandler() { // 异步请求
								public void onSuccess(Object content) {//请求成功，返回内容
													super.onSuccess(content);
											        String str00=(String) content; //string强制转换
											        // The reply is trimmed before being compared with
											        // the failure text, unlike in the delete handler.
											        if(str00.toString().trim().equals("请求失败")){
											        	menu.MessageTxt("提交失败，可能存在以下原因：\n1-收藏夹(入库)为空","系统提示");
											        }else{
											        	menu.MessageTxt("提交成功","系统提示");
											        	Intent Intent00 = new Intent(main_04_00.this,main_01_01.class);
														Intent00.putExtra("UserInfo", UserInfo);//页面跳转传递用户信息
														Intent00.putExtra("pathurl", pathurl);
														// Any other reply is taken as the new document
														// number and passed to main_01_01 as DocumentNo.
														Intent00.putExtra("DocumentNo", str00);
														startActivity(Intent00);
														finish();
													}
											}

											@Override
											public void onFailure(Object content) {

												super.onFailure(content);
												menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
											}
										});

								}
							});

					// A null listener makes the cancel button just close the dialog.
					builder.setNegativeButton("取消", null);
					builder.create().show();

				}

				
				/**获取种类和数量统计*/
			 public void GetCount() {				
					// Fetches the number of kinds and the total quantity for the labels at the
					// top.
					Asynhttpclient client = new Asynhttpclient();
			        StringBuilder parameters=new StringBuilder();
			        parameters.append("DataType=").append("t05_01_04");    
			        parameters.append("&UserId=").append(UserInfo[0]);
			        parameters.append("&CompanyId=").append(UserInfo[4]);
					client.GetInfo(pathurl,parameters, new MyHandler() { //异步请求			
						public void onSuccess(Object content) {//请求成功，返回内容
					        super.onSuccess(content);
							String str00=(String) content;						        
							// The reply must split into exactly two fields: "3|12" shows "种类:3"
							// and "数量:12", and any other field count leaves both labels unchanged.
							String[] array00=str00.trim().split("\\|");
					        if(array00.length==2){
					        	main_04_00_00.setText("种类:" + array00[0]);
					        	main_04_00_01.setText("数量:" + array00[1]);
					        }
						}

						@Override
						public void onFailure(Object content) {
							super.onFailure(content);
							menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！","系统提示");
						}
					});	
			}				
	
    //////////////////////////////////////////////////////////////////////按钮相关事件//////////////////////////////////////////////////////////////////////////    
	//重写返回键效果
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back does not simply close this screen: it opens main_01_00 with the same extras,
			// then closes this one.
			if(keyCode == KeyEvent.KEYCODE_BACK) {

				Intent Intent00 = new Intent(main_04_00.this, main_01_00.class);
				Intent00.putExtra("UserInfo", UserInfo);//页面跳转传递用户信息
				Intent00.putExtra("pathurl", pathurl);
				startActivity(Intent00);
				finish();

			}
			// Returns false for every key, so no key event is marked as consumed here.
			return false;
		}
		
		@Override
		//DatePickerDialog.OnDateSetListener，实现监听器接口中的方法onDateSet
		//参数：（DatePicker控件，年int，月int，日int）
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
	        try {
				// Months from the picker start at 0, so month + 1 is used; the text has no zero
				// padding, so a day of 5 is written as "5" at this point.
				String dateStr = String.format("%d-%d-%d", year,month + 1,dayOfMonth);//月份从0开始，需+1
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化时间格式
				Date ldate = sdf.parse(dateStr);//将字符串转为ldate
				// Parsing and formatting again pads month and day to two digits, so a day of 5
				// becomes "05".
				String str=sdf.format(ldate);//格式化ldate返回字符串str
				
				// On a ParseException the catch below ignores it, and the field keeps its previous
				// text.
				main_01_02_26.setText(str);
			} catch (ParseException e) {
			}    	        			
		}
}
