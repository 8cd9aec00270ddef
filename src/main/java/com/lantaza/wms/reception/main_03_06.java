/*
 * Provides the Android screen for creating, editing and deleting one product record and its photo.
 * onCreate reads the user info, server base URL and edit key from the Intent; when the edit key is
 * not the string "null" the product is fetched from the server to fill the form and its image,
 * otherwise the delete button is collapsed. Submit and delete check the fields, ask for
 * confirmation, then send a URL-encoded parameter string through Asynhttpclient and, on success,
 * reopen main_03_07. Camera and gallery photos are both cropped, scaled to at most 500 px wide and
 * written as JPEG to imgpath, which UpFile later reads. Throughout, the literal string "null"
 * marks an absent value.
 */
package com.lantaza.wms.reception;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.CaptureActivity;
import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.AsynhttpclientFile;
import com.lantaza.wms.backstage.BitmapCut;
import com.lantaza.wms.backstage.CameraPreview;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class main_03_06 extends ActionBarActivity {

	// 数据定义
	String[] UserInfo;// 登陆参数（4 为公司Id）

	/**
	 * Server base URL; "upfile.aspx" and "file/" are appended directly to it, so it must end with
	 * a path separator.
	 */
	String pathurl;
	/**
	 * Passed to every menu navigation call as the name of the calling screen.
	 */
	String thisclass = "设置";
	// 接口
	menu m;// 菜单
	// 页面
	/* 基本参数 */
	TextView main030600;// 产品代码
	EditText main030601;// 产品名称
	EditText main030602;// 规格型号
	EditText main030603;// 单位
	EditText main030604;// 销售价
	EditText main030605;// 采购价
	EditText main030606;// 保质期
	EditText main030607;// 使用寿命
	EditText main030608;// 二维码
	EditText main030609;// 备注
	Button main0306Submit;// 提交按钮
	Button main0306Delete;// 删除按钮
	/* 照片参数 */
	ImageView main0306img;// 图片获取节点
	LinearLayout ly_main0306;// 基本设置主节点
	LinearLayout ly_photo;// 照片拍摄节点
	TextView captureButton;// 拍照按钮
	/* 其他 */
	String qrcoderesult = "null";// 扫描结果
	/**
	 * Key of the product being edited; the string "null" selects create mode in onCreate,
	 * onClick_Submit and its server call.
	 */
	String mode_03070000;// 修改参数
	private Camera mCamera;
	private CameraPreview mPreview;
	String imgpath = null;// 图片路径
	/**
	 * Ends with "/" so file names can be concatenated onto it.
	 */
	String sdcardpath = Environment.getExternalStorageDirectory() + "/jpg/";// 存储的文件路径
	
	
	/**
	 * Runs after takePicture. It writes the raw JPEG bytes, reloads them, rotates 90° to match the
	 * preview orientation set in onClick_toTakeImg, crops and scales them, then overwrites the
	 * same file with the processed image. The file uploaded later is therefore the edited picture,
	 * not the raw capture.
	 */
	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {// 拍照回调
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// 二次设置文件地址
			if (main030600.getText().equals("null")) {
				// The file name is either a timestamp or the product code shown in main030600.
				imgpath = sdcardpath + System.currentTimeMillis() + ".jpg";
			} else {
				imgpath = sdcardpath + main030600.getText() + ".jpg";
			}
			File sdcardDir = new File(sdcardpath);
			if (!sdcardDir.exists()) {
				sdcardDir.mkdir();
			}
			File pictureFile = new File(imgpath);
			if (pictureFile == null) {
				return;
			}
			try {
				FileOutputStream fos = new FileOutputStream(pictureFile);
				fos.write(data);
				fos.close();
				// 进行文件处理
				Bitmap bitmap = BitmapFactory.decodeFile(imgpath);// 创建一个位图
				bitmap = BitmapCut.rotateBmp(bitmap, 90);// 旋转图片
				bitmap = BitmapCut.ImageCrop(bitmap, true);// 裁剪图片
				// 改变比例（当图片小于指定值时不处理）
				float MaxSize = 500f;// 指定最大宽度
				// Scales wide images down to 500 px: a 1000 px wide bitmap gives zoom 0.5 and
				// becomes 500 px wide.
				float zoom = MaxSize / bitmap.getWidth();// 获取比例，用指定宽度除以实际宽度
				// A narrower bitmap is never enlarged: a 400 px width gives 500 > 400, so zoom
				// stays 1.
				if (MaxSize > bitmap.getWidth()) {
					zoom = 1f;
				}
				bitmap = BitmapCut.BigSmall(bitmap, zoom);
				// 显示图片
				main0306img.setImageBitmap(bitmap);
				File dirFile = new File(imgpath);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File file = new File(imgpath);
				file.createNewFile();
				FileOutputStream fOut = new FileOutputStream(file);
				// Re-encodes at quality 100 over the file written above, replacing the unprocessed
				// bytes.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
				// Switches back from the camera panel to the form once the photo is saved.
				ly_main0306.setVisibility(View.VISIBLE);
				ly_photo.setVisibility(View.INVISIBLE);
			} catch (FileNotFoundException e) {
				m.MessageTxt("文件没有找到\n" + e.getMessage(), "系统错误提醒");
			} catch (IOException e) {
				m.MessageTxt("访问文件错误\n" + e.getMessage(), "系统错误提醒");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_03_06);
		// 启动设置
		LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);
		// Highlights the settings tab of the shared bottom menu for this screen.
		ty_menu08.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wms_08_01));
		// 获取基本界面参数
		main030600 = (TextView) findViewById(R.id.main030600);
		main030601 = (EditText) findViewById(R.id.main030601);
		main030602 = (EditText) findViewById(R.id.main030602);
		main030603 = (EditText) findViewById(R.id.main030603);
		main030604 = (EditText) findViewById(R.id.main030604);
		main030605 = (EditText) findViewById(R.id.main030605);
		main030606 = (EditText) findViewById(R.id.main030606);
		main030607 = (EditText) findViewById(R.id.main030607);
		main030608 = (EditText) findViewById(R.id.main030608);
		main030609 = (EditText) findViewById(R.id.main030609);
		main0306Submit = (Button) findViewById(R.id.main0306Submit);
		main0306Delete = (Button) findViewById(R.id.main0306Delete);
		// 获取照片参数
		main0306img = (ImageView) findViewById(R.id.main0306img);
		ly_main0306 = (LinearLayout) findViewById(R.id.ly_main0306);
		ly_photo = (LinearLayout) findViewById(R.id.ly_photo);
		// 获取公共参数
		Intent intent = getIntent();
		// UserInfo[4] holds the company id, which every server request sends.
		UserInfo = intent.getStringArrayExtra("UserInfo");
		pathurl = intent.getStringExtra("pathurl");
		mode_03070000 = intent.getStringExtra("mode_03070000");
		String callmodule = intent.getStringExtra("callmodule");
		// 实例化对象
		m = new menu(this, pathurl, UserInfo);
		// 通过是否为空确定参数
		if (!mode_03070000.equals("null")) {// 修改模式：加载产品信息
			GetMaterialInfo(mode_03070000);
			main0306Submit.setText("修改");
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) main0306Delete
					.getLayoutParams();
			// In create mode there is nothing to delete, so the delete button is collapsed to zero
			// size.
			layoutParams.width = 0;
			layoutParams.height = 0;
			main0306Delete.setLayoutParams(layoutParams);
		}
		// 扫描二维码自动录入代码
		if (!callmodule.equals("null")) {
			Bundle bd = this.getIntent().getExtras();
			if (bd != null) {
				qrcoderesult = bd.getString("result");
				main030608.setText(qrcoderesult);
			}
		}
	}

	// 菜单栏
	public void onClick_to05(View view) {
		m.onClick_toALL(view, "库存查询", thisclass);
	}

	public void onClick_to06(View view) {
		m.onClick_toALL(view, "入库单", thisclass);
	}

	public void onClick_to07(View view) {
		m.onClick_toALL(view, "出库单", thisclass);
	}

	public void onClick_to08(View view) {
		m.onClick_toALL(view, "设置", thisclass);
	}

	/* 共用设置 */
	// 返回
	public void onClick_toLogon_00(View view) {
		this.finish();
	}

	// 提交请求
	public void onClick_Submit(View view) {
		try {
			// Checks run in a fixed order and stop at the first failure, so the user sees one
			// message at a time.
			if (main030600.getText().toString().equals("")) {
				m.MessageTxt("产品代码不能为空", "系统提醒");
				return;
			}
			if (main030601.getText().toString().equals("")) {
				m.MessageTxt("产品名称不能为空", "系统提醒");
				return;
			}
			if (main030602.getText().toString().equals("")) {
				m.MessageTxt("规格型号不能为空", "系统提醒");
				return;
			}
			if (main030603.getText().toString().equals("")) {
				m.MessageTxt("单位不能为空", "系统提醒");
				return;
			}
			if (main030604.getText().toString().trim().equals("")) {
				m.MessageTxt("销售价不能为空", "系统提醒");
				return;
			}
			// Prices, shelf life and service life must pass FlieSever.isNumeric after trimming;
			// name, spec and unit only need to be non-empty.
			if (!FlieSever.isNumeric(main030604.getText().toString().trim())) {
				m.MessageTxt("销售价必须为数字", "系统提醒");
				return;
			}
			if (main030605.getText().toString().equals("")) {
				m.MessageTxt("采购价不能为空", "系统提醒");
				return;
			}
			if (!FlieSever.isNumeric(main030605.getText().toString().trim())) {
				m.MessageTxt("采购价必须为数字", "系统提醒");
				return;
			}
			// The string "null" in the company slot means no company is bound; no request is sent
			// in that case.
			if (UserInfo[4].toString().equals("null")) {
				m.MessageTxt("请先绑定公司", "系统提醒");
				return;
			}
			if (main030606.getText().toString().equals("")) {
				m.MessageTxt("保质期不能为空", "系统提醒");
				return;
			}
			if (!FlieSever.isNumeric(main030606.getText().toString().trim())) {
				m.MessageTxt("保质期必须为数字", "系统提醒");
				return;
			}
			if (main030607.getText().toString().equals("")) {
				m.MessageTxt("使用寿命不能为空", "系统提醒");
				return;
			}
			if (!FlieSever.isNumeric(main030607.getText().toString().trim())) {
				m.MessageTxt("使用寿命必须为数字", "系统提醒");
				return;
			}
			// An empty remark is sent as the "null" marker rather than as an empty value.
			if (main030609.getText().toString().equals("")) {
				main030609.setText("null");
			}
			String mode;
			if (mode_03070000.equals("null")) {
				mode = "新增";
			} else {
				mode = "修改";
			}
			// 询问是否添加
			AlertDialog.Builder ad1 = new AlertDialog.Builder(main_03_06.this);
			ad1.setTitle("提示信息");
			ad1.setMessage("确定" + mode + "该产品吗？");
			ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				// Runs only when the user confirms; cancelling the dialog sends nothing.
				public void onClick(DialogInterface dialog, int which) {
					// 获取通信会话参数
					String DataType;
					if (mode_03070000.equals("null")) {
						// t03_01_00 creates a product and t03_03_00 updates one.
						DataType = "t03_01_00";
					} else {
						DataType = "t03_03_00";
					}
					Asynhttpclient asynhttpclient = new Asynhttpclient();
					StringBuilder params = new StringBuilder();
					// Fields t03000–t03009 come from the form in order, t03010–t03018 are always
					// "null", and t03019 carries the company id.
					params.append("DataType=").append(DataType).append("&t03000=")
							.append(FlieSever.encode(main030600.getText().toString()))
							.append("&t03001=")
							.append(FlieSever.encode(main030601.getText().toString()))
							.append("&t03002=")
							.append(FlieSever.encode(main030602.getText().toString()))
							.append("&t03003=")
							.append(FlieSever.encode(main030603.getText().toString()))
							.append("&t03004=")
							.append(FlieSever.encode(main030604.getText().toString()))
							.append("&t03005=")
							.append(FlieSever.encode(main030605.getText().toString()))
							.append("&t03006=")
							.append(FlieSever.encode(main030606.getText().toString()))
							.append("&t03007=")
							.append(FlieSever.encode(main030607.getText().toString()))
							.append("&t03008=")
							.append(FlieSever.encode(main030608.getText().toString()))
							.append("&t03009=")
							.append(FlieSever.encode(main030609.getText().toString()))
							.append("&t03010=").append("null").append("&t03011=")
							.append("null").append("&t03012=").append("null")
							.append("&t03013=").append("null").append("&t03014=")
							.append("null").append("&t03015=").append("null")
							.append("&t03016=").append("null").append("&t03017=")
							.append("null").append("&t03018=").append("null")
							.append("&t03019=").append(UserInfo[4]);
					asynhttpclient.GetInfo(pathurl, params, new MyHandler() {
						public void onSuccess(Object content) {
							super.onSuccess(content);
							String result = (String) content;
							// Any reply other than "请求失败" counts as success.
							if (!result.equals("请求失败")) {
								if (mode_03070000.equals("null")) {
									// In create mode the reply is taken as the new product code
									// and shown in main030600 before UpFile uses it as the photo's
									// file name.
									main030600.setText(result);
									m.MessageTxt("新增产品成功!", "系统提醒");
								} else {
									m.MessageTxt("修改产品成功!", "系统提醒");
								}
								// Starts the photo upload before this screen closes; the upload is
								// asynchronous and does nothing if no photo was taken or picked.
								UpFile(main030600.getText().toString() + ".jpg");
								// 先关闭界面再开启 main_03_07 界面
								finishAffinity();
								Intent intent = new Intent(
										main_03_06.this, main_03_07.class);
								intent.putExtra("UserInfo", UserInfo);
								intent.putExtra("pathurl", pathurl);
								intent.putExtra("Category00", "null");
								intent.putExtra("Category01", "null");
								startActivity(intent);
							} else {
								m.MessageTxt("操作失败00\n可能存在以下原因:\n" + "1-无SKU额度\n"
										+ "2-公司账号异常\n" + "3-服务器出现未知错误"
										+ result, "系统提醒");
							}
						}

						public void onFailure(Object content) {
							super.onFailure(content);
							m.MessageTxt("操作失败01", "系统提醒");
						}
					});
				}
			});
			ad1.setNegativeButton("取消", null);
			ad1.create().show();
		} catch (Exception e) {
			m.MessageTxt("操作错误\n" + e.getMessage(), "系统提醒");
		}
	}

	// 删除产品
	public void onClick_Delete(View view) {
		try {
			if (main030600.getText().toString().equals("")) {
				m.MessageTxt("产品代码不能为空", "系统提醒");
				return;
			}
			if (UserInfo[4].toString().equals("null")) {
				m.MessageTxt("请先绑定公司", "系统提醒");
				return;
			}
			// 询问是否删除
			AlertDialog.Builder ad1 = new AlertDialog.Builder(main_03_06.this);
			ad1.setTitle("提示信息");
			ad1.setMessage("确定删除产品信息吗？");
			ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 获取通信会话参数
					Asynhttpclient asynhttpclient = new Asynhttpclient();
					StringBuilder params = new StringBuilder();
					// Identifies the product by the code in main030600 together with the company
					// id.
					params.append("DataType=").append("t03_02_00")
							.append("&MaterialId=")
							.append(FlieSever.encode(main030600.getText().toString()))
							.append("&CompanyId=").append(UserInfo[4]);
					asynhttpclient.GetInfo(pathurl, params, new MyHandler() {
						public void onSuccess(Object content) {
							super.onSuccess(content);
							String result = (String) content;
							// Unlike submit, deletion succeeds only on the exact reply "成功"; any
							// other text is shown as the failure reason.
							if (result.equals("成功")) {
								m.MessageTxt("删除产品成功!", "系统提醒");
								// Asks the server to remove the product photo too; the file name
								// sent is the product code plus ".jpg".
								DeletePic(main030600.getText().toString());
								// 先关闭界面再开启 main_03_07 界面
								finishAffinity();
								Intent intent = new Intent(
										main_03_06.this, main_03_07.class);
								intent.putExtra("UserInfo", UserInfo);
								intent.putExtra("pathurl", pathurl);
								intent.putExtra("Category00", "null");
								intent.putExtra("Category01", "null");
								startActivity(intent);
							} else {
								m.MessageTxt(
										"删除产品失败00\n可能存在以下原因:\n" + result, "系统提醒");
							}
						}

						public void onFailure(Object content) {
							super.onFailure(content);
							m.MessageTxt("删除产品失败01", "系统提醒");
						}
					});

				}
			});
			ad1.setNegativeButton("取消", null);
			ad1.create().show();
		} catch (Exception e) {
			m.MessageTxt("删除产品错误\n" + e.getMessage(), "系统提醒");
		}
	}

	// 获取材料信息
	private void GetMaterialInfo(String MaterialId) {
		Asynhttpclient asynhttpclient = new Asynhttpclient();
		StringBuilder params = new StringBuilder();
		// t03_04_00 requests one product's details for this company.
		params.append("DataType=").append("t03_04_00").append("&MaterialId=")
				.append(FlieSever.encode(MaterialId)).append("&CompanyId=").append(UserInfo[4]);
		asynhttpclient.GetInfo(pathurl, params, new MyHandler() {
			public void onSuccess(Object content) {
				super.onSuccess(content);
				String result = (String) content;
				// "无数据" and "请求失败" are the server's two failure replies; anything else is parsed
				// as a record.
				if (result.equals("无数据") || (result.equals("请求失败"))) {
					m.MessageTxt("请求失败0", "系统提示");
				} else {
					// A limit of -1 keeps trailing empty fields, so a record with blank last
					// columns still counts all 20 fields; only indices 0–9 fill the form.
					String[] tb = result.split("\\|", -1);
					if (tb.length != 20) {
						m.MessageTxt("请求失败1", "系统提示");
					} else {
						main030600.setText(tb[0]);
						main030601.setText(tb[1]);
						main030602.setText(tb[2]);
						main030603.setText(tb[3]);
						main030604.setText(tb[4]);
						main030605.setText(tb[5]);
						main030606.setText(tb[6]);
						main030607.setText(tb[7]);
						main030609.setText(tb[9]);
						// A scanned QR code takes priority over the stored one; the callback uses
						// whatever qrcoderesult holds when the reply arrives.
						if (!qrcoderesult.equals("null")) {
							main030608.setText(qrcoderesult);
						} else {
							main030608.setText(tb[8]);
						}
						// 获取产品图片
						GetImg(tb[0] + ".jpg");
					}
				}
			}

			public void onFailure(Object content) {
				super.onFailure(content);
				m.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
			}
		});

	}

	/* 扫描二维码 */
	public void qrcode_saoyisao(View view) {
		// 获取权限
		if (ContextCompat.checkSelfPermission(this, permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Without camera permission this call only requests it, and the user must tap again
			// after granting.
			ActivityCompat.requestPermissions(this,
					new String[] { permission.CAMERA }, 102);
		} else {
			// 跳入界面
			Intent intent = new Intent(this, CaptureActivity.class);
			// Passes along the edit key, user info and base URL, and finishes this screen, so
			// unsaved form input is discarded.
			intent.putExtra("callmodule", "main_03_06");
			intent.putExtra("UserInfo", UserInfo);
			intent.putExtra("pathurl", pathurl);
			intent.putExtra("mode_03070000", mode_03070000);// 回传修改参数
			startActivity(intent);
			finish();
		}
	}

	/* 产品照片 */
	// 拍照模块
	public void onClick_toTakeImg(View view) {
		// 获取权限
		if (ContextCompat.checkSelfPermission(this,
				permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Each tap requests at most one missing permission, in the order storage write,
			// camera, storage read; the camera opens only when all three are granted.
			ActivityCompat.requestPermissions(this,
					new String[] { permission.WRITE_EXTERNAL_STORAGE }, 102);
		} else if (ContextCompat.checkSelfPermission(this, permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] { permission.CAMERA }, 102);
		} else if (ContextCompat.checkSelfPermission(this,
				permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] { permission.READ_EXTERNAL_STORAGE }, 102);
		} else {
			// 设置主节点可见
			ly_photo.setVisibility(View.VISIBLE);

			// 获取摄像头 设置参数（先移除上次的预览，它离开窗口时释放上次的相机）
			((FrameLayout) findViewById(R.id.camera_preview)).removeAllViews();
			// May return null if the camera cannot be opened; the next call then throws, and the
			// catch below hides the camera panel and reports the error.
			mCamera = getCameraInstance();
			try {
				// 设置默认显示的角度（默认摄像头是横着放。所以旋转90度）
				mCamera.setDisplayOrientation(90);

				Camera.Parameters params = mCamera.getParameters();
				// 设置分辨率
				// 获取支持的分辨率尺寸
				List<Camera.Size> pSizeList = params.getSupportedPreviewSizes();
				Iterator<Camera.Size> itor = pSizeList.iterator();
				while (itor.hasNext()) {
					Camera.Size size = itor.next();
					// Of the supported preview sizes, the last square one wins because the loop
					// keeps overwriting: for 640×480, 480×480 and 720×720 the preview becomes
					// 720×720. If no size is square, the camera's default is kept.
					if (size.width == size.height) {
						params.setPreviewSize(size.width, size.height);
					}
				}
				// 设置预览帧率
				params.setPreviewFrameRate(10);
				// 设置相机的所有参数
				mCamera.setParameters(params);

				// 初始化管理对象。并且创建对应的界面
				mPreview = new CameraPreview(this, mCamera);
				FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
				preview.addView(mPreview);
			} catch (Exception e) {
				ly_photo.setVisibility(View.INVISIBLE);
				m.MessageTxt("设置参数错误\n" + e.getMessage(), "系统提醒");
			}

			// 拍照点击事件
			TextView captureButton = (TextView) findViewById(R.id.captureButton);
			// The listener is set again on each entry into photo mode, so it always uses the
			// current mCamera.
			captureButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancels any focus still in progress, then shoots only if the new focus
					// succeeds; a failed focus takes no picture and the user has to tap again.
					mCamera.cancelAutoFocus();
					mCamera.autoFocus(new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							if (success) {
								mCamera.takePicture(null, null, mPicture);
							}
						}
					});
				}
			});

		}
	}

	// 获取摄像头实例对象
	private static Camera getCameraInstance() {
		Camera c = null;
		try {
			// Camera.open() throws if the camera is busy or missing; returning null here leaves
			// the caller to handle it.
			c = Camera.open(); // 返回默认的相机
		} catch (Exception e) {
			// camera is not available
		}
		return c;
	}

	// 上传照片
	public void UpFile(String FileName) {
		try {
			// imgpath is set only by the camera or gallery paths, so with no photo taken the
			// upload is skipped silently.
			if (imgpath != null) {
				// 检查文件是否存在
				File file = new File(imgpath);
				if (!file.exists()) {
					m.MessageTxt("未找到照片地址!" + imgpath, "系统提醒");
				} else {
					// 上传文件到服务器
					String urlStr = pathurl + "upfile.aspx"; // 上传服务器地址
					// 存放需要POST的参数
					Map<String, String> textMap = new HashMap<String, String>();
					// The server stores the upload under this name, which is the product code plus
					// ".jpg" when called from submit.
					textMap.put("FileName", FileName);// 文件上传使用
					// 存放传输的文件
					Map<String, String> fileMap = new HashMap<String, String>();
					// Multipart field "userfile" carries the local file at imgpath.
					fileMap.put("userfile", imgpath);
					AsynhttpclientFile asynhttpclient = new AsynhttpclientFile();
					asynhttpclient.GetInfo(this, urlStr, textMap, fileMap, new MyHandler() {
								// A successful upload shows nothing to the user; only failure is
								// reported.
								public void onSuccess(Object content) {
									super.onSuccess(content);
								}

								public void onFailure(Object content) {
									super.onFailure(content);
									m.MessageTxt("上传照片失败!", "系统提醒");
								}
							});
				}
			}
		} catch (Exception e) {
			m.MessageTxt("上传照片错误!\n" + e.getMessage(), "系统提醒");
		}
	}

	// 删除照片
	public void DeletePic(String FileName) {
		try {
			Asynhttpclient asynhttpclient = new Asynhttpclient();
			StringBuilder params = new StringBuilder();
			// The DeletePic request names the file from the current product code, matching the
			// name used when uploading.
			params.append("DataType=").append("DeletePic").append("&FileName=")
					.append(FlieSever.encode(main030600.getText().toString() + ".jpg"))
					.append("&CompanyId=").append(UserInfo[4]);
			asynhttpclient.GetInfo(pathurl, params, new MyHandler() {
				public void onSuccess(Object content) {
					super.onSuccess(content);
				}

				public void onFailure(Object content) {
					super.onFailure(content);
					m.MessageTxt("删除照片失败", "系统提醒");
				}
			});
		} catch (Exception e) {
			m.MessageTxt("删除照片错误!\n" + e.getMessage(), "系统提醒");
		}

	}

	public void onClick_photo_album(View view) {
		// Leaves photo mode by hiding the camera panel; the camera itself is not touched here.
		ly_photo.setVisibility(View.INVISIBLE);
	}

	public void onClick_photo_onAutoFocus(View view) {
		// Refocuses on demand; the empty callback means the result is ignored.
		mCamera.autoFocus(new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
			}
		});
	}

	// 从服务器获取产品图片
	public void GetImg(final String Path00) {
		// Product images are served as "file/<code>.jpg" under the base URL.
		final String path = pathurl + "file/" + Path00.toString().trim();
		if (TextUtils.isEmpty(path))
			return;
		// The network fetch runs on a background thread; the result goes back to the UI thread
		// through handle, because only that thread may update main0306img.
		new Thread() {
			Message msg = new Message();

			public void run() {
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();// 地址会话
					conn.setRequestMethod("GET");// 获取方式为get
					// Connect and read each time out after 5 s; a timeout ends in the catch and
					// sends code 0.
					conn.setConnectTimeout(5 * 1000);
					conn.setReadTimeout(5 * 1000);
					conn.setRequestProperty("User-Agent",
							"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// 获取输入流
						InputStream is = conn.getInputStream();
						// 读取图片
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						// Message codes are 1 for a loaded bitmap, 2 for a non-200 reply, and 0
						// for any exception.
						msg.what = 1;
						msg.obj = bitmap;
						handle.sendMessage(msg);
					} else {
						msg.what = 2;
						handle.sendMessage(msg);
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 0;
					handle.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * This Handler is created with the activity on the main thread, so handleMessage runs there.
	 * Only code 1 changes the screen; codes 2 and 0 leave the image as it was.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 输入图片不存在
				break;
			case 1:
				Bitmap bitmap = (Bitmap) msg.obj;
				main0306img.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		}
	};

	// 调出相册的界面
	public void onClick_toSelectImg(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 0; onActivityResult does not check it or the result code, only whether data
		// is present.
		this.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int RequestCode, int ResultCode, Intent data) {
		super.onActivityResult(RequestCode, ResultCode, data);
		try {
			// 当data不为空的时候才执行
			if (data != null) {
				// A cancelled pick delivers null data and is skipped by the check above.
				InputStream input = getContentResolver().openInputStream(
						data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				// Unlike the camera path, the gallery image is not rotated before cropping and
				// scaling.
				bitmap = BitmapCut.ImageCrop(bitmap, true);// 裁剪图片
				// 改变比例（当图片小于指定值时不处理）
				float MaxSize = 500f;
				float zoom = MaxSize / bitmap.getWidth();
				if (MaxSize > bitmap.getWidth()) {
					zoom = 1f;
				}
				bitmap = BitmapCut.BigSmall(bitmap, zoom);
				// 显示图片
				main0306img.setImageBitmap(bitmap);
				// 二次设置文件地址
				if (main030600.getText().equals("null")) {
					imgpath = sdcardpath + System.currentTimeMillis() + ".jpg";
				} else {
					imgpath = sdcardpath + main030600.getText() + ".jpg";
				}
				File dirFile = new File(sdcardpath);
				if (!dirFile.exists()) {
					// Creates the whole folder path if it is missing, so the JPEG write below has
					// a directory to go into.
					dirFile.mkdirs();
				}
				File file = new File(imgpath);
				file.createNewFile();
				FileOutputStream fOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
				// Returns to the form as the camera path does, so both photo sources end with the
				// same panel visible.
				ly_main0306.setVisibility(View.VISIBLE);
				ly_photo.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// Every failure here, including decoding or writing, is reported with the
			// file-not-found text.
			m.MessageTxt("文件没有找到\n" + e.getMessage(), "系统错误提醒");
		}
	}
}
