/*
 * Shows a server-backed list of t07 records and lets the user edit, delete or submit them as a
 * whole. On start it reads UserInfo and pathurl from the launching Intent, loads the rows
 * (DataType t07_01_01) into person00 and fetches the two totals (t07_01_04). Edit and delete copy
 * the tapped row's values into the panel fields, which later supply the key and values for the
 * update (t07_01_02) or delete (t07_01_03) request. Converting (t07_01_05) sends the whole list
 * and opens main_02_01 with the reply. After a successful change the activity starts a fresh copy
 * of itself to reload, and every screen change forwards the same UserInfo and pathurl.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t07;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class main_00_01  extends ActionBarActivity {

	/**
	 * Base server URL passed to every Asynhttpclient request and, with "file/" appended, used to
	 * fetch row images.
	 */
	String pathurl;
	menu menu;
	/**
	 * Index 0 is sent as the user id and index 4 as the company id, so the array needs at least
	 * five elements or the requests throw ArrayIndexOutOfBoundsException.
	 */
	String [] UserInfo;
	/**
	 * Label of this screen, passed to menu.onClick_toALL alongside each navigation target.
	 */
	String thisclass ="收藏(出库)";
	/**
	 * Panel fields filled from the selected row; main_00_02_05 is the key sent by both the submit
	 * and the delete requests.
	 */
	TextView main_00_02_05;
	TextView main_00_02_06;
	TextView main_00_02_07;
	TextView main_00_02_08;
	EditText main_00_02_10;
	EditText main_00_02_25;
	TextView main_00_03_00;
	TextView main_00_03_01;
	ListView main_00_03_02;
	LinearLayout main_00_03_04;
	/**
	 * Backing list for the adapter; only Get_main_list adds to it, and the screen refreshes by
	 * restarting rather than by clearing it.
	 */
	List<t07> person00 = new ArrayList<t07>();
	BaseAdapter mbaseAdapter = new Myadapter_mainlist();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_00_03);
		LinearLayout ty_menu07 = (LinearLayout) findViewById(R.id.ty_menu07);
		ty_menu07.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_07_01));
		main_00_03_02 = (ListView) findViewById(R.id.main_00_03_02);
		main_00_03_04 = (LinearLayout) findViewById(R.id.main_00_03_04);
		main_00_02_05 = (TextView) findViewById(R.id.main_00_02_05);
		main_00_02_06 = (TextView) findViewById(R.id.main_00_02_06);
		main_00_02_07 = (TextView) findViewById(R.id.main_00_02_07);
		main_00_02_08 = (TextView) findViewById(R.id.main_00_02_08);
		main_00_02_25 = (EditText) findViewById(R.id.main_00_02_25);
		main_00_02_10 = (EditText) findViewById(R.id.main_00_02_10);
		main_00_03_00 = (TextView) findViewById(R.id.main_00_03_00);
		main_00_03_01 = (TextView) findViewById(R.id.main_00_03_01);
		// 获取传递的值
	    Intent intent = getIntent();
        UserInfo=intent.getStringArrayExtra("UserInfo");	
        pathurl=intent.getStringExtra("pathurl");
        menu =new menu(main_00_01.this,pathurl,UserInfo);
        Get_main_list();
        GetCount();
	}

	private void Get_main_list() {
		
		// The adapter is attached before the request, so the list starts empty and fills when
		// notifyDataSetChanged runs.
		main_00_03_02.setAdapter(mbaseAdapter);
		final Asynhttpclient ahc = new Asynhttpclient();
		final StringBuilder parameters = new StringBuilder();
		parameters.append("DataType=").append("t07_01_01");
		parameters.append("&UserId=").append(UserInfo[0]);
		parameters.append("&CompanyId=").append(UserInfo[4]);
		ahc.GetInfo(pathurl, parameters, new MyHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				String str_result =(String) content;
				// Either sentinel reply leaves the list empty without any message.
				if (str_result.equals("无数据")||str_result.equals("请求失败")) {
				}else{
					// Rows are separated by the "<huanhang>" token and fields by "|"; a reply
					// "a|b|…<huanhang>c|d|…" yields two rows.
					String [] spList = str_result.split("<huanhang>");
					// An empty reply skips parsing; splitting "" would give one row with no field
					// 1.
					if (str_result.length()>0) {
						for (int i=0;i<spList.length;i++) {
							// Limit -1 keeps trailing empty fields: "x|y||" gives four entries
							// instead of two, so rows ending in blanks still reach 48 fields; a
							// row with fewer than 48 throws inside the callback.
							String [] str = spList[i].split("\\|", -1);
							t07 person = new t07(str[0], str[1], str[2], 
									str[3], str[4], str[5], str[6], str[7], 
									str[8], str[9], str[10], str[11], 
									str[12], str[13], str[14], str[15], 
									str[16], str[17], str[18], str[19], 
									str[20], str[21], str[22], str[23], 
									str[24], str[25], str[26], str[27], 
									str[28], str[29], str[30], str[31], 
									str[32], str[33], str[34], str[35], 
									str[36], str[37], str[38], str[39], 
									str[40], str[41], str[42], str[43],
									str[44], str[45], str[46], str[47]);
							person00.add(person);
						}
						// Notified once after all rows are added, so the list redraws a single
						// time.
						mbaseAdapter.notifyDataSetChanged();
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
	 * Each handler delegates to menu with a target label and this screen's label.
	 */
	public void onClick_to05 (View view) {
		menu.onClick_toALL(view,"库存查询",thisclass);
	}
	public void onClick_to06 (View view) {
		menu.onClick_toALL(view,"入库单",thisclass);
	}
	public void onClick_to07 (View view) {
		menu.onClick_toALL(view,"出库单",thisclass);
	}
	public void onClick_to08 (View view) {
		
		menu.onClick_toALL(view,"设置",thisclass);
	}
	
	/**
	 * Opens main_00_00 with the same extras and finishes this activity so it leaves the back
	 * stack.
	 */
	public void onClick_toLogon_00 (View view) {
		final Intent intent = new Intent(main_00_01.this,main_00_00.class);
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		startActivity(intent);
		finish();	
	}
	
	/**
	 * Scans only the row views currently attached to the ListView and picks the one whose edit
	 * view reports pressed when this handler runs; with three rows on screen and the second's
	 * button pressed, only i = 1 matches.
	 */
	public void onClick_toEdit (View view) {
		int nub = main_00_03_02.getChildCount();
		for (int i=0;i<nub;i++) {
			View item = main_00_03_02.getChildAt(i);
			LinearLayout mode_00_03_00_IdEdit =(LinearLayout) item.findViewById(R.id.mode_00_03_00_IdEdit);
			TextView mode_00_03_00_05 = (TextView) item.findViewById(R.id.mode_00_03_00_05);
			TextView mode_00_03_00_06 = (TextView) item.findViewById(R.id.mode_00_03_00_06);
			TextView mode_00_03_00_07 = (TextView) item.findViewById(R.id.mode_00_03_00_07);
			TextView mode_00_03_00_08 = (TextView) item.findViewById(R.id.mode_00_03_00_08);
			TextView mode_00_03_00_10 = (TextView) item.findViewById(R.id.mode_00_03_00_10);
			TextView mode_00_03_00_25 = (TextView) item.findViewById(R.id.mode_00_03_00_25);
			if (mode_00_03_00_IdEdit.isPressed()) {
				// This shows the edit panel filled from the tapped row.
				main_00_03_04.setVisibility(View.VISIBLE);
				main_00_02_05.setText(mode_00_03_00_05.getText().toString().trim());
				main_00_02_06.setText(mode_00_03_00_06.getText().toString().trim());
				main_00_02_07.setText(mode_00_03_00_07.getText().toString().trim());
				main_00_02_08.setText(mode_00_03_00_08.getText().toString().trim());
				main_00_02_10.setText(mode_00_03_00_10.getText().toString().trim());
				main_00_02_25.setText(mode_00_03_00_25.getText().toString().trim());
			}
		}
		
	}
	
	/**
	 * Same scan as onClick_toEdit; the row is copied into the still-hidden panel so the confirm
	 * callback can read its key from main_00_02_05.
	 */
	public void onClick_toDelete (View view) {
		int nub = main_00_03_02.getChildCount();
		for (int i=0;i<nub;i++) {
			View item = main_00_03_02.getChildAt(i);
			LinearLayout mode_00_03_00_IdDelete =(LinearLayout) item.findViewById(R.id.mode_00_03_00_IdDelete);
			TextView mode_00_03_00_05 = (TextView) item.findViewById(R.id.mode_00_03_00_05);
			TextView mode_00_03_00_06 = (TextView) item.findViewById(R.id.mode_00_03_00_06);
			TextView mode_00_03_00_07 = (TextView) item.findViewById(R.id.mode_00_03_00_07);
			TextView mode_00_03_00_08 = (TextView) item.findViewById(R.id.mode_00_03_00_08);
			TextView mode_00_03_00_10 = (TextView) item.findViewById(R.id.mode_00_03_00_10);
			TextView mode_00_03_00_25 = (TextView) item.findViewById(R.id.mode_00_03_00_25);
			if (mode_00_03_00_IdDelete.isPressed()) {
				main_00_02_05.setText(mode_00_03_00_05.getText().toString().trim());
				main_00_02_06.setText(mode_00_03_00_06.getText().toString().trim());
				main_00_02_07.setText(mode_00_03_00_07.getText().toString().trim());
				main_00_02_08.setText(mode_00_03_00_08.getText().toString().trim());
				main_00_02_10.setText(mode_00_03_00_10.getText().toString().trim());
				main_00_02_25.setText(mode_00_03_00_25.getText().toString().trim());
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示信息");
				builder.setMessage("确定删除该记录吗？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only after the user confirms; the key is encoded with
						// FlieSever.encode while the user and company ids are appended as they
						// are.
						final Asynhttpclient ahc = new Asynhttpclient();
						final StringBuilder parameters = new StringBuilder();
						parameters.append("DataType=").append("t07_01_03");
						parameters.append("&t07005=").append(FlieSever.encode(main_00_02_05.getText().toString()));
						parameters.append("&t07046=").append(UserInfo[0]);
						parameters.append("&t07047=").append(UserInfo[4]);
						ahc.GetInfo(pathurl, parameters, new MyHandler() {
							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								String str_result =(String) content;
								// Only the exact failure reply counts as an error; any other text
								// is treated as success.
								if (str_result.equals("请求失败")) {
									menu.MessageTxt("删除失败00", "系统提醒");
								}else{
									menu.MessageTxt("删除成功!", "系统提醒");
									// Restarting this activity reloads both the list and the
									// totals.
									final Intent intent = new Intent(main_00_01.this,main_00_01.class);
									intent.putExtra("UserInfo", UserInfo);
									intent.putExtra("pathurl", pathurl);
									startActivity(intent);
									finish();	
								}
							}
							
							@Override
							public void onFailure(Object content) {
								super.onFailure(content);
								menu.MessageTxt("删除失败01", "系统提醒");
							}
						});

					}
				});
				// A null listener means Cancel just dismisses the dialog.
				builder.setNegativeButton("取消",null);
				Dialog noticeDialog;
				noticeDialog = builder.create();//获得Dialog
				noticeDialog.show();
			}
		}
		
	}
	public void onClick_toCancel (View view) {
		// INVISIBLE hides the panel but keeps its layout space.
		main_00_03_04.setVisibility(View.INVISIBLE);
	}
	public void onClick_Submit (View view) {
		// Quantity is checked before price, and only for emptiness after trimming; non-numeric
		// text is sent unchanged.
		if (main_00_02_25.getText().toString().trim().equals("")) {
			menu.MessageTxt("数量不能为空", "系统提示");	
		}else if (main_00_02_10.getText().toString().trim().equals("")) {
			menu.MessageTxt("销售价不能为空", "系统提示");	
		}else{
			// The panel is hidden before the request, so a failure leaves it closed with the typed
			// values still in the fields.
			main_00_03_04.setVisibility(View.INVISIBLE);
			final Asynhttpclient ahc = new Asynhttpclient();
			final StringBuilder parameters = new StringBuilder();
			parameters.append("DataType=").append("t07_01_02");
			// All three panel values are trimmed and then encoded; the user and company ids are
			// appended raw.
			parameters.append("&t07005=").append(FlieSever.encode(main_00_02_05.getText().toString().trim()));
			parameters.append("&t07010=").append(FlieSever.encode(main_00_02_10.getText().toString().trim()));
			parameters.append("&t07025=").append(FlieSever.encode(main_00_02_25.getText().toString().trim()));
			parameters.append("&t07046=").append(UserInfo[0]);
			parameters.append("&t07047=").append(UserInfo[4]);
			ahc.GetInfo(pathurl, parameters, new MyHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					String str_result =(String) content;
					// Any reply text is shown after the prefix, and the screen restarts whatever
					// the reply says.
					menu.MessageTxt("提交"+str_result, "系统提示");
					final Intent intent = new Intent(main_00_01.this,main_00_01.class);
					intent.putExtra("UserInfo", UserInfo);
					intent.putExtra("pathurl", pathurl);
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailure(Object content) {
					super.onFailure(content);
					menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
				}
			});
		}

	}
	
	// 提交出库单
	public void onClick_Convertto0100 (View view) {
		// Confirmation dialog; the request goes out only from the positive button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示信息");
		builder.setMessage("确定提交出库单吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Asynhttpclient ahc = new Asynhttpclient();
				StringBuilder parameters = new StringBuilder();
				parameters.append("DataType=").append("t07_01_05");
				// Combines UserInfo[2] with UserInfo[0] in parentheses, so "X" and "7" encode
				// "X(7)".
				parameters.append("&t06005=").append(FlieSever.encode(UserInfo[2]+"("+UserInfo[0]+")"));
				parameters.append("&t06025=").append(UserInfo[0]);
				parameters.append("&t06026=").append(UserInfo[4]);
				ahc.GetInfo(pathurl, parameters, new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						String str_result =(String) content;
						// Any other trimmed reply is taken as the new document number and passed
						// to main_02_01 as DocumentNo.
						if (str_result.toString().trim().equals("请求失败")) {
							menu.MessageTxt("提交失败，可能存在以下原因：\n1-收藏夹(出库)为空", "系统提示"); 
						}else{
							menu.MessageTxt("提交成功", "系统提示");
							final Intent intent = new Intent(main_00_01.this,main_02_01.class);
							intent.putExtra("UserInfo", UserInfo);
							intent.putExtra("pathurl", pathurl);
							intent.putExtra("DocumentNo", str_result);
							startActivity(intent);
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
		builder.setNegativeButton("取消",null);
		Dialog noticeDialog;
		noticeDialog = builder.create();//获得Dialog
		noticeDialog.show();

	}
	
	/**
	 * Expects a reply of the form "kinds|quantity", for example "3|12", which becomes the labels
	 * with 3 and 12 appended.
	 */
	public void GetCount() {
		Asynhttpclient ahc = new Asynhttpclient();
		StringBuilder parameters = new StringBuilder();
		parameters.append("DataType=").append("t07_01_04");
		parameters.append("&UserId=").append(UserInfo[0]);
		parameters.append("&CompanyId=").append(UserInfo[4]);
		ahc.GetInfo(pathurl, parameters, new MyHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				String str_result =(String) content;
				// split without a limit drops trailing empty strings, so "3|" gives one element
				// and leaves both labels unchanged.
				String[] splist = str_result.trim().split("\\|");
				if (splist.length==2) {
					main_00_03_00.setText("种类:"+splist[0]);
					main_00_03_01.setText("数量:"+splist[1]);
				}
			}

			@Override
			public void onFailure(Object content) {
				super.onFailure(content);
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}

		});
	}
	// 后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts main_00_00 with the same extras and finishes this activity, and false
		// reports every key as not consumed.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			final Intent intent = new Intent(main_00_01.this,main_00_00.class);
			intent.putExtra("UserInfo", UserInfo);
			intent.putExtra("pathurl", pathurl);
			startActivity(intent);	
			finish();
		}
		return false;
	}
	
	/**
	 * Same navigation as onClick_toLogon_00: main_00_00 with the same extras, then finish.
	 */
	public void onClick_tomain_00_00 (View view) {
		final Intent intent = new Intent(main_00_01.this,main_00_00.class);
		intent.putExtra("UserInfo", UserInfo);
		intent.putExtra("pathurl", pathurl);
		startActivity(intent);
		finish();	
	}
	
	/**
	 * Renders person00 rows using outer-class fields directly, so it must only be used while this
	 * activity is alive.
	 */
	private class Myadapter_mainlist extends BaseAdapter implements
			android.widget.ListAdapter {

		@Override
		public int getCount() {
			// The row count follows person00, so it is zero until the first load succeeds.
			return person00.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply positions, so they are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final t07 person = person00.get(position);
			// Each call inflates a fresh row from mode_main_00_03_00 and starts its own image
			// download.
			View view = View.inflate(main_00_01.this,R.layout.mode_main_00_03_00, null);
			TextView mode_00_03_00_05 = (TextView) view.findViewById(R.id.mode_00_03_00_05);
			TextView mode_00_03_00_06 = (TextView) view.findViewById(R.id.mode_00_03_00_06);
			TextView mode_00_03_00_07 = (TextView) view.findViewById(R.id.mode_00_03_00_07);
			TextView mode_00_03_00_08 = (TextView) view.findViewById(R.id.mode_00_03_00_08);
			TextView mode_00_03_00_10 = (TextView) view.findViewById(R.id.mode_00_03_00_10);
			TextView mode_00_03_00_25 = (TextView) view.findViewById(R.id.mode_00_03_00_25);
			TextView mode_00_03_00_26 = (TextView) view.findViewById(R.id.mode_00_03_00_26);
			TextView mode_00_03_00_27 = (TextView) view.findViewById(R.id.mode_00_03_00_27);
			TextView mode_00_03_00_No = (TextView) view.findViewById(R.id.mode_00_03_00_No);
			final ImageView mode_00_03_00_img = (ImageView) view.findViewById(R.id.mode_00_03_00_img);
			mode_00_03_00_05.setText(person.getT07005().toString());
			mode_00_03_00_06.setText(person.getT07006().toString());
			mode_00_03_00_07.setText(person.getT07007().toString());
			mode_00_03_00_08.setText(person.getT07008().toString());
			mode_00_03_00_10.setText(person.getT07010().toString());
			mode_00_03_00_25.setText(person.getT07025().toString());
			mode_00_03_00_26.setText(person.getT07026().toString());
			mode_00_03_00_27.setText(person.getT07027().toString());
			// Shows a one-based row number, so position 0 displays "1".
			mode_00_03_00_No.setText((position+1)+"");	
			
			// The image is fetched off the main thread because network access there throws
			// NetworkOnMainThreadException.
			new Thread(){
				@Override
				public void run() {
					try {
						String url = pathurl+"file/" +(person.getT07006().toString()+".jpg").trim();
						URL uil =new URL(url);
						HttpURLConnection httpUrl = (HttpURLConnection)uil.openConnection();
						httpUrl.setRequestMethod("GET");
						// Five-second connect and read limits bound how long each row's thread can
						// wait.
						httpUrl.setConnectTimeout(5000);
						httpUrl.setReadTimeout(5000);
						// Sends a fixed browser-style User-Agent header with the image request.
						httpUrl.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");
						// Only HTTP 200 is decoded; any other status leaves the image view as it
						// was inflated.
						if (httpUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream is = httpUrl.getInputStream();
							// BitmapFactory.decodeStream returns null for data it cannot decode,
							// in which case the view is set to no image.
							final Bitmap bitmap = BitmapFactory.decodeStream(is);
							is.close();
							// 在主线程中设置图片
							mode_00_03_00_img.post(new Runnable() {
								@Override
								public void run() {
									mode_00_03_00_img.setImageBitmap(bitmap);
								}
							});
						}
						// Disconnect runs after any status code; an exception skips it along with
						// the image.
						httpUrl.disconnect();
					} catch (Exception e) {
					}
				};
			}.start();
			
			
			

			return view;
		}
		
	}

}
