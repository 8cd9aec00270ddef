/*
 * Shows a server-supplied list of documents and lets the user filter it, open one, or go to
 * scanning. onCreate reads the user array, the server path and an optional filter text from the
 * launching intent, then builds the shared menu helper. It then sends two requests whose replies
 * arrive through MyHandler callbacks: GetCount fills the count label, and Get_main_list parses
 * rows into t06 objects. Every row goes into person00, and rows that pass the filter also go into
 * person01, which is the only list the adapter reads. Searching restarts this activity with the
 * typed text as the new filter instead of filtering the current list.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t06;

import java.util.ArrayList;
import java.util.List;

public class main_02_00 extends ActionBarActivity
{
	/**
	 * Only index 0 (sent as UserId) and index 4 (sent as CompanyId) are read here; the whole array
	 * is passed unchanged to every activity started from this screen.
	 */
	String[] UserInfo;
	String pathurl;
	ListView main_02_00_lv;
	TextView tv_number;
	String thisclass = "出库单";
	EditText main_02_00_00;
	menu menu;
	
	/**
	 * The string "null" means no filter. Get_main_list compares the trimmed text with "null", so
	 * typing the word null also turns filtering off.
	 */
	String Category00 = "null";

	/**
	 * person00 collects every parsed row, while person01 collects only the rows that pass the
	 * filter and is what the list shows.
	 */
	List<t06> person00 = new ArrayList<t06>();
	List<t06> person01 = new ArrayList<t06>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_02_00);

		LinearLayout ty_menu07 = (LinearLayout) findViewById(R.id.ty_menu07);
		ty_menu07.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wms_07_01));

		main_02_00_00 = (EditText) findViewById(R.id.main_02_00_00);
		tv_number = (TextView) findViewById(R.id.tv_number);

		main_02_00_lv = (ListView) findViewById(R.id.main_02_00_lv);

		Intent intent = getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		pathurl = intent.getStringExtra("pathurl");
		Category00 = intent.getStringExtra("Category00");
		// A missing extra becomes the no-filter marker; otherwise the filter is copied back into
		// the search box so it stays visible after onClick_toSearch restarts the screen.
		if (Category00 == null) 
		{
			Category00 = "null";
		} else 
		{
			main_02_00_00.setText(Category00);
		}

		// The menu must exist before the requests below, because their failure callbacks call
		// menu.MessageTxt.
		menu = new menu(this, pathurl, UserInfo);

		GetCount();
		
		Get_main_list();
	}

	public void onClick_to05(View view)
	{
		menu.onClick_toALL(view, "库存查询", thisclass);
	}

	public void onClick_to06(View view)
	{
		menu.onClick_toALL(view, "入库单", thisclass);
	}

	public void onClick_to07(View view)
	{
		menu.onClick_toALL(view, "出库单", thisclass);
	}

	public void onClick_to08(View view)
	{
		menu.onClick_toALL(view, "设置", thisclass);
	}

	// 退出当前功能
	public void onClick_toLogon_00(View v)
	{
		finish();
	}

	public void GetCount()
	{
		Asynhttpclient myAsynhttpclient = new Asynhttpclient();
		StringBuilder sb_GetInfo = new StringBuilder();
		// Builds a query such as
		// "DataType=t07_01_04&UserId=<UserInfo[0]>&CompanyId=<UserInfo[4]>".
		sb_GetInfo.append("DataType=").append("t07_01_04").append("&UserId=")
				.append(UserInfo[0]).append("&CompanyId=")
				.append(UserInfo[4]);

		myAsynhttpclient.GetInfo(pathurl, sb_GetInfo, new MyHandler() 
		{
			@Override
			public void onSuccess(Object msg) 
			{
				super.onSuccess(msg);
				String temp = (String) msg;
				// Only a reply with exactly two '|' parts is used, and its first part is shown;
				// for example, "12|5" shows 12, while "12" leaves the label unchanged.
				String[] person = temp.trim().split("\\|");  
				if (person.length == 2) {
					tv_number.setText(person[0]);
					 
				}
			}

			@Override
			public void onFailure(Object msg)
			{

				super.onFailure(msg);
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}
		});
	}

	public void onClick_tomain_04_00(View view)
	{
		Intent intent = new Intent(this, main_00_01.class);
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		startActivity(intent);
		// Finishing removes this list, so going back from main_00_01 does not return here.
		finish();
	}

	//扫码出库
	public void onClick_tomain_02_02(View view)
	{
		Intent intent = new Intent(this, main_02_02.class);
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		// No finish here, so pressing back in the scan screen returns to this list.
		startActivity(intent);
	}

	private void Get_main_list()
	{

		// Only person00 is reset here; person01 starts empty because each search creates a new
		// instance of this activity.
		person00 = new ArrayList<t06>();
		Asynhttpclient myAsynhttpclient = new Asynhttpclient();
		StringBuilder sb_GetInfo = new StringBuilder();
		sb_GetInfo.append("DataType=").append("t06_00_04_02").append("&CompanyId=").append(UserInfo[4]);

		myAsynhttpclient.GetInfo(pathurl, sb_GetInfo, new MyHandler() 
		{
			@Override
			public void onSuccess(Object msg) 
			{
				super.onSuccess(msg);

				String temp = (String) msg;
				// Both literal replies are treated as an empty result, and an adapter is still set
				// so the list shows zero rows.
				if (temp.equals("无数据") || temp.equals("请求失败")) 
				{

					main_02_00_lv.setAdapter(new Myadapter_mainlist());

				} else 
				{
					// Rows are separated by the literal token "<huanhang>" and fields by '|'. The
					// limit of -1 keeps trailing empty fields, so "a|b|" gives three parts, and a
					// row needs at least 27 fields for indices 0 to 26.
					String[] person = temp.split("<huanhang>");
					int i;
					String[] contentStr;
					t06 per;
					// Splitting an empty reply would give one empty row, so this check makes an
					// empty reply produce no rows.
					if (temp.length() > 0) {
						for (i = 0; i < person.length; i++) {
							contentStr = person[i].split("\\|", -1);
							per = new t06(contentStr[0],
									contentStr[1], contentStr[2], contentStr[3],
									contentStr[4], contentStr[5], contentStr[6],
									contentStr[7], contentStr[8], contentStr[9],
									contentStr[10], contentStr[11], contentStr[12], 
									contentStr[13], contentStr[14], contentStr[15],
									contentStr[16], contentStr[17], contentStr[18], 
									contentStr[19], contentStr[20], contentStr[21],
									contentStr[22], contentStr[23], contentStr[24], 
									contentStr[25], contentStr[26]);
							
							person00.add(per);	
							// The filter is a substring match against trimmed fields 0 to 5 and
							// field 7; field 6 is not checked. For example, the filter "A12" keeps
							// a row whose field 1 is "XA123".
							if(!Category00.toString().trim().equals("null"))
							{
								if(contentStr[0].toString().trim().indexOf(Category00.toString().trim()) != -1  ||
										contentStr[1].toString().trim().indexOf(Category00.toString().trim()) != -1 ||
										contentStr[2].toString().trim().indexOf(Category00.toString().trim()) != -1 ||
										contentStr[3].toString().trim().indexOf(Category00.toString().trim()) != -1 ||
										contentStr[4].toString().trim().indexOf(Category00.toString().trim()) != -1 ||
										contentStr[5].toString().trim().indexOf(Category00.toString().trim()) != -1 ||
										contentStr[7].toString().trim().indexOf(Category00.toString().trim()) != -1 
										)
								{
									person01.add(per);
								}
							}else
							{
								person01.add(per);
							}
						}
						
						// The adapter is set only after the loop, so it sees the complete
						// person01.
						main_02_00_lv.setAdapter(new Myadapter_mainlist());
					} else {

						main_02_00_lv.setAdapter(new Myadapter_mainlist());

					}
				}
			}

			@Override
			public void onFailure(Object msg) {
				super.onFailure(msg);
				// The list is still given an adapter so it shows no rows behind the error dialog.
				main_02_00_lv.setAdapter(new Myadapter_mainlist());
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}

		});

	}


	/**
	 * Backed by person01. getItem and getItemId return 0, so rows can only be read through
	 * getView.
	 */
	private class Myadapter_mainlist extends BaseAdapter implements ListAdapter 
	{

		public int getCount() 
		{
			return person01.size();
		}

		public Object getItem(int position) 
		{

			return 0;
		}

		public long getItemId(int position)
		{

			return 0;
		}

		/**
		 * A new row view is inflated on every call without reusing convertView. It shows fields 3,
		 * 1, 4 and 0; field 0 goes into mode_02_00_00, which onClick_toEdit later reads as the
		 * document number.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{

			// 得到list所在位置对应的物品
			t06 per = person01.get(position);
			// 得到view对象
			View view = View.inflate(main_02_00.this,
					R.layout.mode_main_02_00_00, null);
			TextView mode_02_00_03 = (TextView) view
					.findViewById(R.id.mode_02_00_03);
			TextView mode_02_00_01 = (TextView) view
					.findViewById(R.id.mode_02_00_01);
			TextView mode_02_00_04 = (TextView) view
					.findViewById(R.id.mode_02_00_04);
			TextView mode_02_00_00 = (TextView) view
					.findViewById(R.id.mode_02_00_00);
			
			mode_02_00_03.setText(per.getT06003().toString());
			mode_02_00_01.setText(per.getT06001().toString());
			mode_02_00_04.setText(per.getT06004().toString());
			mode_02_00_00.setText(per.getT06000().toString());
			
			return view;
		}

	}

	// 编辑
	public void onClick_toEdit(View view)
	{
		LinearLayout mode_02_00_id;
		TextView mode_02_00_00;
		// Only rows currently on screen are checked. The row whose container is pressed at click
		// time supplies its field-0 text as DocumentNo.
		int count = main_02_00_lv.getChildCount();
		for (int i = 0; i < count; i++) 
		{
			// init components
			mode_02_00_id = (LinearLayout) main_02_00_lv.getChildAt(i).findViewById(R.id.mode_02_00_id);
			mode_02_00_00 = (TextView) main_02_00_lv.getChildAt(i).findViewById(R.id.mode_02_00_00);
			if (mode_02_00_id.isPressed()) 
			{
				Intent intent = new Intent(this, main_02_01.class);
				intent.putExtra("UserInfo", UserInfo);
				intent.putExtra("pathurl", pathurl);
				intent.putExtra("DocumentNo", mode_02_00_00.getText().toString().trim());
				startActivity(intent);
				finish();
				
			}
		}
	}
	
	//进入查询
	public void onClick_toSearch(View view)
	{
		// Starts a new instance with the box text as Category00 and finishes this one, so the new
		// instance repeats both requests and applies the filter while parsing.
		Intent intent = new Intent(this, main_02_00.class);
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		intent.putExtra("Category00", main_02_00_00.getText().toString());
		startActivity(intent);
		finish();
	}
	
	public void onClick_SetServiceLife(View view) 
	{
		// Opens main_02_04 with the same user data and closes this list.
		Intent intent = new Intent(this, main_02_04.class);
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		startActivity(intent);
		finish();
	}


}
