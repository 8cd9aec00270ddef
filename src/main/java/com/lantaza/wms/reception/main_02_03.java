/*
 * Shows a scan-result screen and starts the camera scanner. onCreate reads callmodule together
 * with the user array and path. Any value other than "null" is treated as a return from scanning,
 * so the result string from the extras is shown in result_text02. qrcode_saoyisao checks the
 * camera permission first. If it is granted, the method starts CaptureActivity with callmodule set
 * to "main_02_03" and closes this screen.
 */
package com.lantaza.wms.reception;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.CaptureActivity;
import com.lantaza.wms.R;
import com.lantaza.wms.backstage.menu;

public class main_02_03 extends ActionBarActivity
{

	String[] UserInfo;
	String pathurl;
	String thisclass = "出库单";
	menu menu;
	
	private TextView mResultText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_02_03);
		LinearLayout ty_menu07 = (LinearLayout) findViewById(R.id.ty_menu07);
		ty_menu07.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_07_01));

		Intent Data_Intent = getIntent();
		String callmodule = Data_Intent.getStringExtra("callmodule");
		UserInfo = Data_Intent.getStringArrayExtra("UserInfo");
		pathurl = Data_Intent.getStringExtra("pathurl");
		menu = new menu(this, pathurl, UserInfo);

		// main_02_02 passes "null", which skips result handling; the scanner path is marked by any
		// other value.
		if (!callmodule.equals("null")) 
		{
			// 如下代码接收二维码扫描返回的数据
			// 通过getIntent()获取传递过来的值
			Bundle extras = getIntent().getExtras();

			mResultText = (TextView) findViewById(R.id.result_text02);
			if (extras != null)
			{
				// Bundle.getInt returns 0 when a key is absent, so a missing width or height gives
				// a zero size.
				int width = extras.getInt("width");// 得到传过来的宽度
				int height = extras.getInt("height");// 得到传过来的高度
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
						width, height);

				// Converts dp to pixels using the screen density; at a density of 2.0, the 30 dp
				// top margin becomes 60 px and the 20 dp side margins become 40 px.
				lps.topMargin = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
								.getDisplayMetrics());
				lps.leftMargin = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
								.getDisplayMetrics());
				lps.rightMargin = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
								.getDisplayMetrics());

				String result = extras.getString("result");

				// 将扫描出来的信息设置到结果文本中
				mResultText.setText(result);
			}
		}
	}
	//库存查询
	public void onClick_to05(View view) 
	{
		menu.onClick_toALL(view, "库存查询", thisclass);
	}
	//入库单
	public void onClick_to06(View view)
	{
		menu.onClick_toALL(view, "入库单", thisclass);
	}
	//出库单
	public void onClick_to07(View view)
	{
		menu.onClick_toALL(view, "出库单", thisclass);
	}
	//设置
	public void onClick_to08(View view)
	{
		menu.onClick_toALL(view, "设置", thisclass);
	}

	// 退出当前功能
	public void onClick_toLogon_00(View v)
	{

		finish();
	}

	public void qrcode_saoyisao(View view)
	{
		
		//判断当前权限，是否授权
		if (ContextCompat.checkSelfPermission(main_02_03.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED)
		{
			//请求权限
			ActivityCompat.requestPermissions(main_02_03.this,
					new String[]{Manifest.permission.CAMERA},
					102);
		} else 
		{
			//已有权限，可执行相关操作
			Intent intent = new Intent(main_02_03.this, CaptureActivity.class);
			intent.putExtra("callmodule", "main_02_03");
			intent.putExtra("UserInfo", UserInfo);
			intent.putExtra("pathurl", pathurl);
			startActivity(intent);
    		// Closes this screen after starting the scanner, so it is not left underneath it.
    		finish();
		}
    	
	}

}
