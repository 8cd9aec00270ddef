/*
 * Shows one stock-receipt document and lets the user edit it and move it through its review
 * states, with every change carried out by a server request. Three requests start the page: the
 * document header, its product rows (chained after the header succeeds) and the customer list for
 * the picker. The header's status text in main_01_01_04 is the shared state: it decides which
 * action buttons get any width, whether rows show edit and delete controls, and whether each click
 * handler proceeds. Each action handler asks for confirmation, then sends a DataType request
 * through Asynhttpclient.GetInfo. On success it restarts this activity with the same UserInfo,
 * pathurl and DocumentNo extras, so the page rebuilds from fresh server data.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t02;
import com.lantaza.wms.backstage.t05;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnDateSetListener so the expiry-date picker opened from main_01_02_26 reports the
 * chosen date back to onDateSet below.
 */
public class main_01_01 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener{
    	/**
    	 * Created in initialization from pathurl and UserInfo; all messages and bottom-menu
    	 * navigation go through it, so no request callback may fire before it exists.
    	 */
    	menu menu;
        /**
         * Passed to menu.onClick_toALL as the name of the current page, next to the target page
         * name.
         */
        String thisclass="入库单";
		/**
		 * Base address from the launching intent; GetInfo posts to it, and getView appends "file/"
		 * plus an image name to it by plain concatenation, so any separator before "file/" must
		 * already be part of this value.
		 */
		String pathurl;
		/**
		 * Reads person00 live by position; it is attached to the list only in Get_main_list01.
		 */
		BaseAdapter mbaseAdapter = new Myadapter_mainlist();
		/**
		 * Filled only by Get_main_list01, one t05 per response row, and read by the adapter at the
		 * same index as the displayed row.
		 */
		List<t05> person00 = new ArrayList<t05>();//产品列表
	   	/**
	   	 * Filled by Get_main_list02 in response order; each entry also becomes one clickable row
	   	 * in the customer picker.
	   	 */
	   	List<t02> CustomerPerson = new ArrayList<t02>();//客户列表
	    TextView main_04_00_00;
	    TextView main_04_00_01;
	    LinearLayout main_01_01_toDeleteAll;
	    
