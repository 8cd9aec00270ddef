/*
 * Lists the company's t03 records fetched from the server, lets the user narrow them by a category
 * taken from column 9 and by a free-text search, and opens rows in main_03_06. Filter state lives
 * only in intent extras. Each filter change (the "全部" button, a category button, the search button
 * or a barcode scan) starts a fresh main_03_07 carrying UserInfo, pathurl, Category00 and
 * Category01, and finishes the current instance. onCreate reads those extras, then Get_main_list
 * fetches all rows, fills person01 with the matches and builds the category buttons.
 * Myadapter_mainlist renders person01 and loads each row's picture on its own thread.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.ArrayList;
import java.util.List;

public class main_03_07 extends ActionBarActivity {

    //声明功能类menu
    menu menu;
    //声明传递变量
    String thisclass = "设置";
    String[] UserInfo;//用户信息
    String pathurl;//系统初始路径
    /**
     * person00 collects every parsed row, while person01 holds only the rows that pass both
     * filters and is what the list shows.
     */
    List<t03> person00 = new ArrayList<t03>();//定义List
    List<t03> person01 = new ArrayList<t03>();//定义List
    /**
     * Renders person01; it is attached in Get_main_list before the request is sent and refreshed
     * with notifyDataSetChanged once the response has been processed.
     */
    BaseAdapter mbaseAdapter = new Myadapter_mainlist();//基础适配list数据
    /**
     * Category value matched exactly against column 9; the literal string "null" means no category
     * filter, and "全部" is turned into "null" when data arrives.
     */
    String Category00 = "null";//分类查询方式
    /**
     * Search text matched as a substring of columns 0, 1, 2, 8 and 9; the literal string "null"
     * disables it. It is taken from the scan box text of the previous instance.
     */
    String Category01 = "null";//分类查询方式01
    EditText main_030700;//扫描条码
    ListView main_030701;//中间作业区
    LinearLayout main_030702;//作业类别按钮区
    TextView main_030703;//全部按钮
    String qrcoderesult = "null";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_03_07);
        LinearLayout ty_menu08 = (LinearLayout) this.findViewById(R.id.ty_menu08);
        ty_menu08.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wms_08_01));
        main_030700 = (EditText) this.findViewById(R.id.main_030700);//控件对象
        main_030701 = (ListView) this.findViewById(R.id.main_030701);//控件对象
        main_030702 = (LinearLayout) this.findViewById(R.id.main_030702);//控件对象

        //接收传递过来值
        Intent Intent00 = getIntent();
        UserInfo = Intent00.getStringArrayExtra("UserInfo");
        pathurl = Intent00.getStringExtra("pathurl");
        Category00 = Intent00.getStringExtra("Category00");//分类查询方式
        Category01 = Intent00.getStringExtra("Category01");//分类查询方式01
        //设置控件全局变量
        menu = new menu(main_03_07.this, pathurl, UserInfo);
        String callmodule = Intent00.getStringExtra("callmodule");//返回执行模块，用于区别启动方式
        // A real search text is put back into the scan box so that the next relaunch carries it
        // forward again.
        if (Category01 != null) {
            if (!Category01.trim().equals("null")) {
                main_030700.setText(Category01);
            }
        }

        //“全部”按钮
        main_030703 = (TextView) this.findViewById(R.id.main_030703);
        // Green marks the active filter: here "全部" is highlighted when no category is selected.
        if (Category00.trim().equals("null")) {
            main_030703.setTextColor(Color.rgb(122, 185, 0));//（绿色）
        }
        main_030703.setWidth(150);//150
        main_030703.setHeight(60);//60
        //控件字体大小
        main_030703.setTextSize(18);//18
        // Clears the category filter but keeps the scan box text, by relaunching with Category00
        // set to "null".
        main_030703.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent00 = new Intent(main_03_07.this, main_03_07.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                Intent00.putExtra("Category00", "null");
                Intent00.putExtra("Category01", main_030700.getText().toString());
                startActivity(Intent00);
                main_03_07.this.finish();
            }
        });
        // A callmodule other than "null" means this instance was started with a scan in the
        // "result" extra. The scanned text becomes Category01 and the screen relaunches at once.
        // That relaunch intent has no callmodule extra, so the new instance reads null and skips
        // this branch.
        if (callmodule != null) {
            if (!callmodule.equals("null")) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    qrcoderesult = extras.getString("result");
                    main_030700.setText(qrcoderesult);
                    //对查询规则进行重置
                    Intent Intent01 = new Intent(main_03_07.this, main_03_07.class);
                    Intent01.putExtra("UserInfo", UserInfo);
                    Intent01.putExtra("pathurl", pathurl);
                    Intent01.putExtra("Category00", Category00);
                    Intent01.putExtra("Category01", main_030700.getText().toString());
                    startActivity(Intent01);
                    main_03_07.this.finish();
                }
            }
        }

        //执行列表查询
        Get_main_list();
    }

    /**
     * Bottom-menu handlers pass the target screen's label and this screen's label to
     * menu.onClick_toALL.
     */
    public void onClick_to05(View view) {
        menu.onClick_toALL(view, "库存查询", thisclass);
    }

    public void onClick_to06(View view) {
        menu.onClick_toALL(view, "入库单", thisclass);
    }

    public void onClick_to07(View view) {
        menu.onClick_toALL(view, "出库单", thisclass);
    }

    public void onClick_to08(View view) {
        menu.onClick_toALL(view, "设置", thisclass);
    }

    public void onClick_toLogon_00(View view) {
        //返回上级
        this.finish();
    }

    /**
     * Opens main_03_06 with "null" as mode_03070000 instead of a row code; compare onClick_toEdit,
     * which passes column 0 of the pressed row.
     */
    public void onClick_tomain_03_06(View view) {
        Intent Intent00 = new Intent(main_03_07.this, main_03_06.class);
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        Intent00.putExtra("mode_03070000", "null");
        Intent00.putExtra("callmodule", "null");
        startActivity(Intent00);
    }

    /**
     * Sends DataType=t03_04_02 and the company id from UserInfo[4] to pathurl. The handler
     * receives the reply as one string, with rows separated by "<huanhang>" and columns by "|".
     */
    private void Get_main_list() {
        //初始化主框
        main_030701.setAdapter(mbaseAdapter);
        //从服务器获取数据
        Asynhttpclient mAsynhttpclient = new Asynhttpclient();
        StringBuilder sb = new StringBuilder();
        sb.append("DataType=").append("t03_04_02");
        sb.append("&CompanyId=").append(UserInfo[4]);
        mAsynhttpclient.GetInfo(this.pathurl, sb, new MyHandler() {
            @Override
            public void onSuccess(Object msg) {
                super.onSuccess(msg);
                //接收从服务器读取过来的字符串
                final String result = (String) msg;
                //过滤“无数据”
                if (result.equals("无数据") || result.equals("请求失败")) {
                } else {
                    //分割从服务获取字符串数据
                    String[] TEMP = result.split("<huanhang>");
                    //判断是否有数据
                    if (result.length() > 0) {
                        //将从服务器获取的数据写入全局List变量List<t03>
                        List<String> strlist = new ArrayList<String>();//定义List
                        //清空原有数据
                        int serial = 0;
                        int serial00 = person01.size();
                        for (int i = 0; i < serial00; i++) {
                            person01.remove(i);
                        }
                        // The literal "全部" is treated the same as no category filter, both for
                        // matching rows and for highlighting buttons.
                        if (Category00.trim().equals("全部")) {
                            Category00 = "null";
                        }
                        //开始业务处理流程
                        for (int i = 0; i < TEMP.length; i++) {
                            // The -1 limit keeps trailing empty columns, so a row whose last
                            // fields are blank still yields the 20 values the t03 constructor
                            // reads.
                            String temp[] = TEMP[i].split("\\|", -1);//按列分割数据
                            t03 product = new t03(temp[0], temp[1], temp[2], temp[3], temp[4], temp[5], temp[6], temp[7], temp[8], temp[9], temp[10], temp[11], temp[12], temp[13], temp[14], temp[15], temp[16], temp[17], temp[18], temp[19]);
                            person00.add(product);
                            //默认设置为true
                            boolean Serviceselect = true;
                            //判断是否执行查询分类规则
                            if (Serviceselect == true) {
                                // Category rule: with Category00 "A1", a row is kept only if
                                // column 9 is exactly "A1"; the column itself is not trimmed.
                                if (!Category00.toString().trim().equals("null")) {
                                    if (!Category00.toString().trim().equals(temp[9].toString())) {
                                        Serviceselect = false;
                                    }
                                }
                            }
                            //判断是否执行查询分类规则01
                            if (Serviceselect == true) {
                                // Search rule: the row survives if the trimmed search text occurs
                                // in any of the trimmed columns 0, 1, 2, 8 or 9. For example, the
                                // search "12" keeps a row whose column 1 is "BOX-123" even when no
                                // other column matches.
                                if (!Category01.toString().trim().equals("null")) {
                                    if (temp[0].toString().trim().indexOf(Category01.toString().trim()) == -1) {
                                        if (temp[1].toString().trim().indexOf(Category01.toString().trim()) == -1) {
                                            if (temp[2].toString().trim().indexOf(Category01.toString().trim()) == -1) {
                                                if (temp[8].toString().trim().indexOf(Category01.toString().trim()) == -1) {
                                                    if (temp[9].toString().trim().indexOf(Category01.toString().trim()) == -1) {
                                                        Serviceselect = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (Serviceselect == true) {
                                person01.add(product);
                            }
                            //是否添加到类别按钮
                            if (!temp[9].toString().equals("null")) {
                                if (FlieSever.cheakIsRepeat(main_03_07.this, strlist, temp[9]) == false) {
                                    strlist.add(serial++, temp[9]);
                                }
                            }
                        }
                        //添加类别按钮
                        for (int i = 0; i < strlist.size(); i++) {
                            // One clickable TextView per collected category, styled like the "全部"
                            // button and turned green when it equals the current Category00.
                            final TextView ibtnAdd1 = new TextView(main_03_07.this);
                            ibtnAdd1.setId(i);
                            ibtnAdd1.setText(strlist.get(i).toString());
                            //控件居中
                            ibtnAdd1.setGravity(main_030703.getGravity());
                            //控件字体大小
                            ibtnAdd1.setTextSize(18);
                            //控件字体颜色
                            ibtnAdd1.setTextColor(Color.rgb(46, 137, 219));
                            if (Category00.trim().equals(strlist.get(i).toString().trim())) {
                                ibtnAdd1.setTextColor(Color.rgb(122, 185, 0));//（绿色）
                            }
                            ibtnAdd1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            ibtnAdd1.setHeight(60);
                            // Selecting a category relaunches with that button's text as
                            // Category00 and keeps the scan box text as Category01.
                            ibtnAdd1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent Intent00 = new Intent(main_03_07.this, main_03_07.class);
                                    Intent00.putExtra("UserInfo", UserInfo);
                                    Intent00.putExtra("pathurl", pathurl);
                                    Intent00.putExtra("Category00", ibtnAdd1.getText().toString());
                                    Intent00.putExtra("Category01", main_030700.getText().toString());
                                    startActivity(Intent00);
                                    main_03_07.this.finish();
                                }
                            });
                            // Every button after the first gets a 40-pixel left padding that
                            // spaces it from the one before.
                            if (i != 0) {
                                ibtnAdd1.setPadding(40, 0, 0, 0);
                            }
                            main_030702.addView(ibtnAdd1);
                        }
                        // Called after person01 has been filled, so the ListView reads the new
                        // getCount.
                        mbaseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                super.onFailure(msg);
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
            }
        });
    }

    /**
     * Finds the visible row whose container reports isPressed and opens main_03_06 with that row's
     * column 0 text. It checks only the rows currently attached to the ListView.
     */
    public void onClick_toEdit(View view) {
        int j = main_030701.getChildCount();
        for (int i = 0; i < j; i++) {
            final LinearLayout mode_030701_id = (LinearLayout) main_030701.getChildAt(i).findViewById(R.id.mode_030701_id);
            final TextView mode_03070100 = (TextView) main_030701.getChildAt(i).findViewById(R.id.mode_03070100);
            boolean flag = mode_030701_id.isPressed(); // 获取视图是否按钮按下
            if (flag) {
                Intent Intent00 = new Intent(main_03_07.this, main_03_06.class);
                Intent00.putExtra("UserInfo", UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                Intent00.putExtra("mode_03070000", mode_03070100.getText().toString());
                Intent00.putExtra("callmodule", "null");
                startActivity(Intent00);
            }
        }
    }

    /**
     * Runs the search again by relaunching with the current category and the scan box text.
     */
    public void onClick_toSearch(View view) {
        //列表模式刷新
        Intent Intent00 = new Intent(main_03_07.this, main_03_07.class);
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        Intent00.putExtra("Category00", Category00);
        Intent00.putExtra("Category01", main_030700.getText().toString());
        startActivity(Intent00);
        main_03_07.this.finish();
    }

    /**
     * Passes the current filters to CaptureActivity with callmodule "main_03_07" and finishes this
     * instance, so the filters survive only through those extras.
     */
    public void qrcode_saoyisao(View view) {
        Intent Intent00 = new Intent(main_03_07.this, CaptureActivity.class);
        Intent00.putExtra("callmodule", "main_03_07");
        Intent00.putExtra("UserInfo", UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        Intent00.putExtra("Category00", Category00);
        Intent00.putExtra("Category01", main_030700.getText().toString());
        startActivity(Intent00);
        main_03_07.this.finish();
    }

    /**
     * Adapter over person01, in which position also serves as the item id.
     */
    private class Myadapter_mainlist extends BaseAdapter implements ListAdapter {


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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final t03 person = person01.get(position);
            View view = View.inflate(main_03_07.this, R.layout.mode_main_03_07_01, null);
            final TextView mode_03070100 = (TextView) view.findViewById(R.id.mode_03070100);
            TextView mode_03070101 = (TextView) view.findViewById(R.id.mode_03070101);
            TextView mode_03070102 = (TextView) view.findViewById(R.id.mode_03070102);
            TextView mode_03070103 = (TextView) view.findViewById(R.id.mode_03070103);
            TextView mode_03070104 = (TextView) view.findViewById(R.id.mode_03070104);
            TextView mode_03070105 = (TextView) view.findViewById(R.id.mode_03070105);
            TextView mode_03070108 = (TextView) view.findViewById(R.id.mode_03070108);
            TextView mode_030701_No = (TextView) view.findViewById(R.id.mode_030701_No);
            final ImageView mode_030701_img = (ImageView) view.findViewById(R.id.mode_030701_img);

            mode_03070100.setText(person.getT03000().toString());
            mode_03070101.setText(person.getT03001().toString());
            mode_03070102.setText(person.getT03002().toString());
            mode_03070103.setText(person.getT03003().toString());
            mode_03070104.setText(person.getT03004().toString());
            mode_03070105.setText(person.getT03005().toString());
            mode_03070108.setText(person.getT03008().toString());
            // Row numbers are 1-based positions in the filtered list, not record ids.
            mode_030701_No.setText((position + 1) + "");
            // 实例化一个线程，用来访问网络图片
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap00;
                        String path = pathurl + "file/" + (person.getT03000().toString() + ".jpg").trim();
                        URL url = new URL(path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            bitmap00 = BitmapFactory.decodeStream(is);
                            is.close();
                            // 在界面线程中显示图片
                            mode_030701_img.post(new Runnable() {
                                @Override
                                public void run() {
                                    mode_030701_img.setImageBitmap(bitmap00);
                                }
                            });
                        }
                        conn.disconnect();

                    } catch (Exception e) {

                    }
                }

            };
            thread.start();
            return view;
        }
    }
}
