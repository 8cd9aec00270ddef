/*
 * Runs a product browsing screen that fetches every product row for the user's company, shows the
 * rows that match a category filter and a keyword filter, and lets the user fill and submit an
 * entry for a tapped product. Each filter change starts a new instance of this same activity with
 * new Intent extras and finishes the current one, so the filters live only in the extras read by
 * onCreate. onCreate reads the extras and then starts two asynchronous requests: Get_main_list,
 * which fills person01 and builds the category tabs, and GetCount, which fills tv_number.
 * onClick_toEdit copies a pressed row into the entry panel main_01_03_04, and onClick_Submit posts
 * that panel and then calls GetCount again.
 */
package com.lantaza.wms.reception;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.activity.CaptureActivity;
import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;
import com.lantaza.wms.backstage.t03;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class main_01_03 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener{

    /**
     * Shared helper used for menu navigation and message dialogs; it is built in onCreate and used
     * by the request callbacks, so it must exist before any reply arrives.
     */
    menu menu;
    /**
     * Credentials array taken from the Intent; index 0 is sent as the user id and index 4 as the
     * company id, so it needs at least five entries.
     */
    String[] UserInfo;
    String pathurl;
    String thisclass = "产品查询";
    /**
     * The literal text "null" means no category filter; Category01 uses the same sentinel to mean
     * no keyword filter.
     */
    String Category00 = "null";
    String Category01 = "null";
    /**
     * person00 gets every parsed row, while person01 holds only the rows that pass both filters
     * and is the list the adapter reads.
     */
    List<t03> person00 = new ArrayList<t03>();
    List<t03> person01 = new ArrayList<t03>();
    LinearLayout main_01_03_04;
    ListView main_01_03_03;
    EditText main_01_03_00;
    LinearLayout main_01_03_01;
    /**
     * The adapter reads person01 on every getCount and getView call, so the list shows its current
     * contents after notifyDataSetChanged.
     */
    BaseAdapter mbaseAdapter = new Myadapter_mainlist();
    TextView main_01_03_02;
    String qrcoderesult = "null";


    /**
     * Entry panel fields: onClick_toEdit fills 07, 08, 06 and 11 from the pressed row, the date
     * picker fills 26, and onClick_Submit sends 06, 11, 25, 26 and 27.
     */
    TextView main_01_02_07;
    TextView main_01_02_08;
    TextView main_01_02_06;
    EditText main_01_02_25;
    TextView main_01_02_26;
    EditText main_01_02_27;
    EditText main_01_02_11;
    TextView tv_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_01_03);
        LinearLayout ty_menu06 = (LinearLayout)findViewById(R.id.ty_menu06);
        // Gives this screen's bottom menu tab a different background so it shows as the current
        // page.
        ty_menu06.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_06_01));          //更改活动征集菜单背景色

        main_01_03_00 = (EditText)findViewById(R.id.main_01_03_00);
        main_01_03_03 = (ListView)findViewById(R.id.main_01_03_03);
        main_01_03_01 = (LinearLayout)findViewById(R.id.main_01_03_01);
        main_01_03_04 = (LinearLayout)findViewById(R.id.main_01_03_04);
        main_01_02_07 = (TextView) findViewById(R.id.main_01_02_07);
        main_01_02_08 = (TextView) findViewById(R.id.main_01_02_08);
        main_01_02_06 = (TextView) findViewById(R.id.main_01_02_06);
        main_01_02_25 = (EditText)findViewById(R.id.main_01_02_25);
        main_01_02_26 = (TextView) findViewById(R.id.main_01_02_26);
        main_01_02_27 = (EditText)findViewById(R.id.main_01_02_27);
        main_01_02_11 = (EditText)findViewById(R.id.main_01_02_11);
        tv_number = (TextView) findViewById(R.id.tv_number);
        main_01_02_26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The dialog opens on today's date and reports to onDateSet because the activity
                // is its listener; Calendar.MONTH is zero-based, which is the form
                // DatePickerDialog expects.
                DatePickerDialog alertDialog = new DatePickerDialog(main_01_03.this,
                        main_01_03.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                alertDialog.show();
            }
        });

        Intent Intent00 =this.getIntent();
        UserInfo = Intent00.getStringArrayExtra("UserInfo");
        pathurl = Intent00.getStringExtra("pathurl");
        Category00 = Intent00.getStringExtra("Category00");
        Category01 =Intent00.getStringExtra("Category01");
        // Missing extras are replaced by the "null" sentinel so the later trim and equals calls
        // never run on a null reference.
        if (Category00 == null)
            Category00 = "null";
        if (Category01 == null)
            Category01 = "null";
        else
            main_01_03_00.setText(Category01);


        String callmodule = Intent00.getStringExtra("callmodule");
        // A callmodule extra other than null or "null" marks a launch that carries a scan result;
        // the result becomes the keyword, and a fresh instance is started without callmodule so it
        // takes the normal path.
        if (!(callmodule == null || callmodule.equals("null"))){
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                qrcoderesult = extras.getString("result");             //获取扫一扫结果
                main_01_03_00.setText(qrcoderesult);
                Intent Intent01 = new Intent(this,main_01_03.class);
                Intent01.putExtra("UserInfo", UserInfo);
                Intent01.putExtra("pathurl", pathurl);
                Intent01.putExtra("Category00", Category00);
                Intent01.putExtra("Category01", main_01_03_00.getText().toString());
                startActivity(Intent01);   //Intent传递参数
                // finish() does not return from onCreate, so the setup and requests below still
                // run for this instance.
                finish();
            }
        }

        menu = new menu(main_01_03.this,pathurl,UserInfo);

        // This is the "all categories" tab; it turns green when no category filter is active, and
        // tapping it restarts with the category cleared but the typed keyword kept.
        main_01_03_02 = (TextView)findViewById(R.id.main_01_03_02);
        main_01_03_02.setWidth(150);
        main_01_03_02.setHeight(60);
        main_01_03_02.setTextSize(18);
        if (Category00.trim().equals("null"))
            main_01_03_02.setTextColor(Color.rgb( 122,185,0));
        main_01_03_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent00 = new Intent(main_01_03.this,main_01_03.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                Intent00.putExtra("Category00", "null");
                Intent00.putExtra("Category01", main_01_03_00.getText().toString());
                startActivity(Intent00);   //Intent传递参数
                finish();
            }
        });          //点击事件

        // Both requests are asynchronous, so the list and the count can arrive in either order.
        Get_main_list();
        GetCount();
    }

    /**
     * Requests the company's products (DataType t03_04_02). The reply has rows separated by
     * <huanhang> and fields separated by '|', and a row with fewer than 20 fields throws
     * ArrayIndexOutOfBoundsException inside the callback.
     */
    private void Get_main_list() {
        // The adapter is attached before the request so the list is already bound to person01 when
        // the data arrives.
        main_01_03_03.setAdapter(mbaseAdapter);
        Asynhttpclient client = new Asynhttpclient();

        StringBuilder parameters = new StringBuilder();
        parameters.append("DataType=").append("t03_04_02");
        parameters.append("&CompanyId=").append(UserInfo[4]);
        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String)content;
                // Either of the two sentinel replies leaves the list empty and adds no category
                // tabs.
                if (str00.equals("无数据") || str00.equals("请求失败")) return;
                String[] str01 = str00.split("<huanhang>");
                if (str00.length() > 0 ) {
                    List<String> Category = new ArrayList<>();
                    int cy00=0;
                    //移除已有列表项
                    for (int y = 0, count = person01.size(); y < count; y++) {
                        person01.remove(y);
                    }
                    // The category value 全部 is treated the same as the "null" sentinel, so all
                    // categories pass.
                    if (Category00.trim().equals("全部")) Category00 = "null";
                    //遍历循环
                    for (int i = 0, count = str01.length; i < count; i++) {
                        // The -1 limit keeps trailing empty fields; for example, "a|b||" gives
                        // four elements instead of two, so the index positions stay fixed.
                        String[] str02 = str01[i].split("\\|", -1);
                        t03 person = new t03(str02[0], str02[1], str02[2], str02[3], str02[4],
                                str02[5], str02[6], str02[7], str02[8], str02[9],
                                str02[10], str02[11], str02[12], str02[13], str02[14],
                                str02[15], str02[16], str02[17], str02[18], str02[19]);
                        person00.add(person);

                        // A row passes when field 9 equals the trimmed category exactly and the
                        // trimmed keyword occurs in trimmed field 0, 1, 2, 8 or 9. For example,
                        // keyword 12 matches a field A123, and an empty keyword matches every row
                        // because indexOf("") is 0.
                        Boolean temp00 = true;
                        if (temp00 && (!Category00.toString().trim().equals("null")))
                            if (!Category00.toString().trim().equals(str02[9].toString()))
                                temp00 = false;
                        if (temp00 && (!Category01.toString().trim().equals("null")))
                            if (!(str02[0].toString().trim().indexOf(Category01.toString().trim()) > -1 ||
                                    str02[1].toString().trim().indexOf(Category01.toString().trim()) > -1 ||
                                    str02[2].toString().trim().indexOf(Category01.toString().trim()) > -1 ||
                                    str02[8].toString().trim().indexOf(Category01.toString().trim()) > -1 ||
                                    str02[9].toString().trim().indexOf(Category01.toString().trim()) > -1))
                                temp00 = false;
                        if (temp00) {
                            person01.add(person);
                        }
                        // Collects distinct categories in first-seen order; cy00 always equals the
                        // list size, so each new value is appended, and values equal to "null" are
                        // skipped.
                        if (!str02[9].toString().equals("null"))
                            if (!FlieSever.cheakIsRepeat(main_01_03.this, Category, str02[9])) {
                                Category.add(cy00, str02[9]);
                                cy00 = cy00 + 1;
                            }
                    }
                    //添加类别
                    for (int y = 0, count = Category.size(); y < count; y++) {
                        // Builds one tab per category with id equal to its index. Every tab except
                        // the first gets left padding, the active category is shown green, and a
                        // tap restarts the activity with that category and the current search
                        // text.
                        final TextView ibtnAdd1 = new TextView(main_01_03.this);      //添加布局和控件，并设置一些属性
                        ibtnAdd1.setId(y);
                        ibtnAdd1.setText(Category.get(y).toString());
                        ibtnAdd1.setGravity(main_01_03_02.getGravity());
                        ibtnAdd1.setTextSize(18);
                        ibtnAdd1.setTextColor(Color.rgb(46, 137, 219));
                        ibtnAdd1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ibtnAdd1.setHeight(60);
                        if (y != 0)
                            ibtnAdd1.setPadding(40, 0, 0, 0);
                        if (Category00.trim().equals(Category.get(y).toString().trim()))
                            ibtnAdd1.setTextColor(Color.rgb( 122,185,0));
                        ibtnAdd1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent Intent00 = new Intent(main_01_03.this,main_01_03.class);
                                Intent00.putExtra("UserInfo", UserInfo);
                                Intent00.putExtra("pathurl", pathurl);
                                Intent00.putExtra("Category00", ibtnAdd1.getText().toString());
                                Intent00.putExtra("Category01", main_01_03_00.getText().toString());
                                startActivity(Intent00);   //Intent传递参数
                                finish();
                            }
                        });          //点击事件
                        main_01_03_01.addView(ibtnAdd1);
                    }

                    // Refreshes the ListView only after person01 has been rebuilt for this reply.
                    mbaseAdapter.notifyDataSetChanged();  //刷新列表

                }
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                // A failed request shows only a dialog, so the list stays empty.
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
            }
        });
    }

    /*onClick点击事件*/
    public void onClick_toSearch(View view) //查询点击函数
    {
        // Restarts with the current category and the search box text; an empty box sends "", which
        // is not the sentinel, so every row passes the keyword test.
        Intent Intent00 = new Intent(this,main_01_03.class);
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        Intent00.putExtra("Category00", Category00);
        Intent00.putExtra("Category01", main_01_03_00.getText().toString());
        startActivity(Intent00);   //Intent传递参数
        finish();
    }
    public void onClick_to05(View view) {
        // Each menu handler passes the destination label and this screen's own label to the shared
        // menu helper.
        menu.onClick_toALL(view,"库存查询", thisclass);
    }          //菜单跳转
    public void onClick_to06(View view) {
        menu.onClick_toALL(view,"入库单", thisclass);
    }          //菜单跳转
    public void onClick_to07(View view) {
        menu.onClick_toALL(view,"出库单", thisclass);
    }          //菜单跳转
    public void onClick_to08(View view) {
        menu.onClick_toALL(view,"设置", thisclass);
    }          //菜单跳转
    public void onClick_toLogon_00(View view){
        // Goes to main_04_00 with only the credentials and path, so both filters are dropped.
        Intent Intent00 = new Intent(this,main_04_00.class);
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        startActivity(Intent00);   //Intent传递参数
        finish();
    }
    public void qrcode_saoyisao(View view){
        //打开APP的拍照权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When camera permission is missing, this tap only asks for it with request code 102
            // and does not open the scanner.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    102);
        } else {
            Intent Intent00 = new Intent(this, CaptureActivity.class);   //跳转到“拍照”页面
            // The callmodule extra is what onCreate checks to treat a later launch as a scan
            // result.
            Intent00.putExtra("callmodule","main_01_03");
            Intent00.putExtra("UserInfo", UserInfo);
            Intent00.putExtra("pathurl", pathurl);
            startActivity(Intent00);
            finish();                          //跳转结束本页面
        }
    }
    public void onClick_toEdit(View view){
        // getChildCount covers only the row views currently on screen, so i indexes visible rows,
        // not adapter positions; the row whose root layout reports pressed is copied into the
        // panel.
        int count = main_01_03_03.getChildCount();
        for (int i=0; i < count; i++) {             //循环所有子项
            LinearLayout mode_01_03_00_id = (LinearLayout) main_01_03_03.getChildAt(i).findViewById(R.id.mode_01_03_00_id);
            TextView mode_01_03_00_00 = (TextView) main_01_03_03.getChildAt(i).findViewById(R.id.mode_01_03_00_00);
            TextView mode_01_03_00_01 = (TextView) main_01_03_03.getChildAt(i).findViewById(R.id.mode_01_03_00_01);
            TextView mode_01_03_00_02 = (TextView) main_01_03_03.getChildAt(i).findViewById(R.id.mode_01_03_00_02);
            final TextView mode_01_03_00_05 = (TextView) main_01_03_03.getChildAt(i).findViewById(R.id.mode_01_03_00_05);
            if (mode_01_03_00_id.isPressed()) {
                main_01_03_04.setVisibility(View.VISIBLE);
                main_01_02_07.setText(mode_01_03_00_01.getText().toString().trim());
                main_01_02_08.setText(mode_01_03_00_02.getText().toString().trim());
                main_01_02_06.setText(mode_01_03_00_00.getText().toString().trim());
                main_01_02_11.setText(mode_01_03_00_05.getText().toString().trim());
            }
        }
    }
    public void onClick_toCancel(View view){
        // INVISIBLE hides the panel but keeps its layout space.
        main_01_03_04.setVisibility(View.INVISIBLE);
    }
    public void onClick_Submit(View view){
        // The two required fields are checked in order, and only the first empty one is reported.
        if (main_01_02_25.getText().toString().trim().equals(""))
            menu.MessageTxt("数量不能为空", "系统提示");
        else if (main_01_02_11.getText().toString().trim().equals(""))
            menu.MessageTxt("采购价不能为空", "系统提示");
        else {
            // An empty date defaults to today in yyyy-MM-dd, the same form onDateSet writes; the
            // android.icu formatter needs API level 24 or higher.
            if (main_01_02_26.getText().toString().trim().equals("")) {
                                    /*获取当前系统时间日期*/
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date0 = new Date();
                String str = sdf.format(date0);
                main_01_02_26.setText(str);
            }
            // An empty field 27 is sent as the literal text "null".
            if (main_01_02_27.getText().toString().trim().equals(""))
                main_01_02_27.setText("null");
            main_01_03_04.setVisibility(View.INVISIBLE);
            //提交更改信息
            Asynhttpclient client = new Asynhttpclient();
            StringBuilder parameters = new StringBuilder();
            parameters.append("DataType=").append("t05_01_00");
            // The typed values go through FlieSever.encode, while the two UserInfo ids are
            // appended as they are.
            parameters.append("&t05006=").append(FlieSever.encode(main_01_02_06.getText().toString().trim()));
            parameters.append("&t05011=").append(FlieSever.encode(main_01_02_11.getText().toString().trim()));
            parameters.append("&t05025=").append(FlieSever.encode(main_01_02_25.getText().toString().trim()));
            parameters.append("&t05026=").append(FlieSever.encode(main_01_02_26.getText().toString().trim()));
            parameters.append("&t05027=").append(FlieSever.encode(main_01_02_27.getText().toString().trim()));
            parameters.append("&t05046=").append(UserInfo[0]);
            parameters.append("&t05047=").append(UserInfo[4]);
            client.GetInfo(pathurl, parameters, new MyHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    String str00 = (String)content;
                    // Shows the server reply after a fixed prefix, then reloads the count so
                    // tv_number reflects the submission.
                    menu.MessageTxt("提交" + str00, "系统提示");
                    GetCount();
                }

                @Override
                public void onFailure(Object content) {
                    super.onFailure(content);
                    menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
                }
            });
        }
    }  //提交查询单盘点数据
    public void onClick_tomain_04_00(View view){
        Intent Intent00 = new Intent(this,main_04_00.class);
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        startActivity(Intent00);
        finish();
    }


    /*ListView显示*/
    private class Myadapter_mainlist extends BaseAdapter implements ListAdapter{
        @Override
        public int getCount() {
            // The row count follows person01, so it changes only after the list callback rebuilds
            // that list and notifies the adapter.
            return person01.size();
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
            final t03 person02 = person01.get(position);
            // A new row view is inflated on every call and convertView is not reused, so each call
            // also starts its own image download.
            View View00 = View.inflate(main_01_03.this,R.layout.mode_main_01_03_00,null);
            TextView mode_01_03_00_00 = (TextView)View00.findViewById(R.id.mode_01_03_00_00);
            TextView mode_01_03_00_01 = (TextView)View00.findViewById(R.id.mode_01_03_00_01);
            TextView mode_01_03_00_02 = (TextView)View00.findViewById(R.id.mode_01_03_00_02);
            TextView mode_01_03_00_03 = (TextView)View00.findViewById(R.id.mode_01_03_00_03);
            TextView mode_01_03_00_05 = (TextView)View00.findViewById(R.id.mode_01_03_00_05);
            TextView mode_01_03_00_08 = (TextView)View00.findViewById(R.id.mode_01_03_00_08);
            TextView mode_01_03_00_No = (TextView)View00.findViewById(R.id.mode_01_03_00_No);
            final ImageView mode_01_03_00_img = (ImageView) View00.findViewById(R.id.mode_01_03_00_img);
            mode_01_03_00_00.setText(person02.getT03000().toString());
            mode_01_03_00_01.setText(person02.getT03001().toString());
            mode_01_03_00_02.setText(person02.getT03002().toString());
            mode_01_03_00_03.setText(person02.getT03003().toString());
            mode_01_03_00_05.setText(person02.getT03005().toString());
            mode_01_03_00_08.setText(person02.getT03008().toString());
            // Row numbers are one-based, so position 0 shows 1.
            mode_01_03_00_No.setText(position + 1 + "");

            new Thread(){
                @Override
                public void run() {
                    try
                    {
                        String adddir = "file/";
                        // Image address is pathurl plus file/ plus field 0 plus .jpg, so a pathurl
                        // ending in a slash and the code P01 give pathurl + file/P01.jpg; only the
                        // file name part is trimmed.
                        String path = pathurl + adddir + (person02.getT03000().toString()+".jpg").trim();
                        URL url=new URL(path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");
                        // The image is decoded only for HTTP 200 with 5-second connect and read
                        // limits; any other status leaves the default image.
                        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                        {
                            InputStream is= conn.getInputStream();
                            final Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            //图片需在主线程中设置
                            mode_01_03_00_img.post(new Runnable() {
                                @Override
                                public void run() {
                                    mode_01_03_00_img.setImageBitmap(bitmap);
                                }
                            });
                        }
                        conn.disconnect();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }.start();
            return View00;
        }
    }

    /**
     * Requests a count (DataType t05_01_04) for this user and company and shows it in tv_number.
     */
    public void GetCount(){
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder();
        parameters.append("DataType=").append("t05_01_04");
        parameters.append("&UserId=").append(UserInfo[0]);
        parameters.append("&CompanyId=").append(UserInfo[4]);
        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String)content;
                String[] array00 = str00.trim().split("\\|");
                // Only a reply with exactly two parts updates the label. For example, "3|x" shows
                // 3, while "3", "3|x|y" or "3|" (split drops the trailing empty part) leave it
                // unchanged.
                if (array00.length==2) {
                    tv_number.setText(array00[0]);
                }
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to main_04_00 with the credentials and finishes this screen; the method
        // returns false for every key and never calls super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent Intent00 = new Intent(this,main_04_00.class);
            Intent00.putExtra("UserInfo", UserInfo);
            Intent00.putExtra("pathurl", pathurl);
            startActivity(Intent00);   //Intent传递参数
            finish();
        }
        return false;
    }

    //日期选择器设置时间响应函数
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            // The picker month is zero-based, hence the +1; a month index of 2 and day 5 give
            // -3-5, and the parse and reformat below turn that into -03-05.
            String dateTime = String.format("%d-%d-%d", year, month + 1,
                    dayOfMonth);                                    // 01_02界面输入的时间值



            /*时间计算（日期格式为：yyyy-MM-dd）*/
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            Date date = inputDateFormat.parse(dateTime);

            SimpleDateFormat outDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            String str = outDateFormat.format(date);
            // The padded text becomes the date that onClick_Submit sends; a ParseException is
            // ignored and leaves the label unchanged.
            main_01_02_26.setText(str);

        } catch (ParseException e) {
        }
    }
}