	    /**
	     * The nine header views take fields 0 to 8 of the 27-field header in order. Field 4, the
	     * status, sits in main_01_01_04, and every action handler and the adapter read it back
	     * from that view.
	     */
	    TextView main_01_01_00;
	    TextView main_01_01_01;
	    TextView main_01_01_02;
	    TextView main_01_01_03;
	    TextView main_01_01_04;
	    TextView main_01_01_05;
	    TextView main_01_01_06;
	    TextView main_01_01_07;
	    TextView main_01_01_08;
	    /**
	     * Shows person00 through mbaseAdapter; only rows currently laid out are its children,
	     * which the edit and delete handlers rely on.
	     */
	    ListView main_01_01_lv;
	    /**
	     * Row edit panel: made visible by onClick_toEdit and hidden by onClick_toCancel and
	     * onClick_Submit.
	     */
	    LinearLayout main_01_03_04;
		/**
		 * Product code of the selected row; sent as t05005 when a row is saved and as MaterialId
		 * when a row is deleted.
		 */
		TextView main_01_02_05;
	    TextView main_01_02_06;
	    TextView main_01_02_07;
	    TextView main_01_02_08;
	    EditText main_01_02_11;
	    EditText main_01_02_25;
	    /**
	     * Expiry date of the selected row; written by onDateSet, and filled with today's date by
	     * onClick_Submit when left empty.
	     */
	    TextView main_01_02_26;
	    EditText main_01_02_27;
	    /**
	     * Modify, Submission, Approved, AuditFailed, DeApproval and DeleteAll are shown or hidden
	     * by their layout width, set from the status after the header loads.
	     */
	    Button main_01_01_toModify;
	    LinearLayout main_01_01_Submission;
	    LinearLayout main_01_01_Approved;
	    LinearLayout main_01_01_AuditFailed;
	    LinearLayout main_01_01_DeApproval;
	    /**
	     * Customer picker overlay; shown by onClick_toOpenCustomer, hidden by the close button or
	     * by picking a customer.
	     */
	    LinearLayout main_01_01_Customer00;
	    /**
	     * Container that receives one name row and one divider per customer from Get_main_list02.
	     */
	    LinearLayout main_01_01_Customer01;
	//用户信息数组
	String[] UserInfo;
	/**
	 * Null means no header or product request is made, so the page shows only its layout. Every
	 * reload intent passes it on unchanged.
	 */
	String DocumentNo =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup lives in initialization so onCreate only forwards to it after the framework
		// call.
		initialization();
	}
	/**
	 * Order matters: layout first, then view lookups, then intent extras, then menu, then
	 * requests. The request callbacks write to these views and call menu, so both must exist
	 * before any request is sent.
	 */
	public	void initialization() {
		setContentView(R.layout.main_01_01);
		// Marks the bottom-menu item of this page with its selected background.
		LinearLayout  ty_menu06=(LinearLayout)findViewById(R.id.ty_menu06);
		ty_menu06.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_06_01));//更改底部菜单项颜色
		
		main_01_01_00=(TextView)findViewById(R.id.main_01_01_00);
	    main_01_01_01=(TextView)findViewById(R.id.main_01_01_01);
	    main_01_01_02=(TextView)findViewById(R.id.main_01_01_02);
	    main_01_01_03=(TextView)findViewById(R.id.main_01_01_03);
	    main_01_01_04=(TextView)findViewById(R.id.main_01_01_04);
	    main_01_01_05=(TextView)findViewById(R.id.main_01_01_05);
	    main_01_01_06=(TextView)findViewById(R.id.main_01_01_06);
	    main_01_01_07=(TextView)findViewById(R.id.main_01_01_07);
	    main_01_01_08=(TextView)findViewById(R.id.main_01_01_08);
		main_01_01_lv =(ListView)findViewById(R.id.main_01_01_lv);
		main_01_03_04 =(LinearLayout)findViewById(R.id.main_01_03_04);
		main_01_02_07 =(TextView)findViewById(R.id.main_01_02_07);
		main_01_02_08 = (TextView)findViewById(R.id.main_01_02_08);
		main_01_02_06 =(TextView)findViewById(R.id.main_01_02_06);
		main_01_02_25 =(EditText)findViewById(R.id.main_01_02_25);
		main_01_02_26 =(TextView)findViewById(R.id.main_01_02_26);
		main_01_02_27 =(EditText)findViewById(R.id.main_01_02_27);
		main_01_02_11 =(EditText)findViewById(R.id.main_01_02_11);
		main_01_02_05 =(TextView)findViewById(R.id.main_01_02_05);
		main_04_00_00 =(TextView)findViewById(R.id.main_04_00_00);
	 	main_04_00_01 =(TextView)findViewById(R.id.main_04_00_01);
	 	main_01_01_toModify =(Button)findViewById(R.id.main_01_01_toModify);
		main_01_01_Submission =(LinearLayout)findViewById(R.id.main_01_01_Submission);
		main_01_01_Approved =(LinearLayout)findViewById(R.id.main_01_01_Approved);
		main_01_01_AuditFailed=(LinearLayout)findViewById(R.id.main_01_01_AuditFailed);
		main_01_01_DeApproval =(LinearLayout)findViewById(R.id.main_01_01_DeApproval);
		main_01_01_toDeleteAll=(LinearLayout)findViewById(R.id.main_01_01_toDeleteAll);
		main_01_01_Customer00 =(LinearLayout)findViewById(R.id.main_01_01_Customer00);
		main_01_01_Customer01 =(LinearLayout)findViewById(R.id.main_01_01_Customer01);
		
		//为控件条件一个点击事件
		main_01_02_26.setOnClickListener(new View.OnClickListener() {
			// Opens the date picker at today's year, month and day; the activity itself is the
			// listener, so the result lands in onDateSet and then in main_01_02_26.
			@Override
			public void onClick(View v) {
				// 获取一个日历对象
				Calendar calendar=Calendar.getInstance();
				// 通过日历对象得到年月日
				DatePickerDialog dialog = new DatePickerDialog(main_01_01.this,
						main_01_01.this, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH)	, calendar.get(Calendar.DAY_OF_MONTH));
				// 显示出来
				dialog.show();

			}
		});
		/* 获取主页面传过来的参数。 */
		Intent Intent00=getIntent();//启动Intent00页面的意图
		// Requests read index 0 as the user id, 2 as the user name and 4 as the company id.
		// Get_main_list02 always runs, so index 4 is read on every open.
		UserInfo=Intent00.getStringArrayExtra("UserInfo");//获取数组变量
		pathurl=Intent00.getStringExtra("pathurl");//获取部分IP地址
		DocumentNo= Intent00.getStringExtra("DocumentNo");//获取参数
        // Built only after pathurl and UserInfo are read, because it is constructed from them.
        menu = new menu(this,pathurl,UserInfo);
        
        //页面功能的业务处理
        if(DocumentNo!=null){
			// The product rows are not requested here; Get_main_list00 requests them only after a
			// header parses.
			Get_main_list00();//获取单据信息
		}
		// Runs on every open, independent of DocumentNo, so the customer request can complete
		// before or after the header request.
		Get_main_list02();//获取客户列表
	}
	
	/**
	 * 底部菜单项的点击事件
	 */
	public void onClick_to05(View view){menu.onClick_toALL(view, "库存查询",thisclass);}//库存查询页面
	public void onClick_to06(View view){menu.onClick_toALL(view, "入库单",thisclass);}//入库单页面
	public void onClick_to07(View view){menu.onClick_toALL(view, "出库单",thisclass);}//出库单页面
	public void onClick_to08(View view){menu.onClick_toALL(view, "设置",thisclass);}//系统设置页面
	
    /**
	 * 返回主页
	 * @param view
	 */
	public void onClick_toLogon_00(View view){
		// Returns to the document list page with UserInfo and pathurl only; DocumentNo is not
		// passed back.
		Intent  Intent00 = new Intent(this,main_01_00.class);
		Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
		Intent00.putExtra("pathurl", pathurl);//IP地址
		startActivity(Intent00);
		finish();//关闭Activity
	}	
	
    /**
     * 获取单据信息
     */
    private  void Get_main_list00(){
    	//创建连接类对象
 		Asynhttpclient client = new Asynhttpclient();	
        // 访问网址的参数 
        StringBuilder parameters = new StringBuilder();
        // DataType selects the server query; the document number travels under the key MaterialId
        // and the company id under CompanyId.
        parameters.append("DataType=").append("t04_00_04_00");//参数
        parameters.append("&MaterialId=").append(DocumentNo);//参数
        parameters.append("&CompanyId=").append(UserInfo[4]);//参数
        
        // The anonymous handler receives the server reply as a String in onSuccess, or onFailure
        // when the request fails.
        client.GetInfo(pathurl, parameters, new MyHandler() {
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				String str00=(String)content;
				// Two exact reply texts mean nothing to show; any other text, including an empty
				// one, goes on to parsing.
				if (str00.equals("无数据")||str00.equals("请求失败")) {
					return;
				}
				// The pipe is escaped because split takes a regex, where a bare pipe means
				// alternation. For example "A||B" yields three fields with an empty middle one.
				String[] str01=str00.split("\\|", -1);
				// The header must split into exactly 27 fields; the limit -1 keeps empty last
				// fields. Any other count is ignored whole. The page then stays blank and the
				// product list is never requested.
				if (str01.length==27) {
					//显示数据到页面
					main_01_01_00.setText(str01[0]);//单据号
					main_01_01_01.setText(str01[1]);//单据类别
					main_01_01_02.setText(str01[2]);//合作伙伴ID
					// A partner name that arrives as the literal text "null" is skipped, so the
					// view keeps whatever text it already had.
					if (!str01[3].equals("null")) {
						main_01_01_03.setText(str01[3]);//合作伙伴名称	
					}
					main_01_01_04.setText(str01[4]);//单据状态
					main_01_01_05.setText(str01[5]);//检索码
					main_01_01_06.setText(str01[6]);//日期
					main_01_01_07.setText(str01[7]);//来源
					main_01_01_08.setText(str01[8]);
					// The customer-name view starts disabled and is re-enabled only in the
					// editable-status branch below.
					main_01_01_03.setEnabled(false);
					
					// Visibility works by width: every action button is first set to width 0 and
					// margin 0, then only the branch matching the status widens its own buttons. A
					// status matching no branch leaves every button hidden.
					LinearLayout.LayoutParams params_toModify = (LinearLayout.LayoutParams) main_01_01_toModify.getLayoutParams(); 
					LinearLayout.LayoutParams params_Submission = (LinearLayout.LayoutParams) main_01_01_Submission.getLayoutParams(); 
					LinearLayout.LayoutParams params_Approved = (LinearLayout.LayoutParams) main_01_01_Approved.getLayoutParams(); 
					LinearLayout.LayoutParams params_AuditFailed = (LinearLayout.LayoutParams) main_01_01_AuditFailed.getLayoutParams(); 
					LinearLayout.LayoutParams params_DeApproval = (LinearLayout.LayoutParams) main_01_01_DeApproval.getLayoutParams(); 
					LinearLayout.LayoutParams params_toDeleteAll = (LinearLayout.LayoutParams) main_01_01_toDeleteAll.getLayoutParams(); 
					params_toModify.width=0;
					params_Submission.width=0;
					params_Approved.width=0;
					params_AuditFailed.width=0;
					params_DeApproval.width=0;
					params_toDeleteAll.width=0;
					params_Submission.rightMargin=0;
					params_Approved.rightMargin=0;
					params_AuditFailed.rightMargin=0;
					params_DeApproval.rightMargin=0;
					params_toDeleteAll.rightMargin=0;
					// Status "保存单据" (editable) shows Modify at 60dp, Submission at 30dp with a
					// 10dp gap, and DeleteAll at 30dp. Comparing trimmed text keeps surrounding
					// spaces from changing the branch.
					if (str01[4].trim().equals("保存单据")) {//单据是编辑状态
						main_01_01_03.setEnabled(true);//启用客户名称列
						params_toModify.width=FlieSever.dip2px(main_01_01.this,60);
						params_Submission.width=FlieSever.dip2px(main_01_01.this,30);
						params_Submission.rightMargin=FlieSever.dip2px(main_01_01.this,10);
						params_toDeleteAll.width=FlieSever.dip2px(main_01_01.this,30);
					}
					else if (str01[4].trim().equals("待审核")) {//单据是提交状态
						params_Approved.width=FlieSever.dip2px(main_01_01.this,30);
						params_Approved.rightMargin=FlieSever.dip2px(main_01_01.this,10);
						params_DeApproval.width=FlieSever.dip2px(main_01_01.this,30);
					}
					else if (str01[4].trim().equals("审核通过")) {//单据是审核通过状态
						params_AuditFailed.width=FlieSever.dip2px(main_01_01.this,30);
					}
					else if (str01[4].trim().equals("审核不通过")) {//单据是审核不通过状态
						params_DeApproval.width=FlieSever.dip2px(main_01_01.this,30);
					}
					// Setting the params back is what applies the changed widths and margins in
					// the next layout pass.
					main_01_01_toModify.setLayoutParams(params_toModify);
					main_01_01_Submission.setLayoutParams(params_Submission);
					main_01_01_Approved.setLayoutParams(params_Approved);
					main_01_01_AuditFailed.setLayoutParams(params_AuditFailed);
					main_01_01_DeApproval.setLayoutParams(params_DeApproval);
					main_01_01_toDeleteAll.setLayoutParams(params_toDeleteAll);
					// Requested only now, so by the time rows are drawn, main_01_01_04 already
					// holds the status that getView checks.
					Get_main_list01();//获取产品列表
				}
			}
			@Override
			public void onFailure(Object content) {
				super.onFailure(content);
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}
        });    	
    }
    /**
     * 获取产品列表
     */
    private  void Get_main_list01(){
    	// Attached before the request, so the list is empty until notifyDataSetChanged runs in the
    	// callback.
    	main_01_01_lv.setAdapter(mbaseAdapter);
    	//创建连接类对象  
 		Asynhttpclient client = new Asynhttpclient();	
        // 访问网址的参数 
        StringBuilder parameters = new StringBuilder();
        // The same document number is sent here under t05000 and the company id under t05047.
        parameters.append("DataType=").append("t05_00_04_03");//参数
        parameters.append("&t05000=").append(DocumentNo);//参数
        parameters.append("&t05047=").append(UserInfo[4]);//参数
        
        client.GetInfo(pathurl, parameters, new MyHandler() {
        	@Override
        	public void onSuccess(Object content) {
        		super.onSuccess(content);
        		String str00=(String)content;
				if (str00.equals("无数据")||str00.equals("请求失败")) {
					return;
				}
				// Rows are separated by the literal token "<huanhang>" and fields within a row by
				// a pipe.
				String[] str01=str00.split("<huanhang>");
				// An empty reply is skipped here; otherwise it would split into one empty row and
				// fail when its fields are indexed.
				if (str00.length()>0) {
					for (int i0 = 0; i0 < str01.length; i0++) {
						// Each row must split into at least 48 fields, indexes 0 to 47, for the
						// t05 constructor; a shorter row throws ArrayIndexOutOfBoundsException
						// inside this callback, and any extra fields are ignored.
						String[] str02=str01[i0].split("\\|", -1);
						//装载类
						t05 person=new t05(str02[0], str02[1],
								str02[2], str02[3], str02[4], str02[5], str02[6], 
								str02[7], str02[8], str02[9], str02[10], str02[11],
								str02[12], str02[13], str02[14], str02[15], str02[16], 
								str02[17], str02[18], str02[19], str02[20], str02[21],
								str02[22], str02[23], str02[24], str02[25], str02[26], 
								str02[27], str02[28], str02[29], str02[30], str02[31],
								str02[32], str02[33], str02[34], str02[35], str02[36], 
								str02[37], str02[38], str02[39], str02[40], str02[41], 
								str02[42], str02[43], str02[44], str02[45], str02[46], str02[47]);
						// Rows are appended and never cleared here; each reload runs a new
						// activity instance, which starts with an empty list.
						person00.add(person);//给list集合添加数据
					}	
					// A single refresh after all rows are added redraws the list once.
					mbaseAdapter.notifyDataSetChanged();
				}	
        	}
        	@Override
        	public void onFailure(Object content) {
        		super.onFailure(content);
        		menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
        	}
        });
    } 
        
    /**
     * 获取客户列表
     */
    private  void Get_main_list02(){
    	//创建连接类对象  
 		Asynhttpclient client = new Asynhttpclient();	
        // 访问网址的参数 
        StringBuilder parameters = new StringBuilder();
        // The customer query sends only the company id.
        parameters.append("DataType=").append("t02_04_02");//参数
        parameters.append("&CompanyId=").append(UserInfo[4]);//参数
        
        client.GetInfo(pathurl, parameters, new MyHandler() {
        	@Override
        	public void onSuccess(Object content) {
        		super.onSuccess(content);
        		String str00=(String)content;
				if (str00.equals("无数据")||str00.equals("请求失败")) {
					return;
				}
				String[] str01=str00.split("<huanhang>");
				if (str00.length()>0) {
					for (int i0 = 0; i0 < str01.length; i0++) {
						// Each customer row must give at least 20 fields; below, field 0 is used
						// as the customer id and field 1 as the display name.
						String[] str02=str01[i0].split("\\|", -1);
						//装载类
						t02 person=new t02( str02[0],str02[1], str02[2], str02[3], str02[4], str02[5], str02[6], 
								str02[7], str02[8], str02[9], str02[10], str02[11], str02[12], str02[13], str02[14], str02[15], 
								str02[16], str02[17], str02[18], str02[19]);
						// The same row also becomes a picker entry directly below.
						CustomerPerson.add(person);//给list集合添加数据
						
						//动态添加多个View布局
						TextView  ibtnAdd1 = new TextView (main_01_01.this);
						TextView ibtnAdd2= new TextView (main_01_01.this);
						ibtnAdd2.setWidth(FlieSever.dip2px(main_01_01.this,300));
						ibtnAdd2.setHeight(FlieSever.dip2px(main_01_01.this,1));
						ibtnAdd2.setBackgroundColor(Color.GRAY);
						
						// The view id is the row index, so the first customer gets id 0, the
						// second 1, and so on.
						ibtnAdd1.setId(i0);
						ibtnAdd1.setText(str02[1]);
						// Width 150 and height 80 are raw pixels, unlike the divider, which is
						// sized in dp through dip2px.
						ibtnAdd1.setWidth(150);
						ibtnAdd1.setHeight(80);
						ibtnAdd1.setTextSize(16);
						ibtnAdd1.setGravity(Gravity.CENTER_VERTICAL);//垂直居中
						// The tag holds the customer id, so the click handler can fill both header
						// fields from the view alone, without a lookup in CustomerPerson.
						ibtnAdd1.setTag(str02[0]);//给按钮添加Tag值
						ibtnAdd1.setTextColor(Color.rgb(46,137,219));//设置字体颜色
						// Picking a customer only changes the header views; the choice reaches the
						// server only when onClick_toModify is confirmed.
						ibtnAdd1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Field 1 was the display name and field 0, kept in the tag, the
								// id; they go to main_01_01_03 and main_01_01_02.
								main_01_01_02.setText(ibtnAdd1.getTag().toString());
								main_01_01_03.setText(ibtnAdd1.getText().toString());//给客户名文本框添加文字
						    	main_01_01_Customer00.setVisibility(View.INVISIBLE);//隐藏客户窗口
							}
						});
						main_01_01_Customer01.addView(ibtnAdd1);
						main_01_01_Customer01.addView(ibtnAdd2);
					}
				}	
        	}
        	@Override
        	public void onFailure(Object content) {
        		super.onFailure(content);
        		menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
        	}
        });
    } 
    
    /**
    * 关闭客户名称
    * @param view
    */
   public void onClick_toCustomerClose(View view){
	   // INVISIBLE hides the overlay but keeps its layout space; the current selection in the
	   // header is left unchanged.
	   main_01_01_Customer00.setVisibility(View.INVISIBLE);
   }
   
   /**
    * 打开客户名称
    * @param view
    */
   public void onClick_toOpenCustomer(View view){
	   // The picker opens only in the editable status, the same status in which the header enables
	   // the customer-name view.
	   if(main_01_01_04.getText().toString().trim().equals("保存单据")){
		   main_01_01_Customer00.setVisibility(View.VISIBLE);
	   }
   } 
   
   /**
    * 编辑
    * @param view
    */
   public void onClick_toEdit(View view){
		// Row editing is allowed only while the document is in the editable status.
		if (!main_01_01_04.getText().toString().trim().equals("保存单据")) {
			menu.MessageTxt("非编辑状态", "提示信息");
		}
		else{
			// Only the rows currently laid out are children, so the loop covers the visible window
			// of the list, not all of person00.
			int count = main_01_01_lv.getChildCount();//获取总记录条数
			for(int i=0;i<count;i++){
				// Each row's own views are found through that row's child, so the ids repeated
				// across rows do not clash.
				LinearLayout mode_04_00_00_IdEdit =(LinearLayout)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_IdEdit);//编辑按钮
				TextView mode_04_00_00_05=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_05);
				TextView mode_04_00_00_06=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_06);
				TextView mode_04_00_00_07=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_07);
				TextView mode_04_00_00_08=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_08);
				TextView mode_04_00_00_11=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_11);
				TextView mode_04_00_00_25=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_25);
				TextView mode_04_00_00_26 =(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_26);
				TextView mode_04_00_00_27=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_27);
				// The clicked row is found by whichever row's edit button is in the pressed state
				// while this handler runs; its texts are copied into the panel fields.
				if (mode_04_00_00_IdEdit.isPressed()==true) {
					main_01_03_04.setVisibility(View.VISIBLE);
					main_01_02_05.setText(mode_04_00_00_05.getText().toString().trim());
					main_01_02_06.setText(mode_04_00_00_06.getText().toString().trim());
					main_01_02_07.setText(mode_04_00_00_07.getText().toString().trim());
					main_01_02_08.setText(mode_04_00_00_08.getText().toString().trim());
					main_01_02_11.setText(mode_04_00_00_11.getText().toString().trim());
					main_01_02_25.setText(mode_04_00_00_25.getText().toString().trim());
					main_01_02_26.setText(mode_04_00_00_26.getText().toString().trim());
					main_01_02_27.setText(mode_04_00_00_27.getText().toString().trim());
				}
			}
		}	
    }
    
    /**
     * 删除
     * @param view
     */
    public void onClick_toDelete(View view){
		// Deleting a row is allowed only while the document is in the editable status.
		if (!main_01_01_04.getText().toString().trim().equals("保存单据")) {
			menu.MessageTxt("非编辑状态", "提示信息");
		}
		else {
			int count = main_01_01_lv.getChildCount();//获取总记录条数
			for(int i=0;i<count;i++){
				LinearLayout mode_04_00_00_IdDelete =(LinearLayout)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_IdDelete);//删除按钮
				TextView mode_04_00_00_05=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_05);
				TextView mode_04_00_00_06=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_06);
				TextView mode_04_00_00_07=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_07);
				TextView mode_04_00_00_08=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_08);
				TextView mode_04_00_00_11=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_11);
				TextView mode_04_00_00_25=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_25);
				TextView mode_04_00_00_26 =(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_26);
				TextView mode_04_00_00_27=(TextView)main_01_01_lv.getChildAt(i).findViewById(R.id.mode_04_00_00_27);
				// Same pressed-state match as in onClick_toEdit. The panel fields are filled but
				// the panel stays hidden, because the delete request reads the product code from
				// main_01_02_05.
				if (mode_04_00_00_IdDelete.isPressed()==true) {
					main_01_02_05.setText(mode_04_00_00_05.getText().toString().trim());
					main_01_02_06.setText(mode_04_00_00_06.getText().toString().trim());
					main_01_02_07.setText(mode_04_00_00_07.getText().toString().trim());
					main_01_02_08.setText(mode_04_00_00_08.getText().toString().trim());
					main_01_02_11.setText(mode_04_00_00_11.getText().toString().trim());
					main_01_02_25.setText(mode_04_00_00_25.getText().toString().trim());
					main_01_02_26.setText(mode_04_00_00_26.getText().toString().trim());
					main_01_02_27.setText(mode_04_00_00_27.getText().toString().trim());
					//点击删除记录动作
					AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定删除该记录吗？")// 设置内容
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						// The request is sent only after the user confirms in the dialog.
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							//创建连接类对象  
					 		Asynhttpclient client = new Asynhttpclient();	
					        // 访问网址的参数 
					        StringBuilder parameters = new StringBuilder();
					        parameters.append("DataType=").append("t05_00_02_00");//参数
					        // The product code is encoded through FlieSever.encode before it is
					        // appended to the parameters.
					        parameters.append("&MaterialId=").append(FlieSever.encode(main_01_02_05.getText().toString()));//参数
					        parameters.append("&CompanyId=").append(UserInfo[4]);//参数
					        
					        client.GetInfo(pathurl, parameters, new MyHandler() {
					        	@Override
					        	public void onSuccess(Object content) {
					        		super.onSuccess(content);
					        		String str00=(String)content;
					        		// Any reply other than "请求失败" counts as success here, even a
					        		// reply such as "无数据".
					        		if (!str00.equals("请求失败")) {
					        			menu.MessageTxt("删除成功!", "系统提醒");
					        			//重新加载页面
					        			Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
					        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
					        			Intent00.putExtra("pathurl", pathurl);//IP地址
					        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
					        			startActivity(Intent00);
					        			finish();//关闭当前Activity 
					        		}
					        		else{
					        			menu.MessageTxt("删除失败00", "系统提醒");
					        		}
					        	}
					        	@Override
					        	public void onFailure(Object content) {
					        		super.onFailure(content);
					        		menu.MessageTxt("删除失败01", "系统提醒");
					        	}
					        });	
						}
					}).setNegativeButton("取消", null);
					Dialog dialog = builder.create(); // 创建对话框
					dialog.show(); // 显示对话框
				}
			}
		}
	}
    
    /**
	 * 取消保存记录
	 * @param view
	 */
	public void onClick_toCancel(View view){
		// Only hides the panel; its fields keep their values until the next edit or delete
		// overwrites them.
		main_01_03_04.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 保存记录
	 * @param view
	 */
	public void onClick_Submit(View view){
		// Quantity is checked before purchase price, so only the first missing value is reported.
		if (main_01_02_25.getText().toString().trim().equals("")) {
			menu.MessageTxt("数量不能为空", "系统提示");
		}
		else if(main_01_02_11.getText().toString().trim().equals("")){
			menu.MessageTxt("采购价不能为空", "系统提示");
		}
		else {
			//判断到期日是否为空
			if(main_01_02_26.getText().toString().trim().equals("")){
				//创建SimpleDateFormat对象实例并定义好转换格式
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		        // An empty expiry date defaults to today in yyyy-MM-dd form before it is sent.
		        String dateText = sdf.format(new Date());
		        main_01_02_26.setText(dateText);
			}
			//判断批号是否为空
			if(main_01_02_27.getText().toString().trim().equals("")){
		    	// An empty batch number is sent as the literal text "null".
		    	main_01_02_27.setText("null");
			}	
			// The panel closes before the request is sent, so it stays closed whether the request
			// succeeds or fails.
			main_01_03_04.setVisibility(View.INVISIBLE);//关闭窗口
			
			//创建连接类对象  
	 		Asynhttpclient client = new Asynhttpclient();	
	        // 访问网址的参数 
	        StringBuilder parameters = new StringBuilder();
	        // Sends code, price, quantity, expiry and batch, each trimmed and encoded, plus the
	        // user id and company id unencoded.
	        parameters.append("DataType=").append("t05_00_03_00");//参数
	        parameters.append("&t05005=").append(FlieSever.encode(main_01_02_05.getText().toString().trim()));//参数 代码
	        parameters.append("&t05011=").append(FlieSever.encode(main_01_02_11.getText().toString().trim()));//参数 采购价
	        parameters.append("&t05025=").append(FlieSever.encode(main_01_02_25.getText().toString().trim()));//参数 数量
	        parameters.append("&t05026=").append(FlieSever.encode(main_01_02_26.getText().toString().trim()));//参数 有效期
	        parameters.append("&t05027=").append(FlieSever.encode(main_01_02_27.getText().toString().trim()));//参数 批号
	        parameters.append("&t05046=").append(UserInfo[0]);//参数
	        parameters.append("&t05047=").append(UserInfo[4]);//参数
	        
	        client.GetInfo(pathurl, parameters, new MyHandler() {
	        	@Override
	        	public void onSuccess(Object content) {
	        		super.onSuccess(content);
	        		String str00=(String)content;
	        		// Every success reply is shown after the prefix "提交", and the page reloads
	        		// whatever the reply says.
	        		menu.MessageTxt("提交"+str00, "系统提示");
	        		//重新加载页面
					Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
					Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
					Intent00.putExtra("pathurl", pathurl);//IP地址
					Intent00.putExtra("DocumentNo", DocumentNo);//参数
					startActivity(Intent00);
					finish();//关闭当前Activity 
	        	}
	        	@Override
	        	public void onFailure(Object content) {
	        		super.onFailure(content);
	        		menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
	        	}
	        });
		}
	}	
	
    /**
     * 删除全部
     * @param view
     */
    public void onClick_toDeleteAll(View view){
		// The whole document can be deleted only in the editable status.
		if (!main_01_01_04.getText().toString().trim().equals("保存单据")) {
			menu.MessageTxt("非可删除状态", "提示信息");
		}
		else {
			//点击删除单据动作
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定删除该单据吗？")// 设置内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					//创建连接类对象  
			 		Asynhttpclient client = new Asynhttpclient();	
			        // 访问网址的参数 
			        StringBuilder parameters = new StringBuilder();
			        parameters.append("DataType=").append("t04_00_02_00");//参数
			        // The number comes from the header view main_01_01_00, not from DocumentNo,
			        // and is sent without encoding.
			        parameters.append("&MaterialId=").append(main_01_01_00.getText().toString());//参数 单据编号
			        parameters.append("&CompanyId=").append(UserInfo[4]);//参数
			        
			        client.GetInfo(pathurl, parameters, new MyHandler() {
			        	@Override
			        	public void onSuccess(Object content) {
			        		super.onSuccess(content);
			        		String str00=(String)content;
			        		// As with row deletion, any reply except "请求失败" counts as success.
			        		if (!str00.equals("请求失败")) {
			        			menu.MessageTxt("删除成功!", "系统提醒");
			        			//返回单据列表页面
			        			Intent Intent00 =new Intent(main_01_01.this,main_01_00.class);
			        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
			        			Intent00.putExtra("pathurl", pathurl);//IP地址
			        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
			        			startActivity(Intent00);
			        			finish();//关闭当前Activity 
			        		}
			        		else{
			        			menu.MessageTxt("删除失败00", "系统提醒");
			        		}
			        	}
			        	@Override
			        	public void onFailure(Object content) {
			        		super.onFailure(content);
			        		menu.MessageTxt("删除失败01", "系统提醒");
			        	}
			        });	
				}
			}).setNegativeButton("取消", null);
			Dialog dialog = builder.create(); // 创建对话框
			dialog.show(); // 显示对话框
		}
	}
    
    /**
     * 修改
     * @param view
     */
    public void onClick_toModify(View view){
    	// Header changes are allowed only in the editable status.
    	if (!main_01_01_04.getText().toString().trim().equals("保存单据")) {
			menu.MessageTxt("非可修改状态", "提示信息");
		}
		else {
			//点击修改记录动作
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定修改该单据吗？")// 设置内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					//创建连接类对象  
			 		Asynhttpclient client = new Asynhttpclient();	
			        // 访问网址的参数 
			        StringBuilder parameters = new StringBuilder();
			        parameters.append("DataType=").append("t04_00_03_00");//参数
			        // Sends the document number and the customer id and name chosen in the picker,
			        // each encoded.
			        parameters.append("&t04000=").append(FlieSever.encode(main_01_01_00.getText().toString().trim()));//参数 单据编号
			        parameters.append("&t04002=").append(FlieSever.encode(main_01_01_02.getText().toString().trim()));//参数 客户ID
			        parameters.append("&t04003=").append(FlieSever.encode(main_01_01_03.getText().toString().trim()));//参数 客户名称
			        // Fields t04009 to t04024 are always sent as the literal text "null"; the
			        // company id goes under t04026.
			        parameters.append("&t04009=").append("null");//参数 为空
			        parameters.append("&t04010=").append("null");//参数 为空
			        parameters.append("&t04011=").append("null");//参数 为空
			        parameters.append("&t04012=").append("null");//参数 为空
			        parameters.append("&t04013=").append("null");//参数 为空
			        parameters.append("&t04014=").append("null");//参数 为空
			        parameters.append("&t04015=").append("null");//参数 为空
			        parameters.append("&t04016=").append("null");//参数 为空
			        parameters.append("&t04017=").append("null");//参数 为空
			        parameters.append("&t04018=").append("null");//参数 为空
			        parameters.append("&t04019=").append("null");//参数 为空
			        parameters.append("&t04020=").append("null");//参数 为空
			        parameters.append("&t04021=").append("null");//参数 为空
			        parameters.append("&t04022=").append("null");//参数 为空
			        parameters.append("&t04023=").append("null");//参数 为空
			        parameters.append("&t04024=").append("null");//参数 为空
			        parameters.append("&t04026=").append(UserInfo[4]);//参数
			        
			        client.GetInfo(pathurl, parameters, new MyHandler() {
			        	@Override
			        	public void onSuccess(Object content) {
			        		super.onSuccess(content);
			        		String str00=(String)content;
			        		if (!str00.equals("请求失败")) {
			        			menu.MessageTxt("修改成功!", "系统提醒");
			        			//重新加载页面
			        			Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
			        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
			        			Intent00.putExtra("pathurl", pathurl);//IP地址
			        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
			        			startActivity(Intent00);
			        			finish();//关闭当前Activity 
			        		}
			        		else{
			        			menu.MessageTxt("修改失败00", "系统提醒");
			        		}
			        	}
			        	@Override
			        	public void onFailure(Object content) {
			        		super.onFailure(content);
			        		menu.MessageTxt("修改失败01", "系统提醒");
			        	}
			        });	
				}
			}).setNegativeButton("取消", null);
			Dialog dialog = builder.create(); // 创建对话框
			dialog.show(); // 显示对话框
		}
    }
    
    /**
     * 提交
     */
    public void onClick_Submission(View view){
		// Submission needs the editable status and a customer name that is neither empty nor the
		// text "null".
		if (main_01_01_04.getText().toString().trim().equals("保存单据")) {
			if (main_01_01_03.getText().toString().trim().equals("")||main_01_01_03.getText().toString().trim().equals("null")) {
				menu.MessageTxt("请选择客户", "提示信息");
			}
			else {
				//点击提交单据动作
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定提交该单据吗？")// 设置内容
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int which) {
						//创建连接类对象  
				 		Asynhttpclient client = new Asynhttpclient();	
				        // 访问网址的参数 
				        StringBuilder parameters = new StringBuilder();
				        // Submit, approve, reverse-approve and reject all use DataType
				        // t04_00_03_01 and differ only in the Operation value.
				        parameters.append("DataType=").append("t04_00_03_01");//参数
				        parameters.append("&MaterialId=").append(main_01_01_00.getText().toString());//参数 单据编号
				        parameters.append("&Operation=").append("提交");//参数 操作
				        parameters.append("&UserId=").append(UserInfo[0]);//参数
				        parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));//参数
				        parameters.append("&CompanyId=").append(UserInfo[4]);//参数
				        
				        client.GetInfo(pathurl, parameters, new MyHandler() {
				        	@Override
				        	public void onSuccess(Object content) {
				        		super.onSuccess(content);
				        		String str00=(String)content;
				        		// Only the exact reply "成功" counts as success here, unlike the
				        		// delete and modify handlers, which accept any reply except
				        		// "请求失败".
				        		if (str00.equals("成功")) {
				        			menu.MessageTxt("提交成功!", "系统提醒");
				        			//重新加载页面
				        			Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
				        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
				        			Intent00.putExtra("pathurl", pathurl);//IP地址
				        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
				        			startActivity(Intent00);
				        			finish();//关闭当前Activity 
				        		}
				        		else{
				        			// Any other reply shows a message listing two likely causes:
				        			// no customer chosen, or a row count of zero.
				        			menu.MessageTxt("提交失败\n可能存在以下原因:\n"
				        					+ "1-未选择客户\n"
				        					+ "2-记录数量为0", "系统提醒");
				        		}
				        	}
				        	@Override
				        	public void onFailure(Object content) {
				        		super.onFailure(content);
				        		menu.MessageTxt("提交失败01", "系统提醒");
				        	}
				        });	
					}
				}).setNegativeButton("取消", null);
				Dialog dialog = builder.create(); // 创建对话框
				dialog.show(); // 显示对话框
			}
		}
		else {
			menu.MessageTxt("非可提交状态", "提示信息");
		}
    }
    
    /**
     * 审核通过
     */
    public void onClick_Approved(View view){
		// Approval is allowed only from status "待审核".
		if (main_01_01_04.getText().toString().trim().equals("待审核")) {
			//点击审核单据动作
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定审核该单据吗？")// 设置内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					//创建连接类对象  
			 		Asynhttpclient client = new Asynhttpclient();	
			        // 访问网址的参数 
			        StringBuilder parameters = new StringBuilder();
			        parameters.append("DataType=").append("t04_00_03_01");//参数
			        parameters.append("&MaterialId=").append(main_01_01_00.getText().toString());//参数 单据编号
			        parameters.append("&Operation=").append("审核");//参数 操作
			        parameters.append("&UserId=").append(UserInfo[0]);//参数
			        parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));//参数
			        parameters.append("&CompanyId=").append(UserInfo[4]);//参数
			        
			        client.GetInfo(pathurl, parameters, new MyHandler() {
			        	@Override
			        	public void onSuccess(Object content) {
			        		super.onSuccess(content);
			        		String str00=(String)content;
			        		// Same exact-reply rule as submission; on success the page reloads and
			        		// shows the new status and buttons.
			        		if (str00.equals("成功")) {
			        			menu.MessageTxt("审核成功!", "系统提醒");
			        			//重新加载页面
			        			Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
			        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
			        			Intent00.putExtra("pathurl", pathurl);//IP地址
			        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
			        			startActivity(Intent00);
		   						finish();//关闭当前Activity 
			        		}
			        		else{
			        			menu.MessageTxt("审核失败00", "系统提醒");
			        		}
			        	}
			        	@Override
			        	public void onFailure(Object content) {
			        		super.onFailure(content);
			        		menu.MessageTxt("审核失败01", "系统提醒");
			        	}
			        });	
				}
			}).setNegativeButton("取消", null);
			Dialog dialog = builder.create(); // 创建对话框
			dialog.show(); // 显示对话框
		}
		else {
			menu.MessageTxt("非可审核状态", "提示信息");
		}
    }
    
    /**
     * 反审核
     */
    public void onClick_AuditFailed(View view){
    	// Reverse approval is allowed only from status "审核通过", the one status in which the header
    	// widens this button.
    	if (main_01_01_04.getText().toString().trim().equals("审核通过")) {
			//点击反审核单据动作
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定反审核该单据吗？")// 设置内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					//创建连接类对象  
					Asynhttpclient client = new Asynhttpclient();	
					// 访问网址的参数 
					StringBuilder parameters = new StringBuilder();
					parameters.append("DataType=").append("t04_00_03_01");//参数
					parameters.append("&MaterialId=").append(main_01_01_00.getText().toString());//参数 单据编号
					parameters.append("&Operation=").append("反审核");//参数 操作
					parameters.append("&UserId=").append(UserInfo[0]);//参数
					parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));//参数
					parameters.append("&CompanyId=").append(UserInfo[4]);//参数
					
					client.GetInfo(pathurl, parameters, new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							String str00=(String)content;
							// A reply other than "成功" is reported as a likely case of products
							// from this document already having left stock.
							if (str00.equals("成功")) {
			        			menu.MessageTxt("反审核成功!", "系统提醒");
			        			//重新加载页面
			        			Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
			        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
			        			Intent00.putExtra("pathurl", pathurl);//IP地址
			        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
			        			startActivity(Intent00);
		   						finish();//关闭当前Activity 
			        		}
			        		else{
			        			menu.MessageTxt("反审核失败\n可能存在以下原因：\n单据中的产品已出库", "系统提醒");
			        		}
						}
						@Override
						public void onFailure(Object content) {
							super.onFailure(content);
							menu.MessageTxt("反审核失败01", "系统提醒");
						}
					});	
				}
			}).setNegativeButton("取消", null);
			Dialog dialog = builder.create(); // 创建对话框
			dialog.show(); // 显示对话框
		}
		else {
			menu.MessageTxt("非可反审核状态", "提示信息");
		}
    }
    
    /**
     * 驳回
     */
    public void onClick_DeApproval(View view){
    	// Rejection is allowed from "待审核" or "审核不通过", the two statuses that widen the DeApproval
    	// button.
    	if (main_01_01_04.getText().toString().trim().equals("待审核")||
    			main_01_01_04.getText().toString().trim().equals("审核不通过")) {
			//点击驳回单据动作
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定驳回该单据吗？")// 设置内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					//创建连接类对象  
					Asynhttpclient client = new Asynhttpclient();	
					// 访问网址的参数 
					StringBuilder parameters = new StringBuilder();
					parameters.append("DataType=").append("t04_00_03_01");//参数
					parameters.append("&MaterialId=").append(main_01_01_00.getText().toString());//参数 单据编号
					parameters.append("&Operation=").append("驳回");//参数 操作
					parameters.append("&UserId=").append(UserInfo[0]);//参数
					parameters.append("&UserName=").append(FlieSever.encode(UserInfo[2]));//参数
					parameters.append("&CompanyId=").append(UserInfo[4]);//参数
					
					client.GetInfo(pathurl, parameters, new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							String str00=(String)content;
							// On "成功" the page reloads, so the status and the visible buttons come
							// from the server again.
							if (str00.equals("成功")) {
			        			menu.MessageTxt("驳回成功!", "系统提醒");
			        			//重新加载页面
			        			Intent Intent00 =new Intent(main_01_01.this,main_01_01.class);
			        			Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
			        			Intent00.putExtra("pathurl", pathurl);//IP地址
			        			Intent00.putExtra("DocumentNo", DocumentNo);//参数
			        			startActivity(Intent00);
		   						finish();//关闭当前Activity 
			        		}
			        		else{
			        			menu.MessageTxt("驳回失败00", "系统提醒");
			        		}
						}
						@Override
						public void onFailure(Object content) {
							super.onFailure(content);
							menu.MessageTxt("驳回失败01", "系统提醒");
						}
					});	
				}
			}).setNegativeButton("取消", null);
			Dialog dialog = builder.create(); // 创建对话框
			dialog.show(); // 显示对话框
		}
		else {
			menu.MessageTxt("非可驳回状态", "提示信息");
		}
    }
    
    /**
	 * 重写按键事件
	 */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key opens the document list page with UserInfo and pathurl and finishes this
	    // page.
	    switch(keyCode){
	    case KeyEvent.KEYCODE_BACK:
	    	Intent  Intent00 = new Intent(this,main_01_00.class);
	    	Intent00.putExtra("UserInfo", UserInfo);//参数存入intent
			Intent00.putExtra("pathurl", pathurl);//IP地址
	    	startActivity(Intent00);
	    	finish();//关闭Activity
	    	break;
	    }
	    // Every key returns false, and super is never called, so keys other than back get no
	    // handling here.
	    return false;
	  }
	
	/**
	 * Builds one row per entry in person00. Each getView call inflates a new row (convertView is
	 * not reused) and starts a thread that loads that row's image.
	 */
	private class Myadapter_mainlist extends BaseAdapter implements ListAdapter
	{
		@Override
		public int getCount() {
			// The count follows person00, so rows appear only after notifyDataSetChanged runs
			// following an append.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row at this position is also captured by the image thread below.
			t05 person02=person00.get(position);
			View View00=View.inflate(main_01_01.this, R.layout.mode_main_04_00_00, null);
			TextView  mode_04_00_00_05=(TextView)View00.findViewById(R.id.mode_04_00_00_05);
			TextView  mode_04_00_00_06=(TextView)View00.findViewById(R.id.mode_04_00_00_06);
			TextView  mode_04_00_00_07=(TextView)View00.findViewById(R.id.mode_04_00_00_07);
			TextView  mode_04_00_00_08=(TextView)View00.findViewById(R.id.mode_04_00_00_08);
			TextView  mode_04_00_00_11=(TextView)View00.findViewById(R.id.mode_04_00_00_11);
			TextView  mode_04_00_00_25=(TextView)View00.findViewById(R.id.mode_04_00_00_25);
			TextView  mode_04_00_00_26=(TextView)View00.findViewById(R.id.mode_04_00_00_26);
			TextView  mode_04_00_00_27=(TextView)View00.findViewById(R.id.mode_04_00_00_27);
			TextView  mode_04_00_00_No=(TextView)View00.findViewById(R.id.mode_04_00_00_No);//序号
			ImageView mode_04_00_00_img=(ImageView)View00.findViewById(R.id.mode_04_00_00_img);//图片
			LinearLayout  mode_04_00_00_IdEdit =(LinearLayout)View00.findViewById(R.id.mode_04_00_00_IdEdit);//编辑按钮
			LinearLayout  mode_04_00_00_IdDelete=(LinearLayout)View00.findViewById(R.id.mode_04_00_00_IdDelete);//删除按钮
			// Row edit and delete controls show only in the editable status; INVISIBLE keeps their
			// space so the row layout does not shift.
			if (main_01_01_04.getText().toString().trim().equals("保存单据")) {
				mode_04_00_00_IdEdit.setVisibility(View.VISIBLE);
				mode_04_00_00_IdDelete.setVisibility(View.VISIBLE);
			}else {
				mode_04_00_00_IdEdit.setVisibility(View.INVISIBLE);
				mode_04_00_00_IdDelete.setVisibility(View.INVISIBLE);
			}
			mode_04_00_00_05.setText(person02.getT05005().toString());
			mode_04_00_00_06.setText(person02.getT05006().toString());
			mode_04_00_00_07.setText(person02.getT05007().toString());
			mode_04_00_00_08.setText(person02.getT05008().toString());
			mode_04_00_00_11.setText(person02.getT05011().toString());
			mode_04_00_00_25.setText(person02.getT05025().toString());
			mode_04_00_00_26.setText(person02.getT05026().toString());
			mode_04_00_00_27.setText(person02.getT05027().toString());
			// Row numbers are 1-based: position 0 shows "1" and position 4 shows "5".
			mode_04_00_00_No.setText(position+1+"");
			// The download runs off the main thread, because Android forbids network access on the
			// UI thread.
			new Thread(){
				@Override
				public void run() {
					// Any exception, such as a bad URL or a timeout, is caught and ignored, so the
					// row keeps the image set in its layout.
					try {
						//获取图片并显示到图片控件
						String imgurl=pathurl+"file/"+(person02.getT05006().toString()+".jpg").trim();
						URL url = new URL(imgurl);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						// Connect and read each give up after 5000 ms.
						conn.setConnectTimeout(5000);
						conn.setReadTimeout(5000);
						conn.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");
						// Only an HTTP 200 reply is decoded; any other code leaves the layout
						// image in place.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream is = conn.getInputStream();
							final Bitmap bitmap00 = BitmapFactory.decodeStream(is);//图片
							is.close();
							//控件只能在主线程中更新
							mode_04_00_00_img.post(new Runnable() {
								@Override
								public void run() {
									mode_04_00_00_img.setImageBitmap(bitmap00);
								}
							});
						}
						// The connection is released whether or not the image was decoded.
						conn.disconnect();
					} catch (Exception e) {
					}
				};
			}.start();
			return View00;
		}
	}
	/**
	 * Empty override: pointer-capture changes have no effect on this page.
	 */
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			// The picker's month is zero-based, hence the +1. Picking month index 2 and day 5
			// gives text like "Y-3-5", which the parse and format below turn into "Y-03-05".
			String desc = String.format("%d-%d-%d", year, monthOfYear + 1,
					dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing and then formatting again zero-pads the month and day. A ParseException is
			// ignored and leaves main_01_02_26 unchanged.
			Date date = sdf.parse(desc);
			String dateText = sdf.format(date);
			main_01_02_26.setText(dateText);
		} catch (ParseException e) {
		}
    }
}
