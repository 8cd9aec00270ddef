/*
 * Shows the 入库单 list screen: a total count and a list of rows fetched from the server, optionally
 * filtered by a keyword. onCreate reads the user info array and server path from the launching
 * Intent. It then starts two asynchronous requests: one fills the total label, the other parses
 * rows into t04 objects and binds an adapter over filteredPersons. Search relaunches this same
 * screen with the typed keyword. Pressing a row opens main_01_01 with that row's document number.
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
import com.lantaza.wms.backstage.t04;

import java.util.ArrayList;
import java.util.List;

public class main_01_00 extends ActionBarActivity {

	// 1.本地变量
	String thisclass = "入库单",category = "null";// 处理逻辑 参数
	EditText main_01_00_00;
	String pathurl, UserInfo[];// 用户信息
	/**
	 * allPersons receives every parsed row, while filteredPersons holds only the rows the adapter
	 * shows.
	 */
	List<t04> allPersons = new ArrayList<t04>();
	List<t04> filteredPersons = new ArrayList<t04>();
	TextView tv_number; // 总计
	ListView main_01_00_lv; // 明细显示

	menu menu;// 导航菜单栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_01_00);

		// 1.初始化ActionBar，设置当前活动菜单图标区分标识
		LinearLayout ty_menu06 = (LinearLayout) findViewById(R.id.ty_menu06);
		ty_menu06.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.wms_06_01));
		// 1.绑定控件初始化参数
		main_01_00_00 = (EditText) findViewById(R.id.main_01_00_00); // 关键词
		tv_number = (TextView) findViewById(R.id.tv_number); // 总计
		main_01_00_lv = (ListView) findViewById(R.id.main_01_00_lv); // 明细显示

		// 2.从上一个页面接收数据
		Intent i = getIntent();
		UserInfo = i.getStringArrayExtra("UserInfo");
		pathurl = i.getStringExtra("pathurl");
		// Only onClick_toSearch supplies Category00, so on a plain open this is null.
		category = i.getStringExtra("Category00"); // 关键词
		// 处理业务数据
		if (category == null) {
			// Get_main_list tests for this literal string, not for a null reference, to skip
			// filtering.
			category = "null";
		} else {
			main_01_00_00.setText(category);

		}
		// menu must exist before the requests start, because their failure handlers call
		// menu.MessageTxt.
		menu = new menu(this, pathurl, UserInfo);

		// Both requests are asynchronous, so either may finish first.
		GetCount();// 明细总数
		Get_main_list(); // 列表数据获取
	}

	// 导航菜单
	public void onClick_to05(View v) { // 6.实现点击导航菜单 -> 启动指定页面
		menu.onClick_toALL(v, "库存查询", thisclass);
	}

	public void onClick_to06(View v) { // 6.实现点击导航菜单 -> 启动指定页面
		menu.onClick_toALL(v, "入库单", thisclass);
	}

	public void onClick_to07(View v) { // 6.实现点击导航菜单 -> 启动指定页面
		menu.onClick_toALL(v, "出库单", thisclass);
	}

	public void onClick_to08(View v) { // 6.实现点击导航菜单 -> 启动指定页面
		menu.onClick_toALL(v, "设置", thisclass);
	}

	// 5.标题栏（菜单栏）
	public void onClick_toLogon_00(View v) {
		this.finish();
	}

	// 服务器端获取统计数量
	public void GetCount() {
		Asynhttpclient client = new Asynhttpclient();
		StringBuilder sb = new StringBuilder();
		// UserInfo must hold at least five entries: index 0 is sent as UserId and index 4 as
		// CompanyId.
		sb.append("DataType=").append("t05_01_04").append("&UserId=")
				.append(UserInfo[0]).append("&CompanyId=").append(UserInfo[4]);
		client.GetInfo(pathurl, sb, new MyHandler() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				String str = ((String) o).trim();
				// The reply must split into exactly two pipe-separated parts, e.g. "12|x" shows
				// 12; any other shape leaves the label unchanged.
				String[] rep = str.split("\\|");// 切割反馈数据
				// 2.标签处理
				if (rep.length == 2) {
					tv_number.setText(rep[0]);
				}
			}

			@Override
			public void onFailure(Object o) {
				super.onFailure(o);
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}

		});
	}

	/**
	 * Only user info and path are forwarded, so the target screen gets no keyword.
	 */
	public void onClick_tomain_04_00(View v) { // 6.实现点击导航菜单 -> 启动指定页面
		Intent i = new Intent(this, main_04_00.class);
		i.putExtra("UserInfo", UserInfo);// 用户信息
		i.putExtra("pathurl", pathurl);
		this.startActivity(i);
		this.finish();
	}

	// 1.获取数据 入库单列表
	private void Get_main_list() {
		Asynhttpclient client = new Asynhttpclient();
		StringBuilder sb = new StringBuilder();
		sb.append("DataType=").append("t04_00_04_02").append("&CompanyId=")
				.append(UserInfo[4]);
		client.GetInfo(pathurl, sb, new MyHandler() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				String str = (String) o;
				// These two literal replies mean no rows or a failed request, and both end with an
				// adapter over the current filteredPersons.
				if (!str.equals("无数据") && !str.equals("请求失败")) {
					String[] sep = str.split("<huanhang>");// 字段换行切割
					// 1.数据处理
					if (str.length() > 0) {
						Myadapter_mainlist ma = new Myadapter_mainlist();
						int count = filteredPersons.size();
						for (int i = 0; i < count; i++) {
							filteredPersons.remove(i);
						}
						for (int i = 0; i < sep.length; i++) {
							// Each row must yield at least 27 fields (indices 0 to 26). The limit
							// -1 keeps trailing empty fields, so they count.
							String[] fields = sep[i].split("\\|", -1);
							t04 person = new t04(fields[0], fields[1],
									fields[2], fields[3], fields[4],
									fields[5], fields[6], fields[7],
									fields[8], fields[9], fields[10],
									fields[11], fields[12], fields[13],
									fields[14], fields[15], fields[16],
									fields[17], fields[18], fields[19],
									fields[20], fields[21], fields[22],
									fields[23], fields[24], fields[25],
									fields[26]);
							allPersons.add(person);

							// The keyword is matched as a trimmed substring of fields 0 to 5 and
							// 7; field 6 is not checked. E.g. keyword "A1" keeps a row whose field
							// 1 is "RA12". An empty keyword matches every row, because indexOf("")
							// returns 0.
							if (!category.toString().trim().equals("null")) { // 条件过滤
								if (fields[0].toString().trim().indexOf(category.toString().trim()) != -1
										|| fields[1].toString().trim().indexOf(category.toString().trim()) != -1
										|| fields[2]
												.toString()
												.trim()
												.indexOf(
														category.toString()
																.trim()) != -1
										|| fields[3].toString().trim().indexOf(category.toString().trim()) != -1
										|| fields[4].toString().trim().indexOf(category.toString().trim()) != -1
										|| fields[5].toString().trim().indexOf(category.toString().trim()) != -1 

										|| fields[7].toString().trim().indexOf(category.toString().trim()) != -1) {
									filteredPersons.add(person);
								}
							} else {
								filteredPersons.add(person);
							}
						}
						// The adapter reads filteredPersons live, so it is bound only after the
						// loop has filled the list.
						main_01_00_lv.setAdapter(ma); // 展示过滤后的内容
					} else {
						Myadapter_mainlist ma = new Myadapter_mainlist();
						main_01_00_lv.setAdapter(ma);
					}
				} else {
					Myadapter_mainlist ma = new Myadapter_mainlist();
					main_01_00_lv.setAdapter(ma);
				}
			}

			@Override
			public void onFailure(Object o) {
				super.onFailure(o);
				Myadapter_mainlist ma = new Myadapter_mainlist();
				main_01_00_lv.setAdapter(ma);
				menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}
		});
	}

	/**
	 * Adapter over filteredPersons that inflates a fresh row view on each getView call. Each row
	 * shows T04000 (document number), T04001, T04003 and T04004 of its t04.
	 */
	private class Myadapter_mainlist extends BaseAdapter implements
			ListAdapter {
		@Override
		public int getCount() {
			return filteredPersons.size();
		}

		@Override
		public Object getItem(int position) {
			// Neither getItem nor getItemId identifies a row; onClick_toEdit finds the chosen row
			// by its pressed state instead.
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			t04 person = filteredPersons.get(position);
			View v = View
					.inflate(main_01_00.this, R.layout.mode_main_01_00_00, null);
			TextView mode_01_00_03 = (TextView) v
					.findViewById(R.id.mode_01_00_03);
			TextView mode_01_00_01 = (TextView) v
					.findViewById(R.id.mode_01_00_01);

			TextView mode_01_00_04 = (TextView) v
					.findViewById(R.id.mode_01_00_04);

			TextView mode_01_00_00 = (TextView) v
					.findViewById(R.id.mode_01_00_00); // 单据编号

			mode_01_00_03.setText(person.getT04003().toString());
			mode_01_00_01.setText(person.getT04001().toString());

			mode_01_00_04.setText(person.getT04004().toString());
			mode_01_00_00.setText(person.getT04000().toString());

			return v;
		}
	}

	// 1.实现点击 编辑
	public void onClick_toEdit(View v) {
		// getChildCount counts only the row views currently laid out, so only visible rows are
		// checked.
		int count = main_01_00_lv.getChildCount(); // 获取列表的数量
		for (int i = 0; i < count; i++) {
			LinearLayout mode_01_00_id = (LinearLayout) main_01_00_lv
					.getChildAt(i).findViewById(R.id.mode_01_00_id);
			TextView mode_01_00_00 = (TextView) main_01_00_lv.getChildAt(i)
					.findViewById(R.id.mode_01_00_00);
			// The pressed row's number is read from its mode_01_00_00 text, which getView fills
			// from getT04000.
			if (mode_01_00_id.isPressed()) { // 判断当前单据是否按下
				Intent i0 = new Intent(this, main_01_01.class);
				i0.putExtra("UserInfo", UserInfo);// 用户信息
				i0.putExtra("pathurl", pathurl);
				i0.putExtra("DocumentNo", mode_01_00_00.getText().toString().trim());// 单据编号
				this.startActivity(i0);
				this.finish();
			}
		}
	}

	// 1.实现点击 搜索
	public void onClick_toSearch(View v) {
		// The search relaunches this activity with the typed text as Category00, so onCreate
		// applies the filter and fetches the data again.
		Intent i = new Intent(this, main_01_00.class);
		i.putExtra("UserInfo", UserInfo);// 用户信息
		i.putExtra("pathurl", pathurl);
		i.putExtra("Category00", main_01_00_00.getText().toString());
		this.startActivity(i);
		this.finish();

	}
}
