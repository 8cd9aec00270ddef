/*
 * Implements the stock-query screen: it downloads the company's product rows from the server,
 * keeps those in stock, filters them by category, search text and an optional near-expiry check,
 * and lists them with category buttons and product images. Every filter change restarts this same
 * activity and finishes the current one, so the filter state lives only in the Intent extras
 * UserInfo, pathurl, Category00, Category01 and SetGuaranteeDate. Tapping a row loads that product
 * into a detail form. Submitting the form posts it to the server and then refreshes the cart
 * counter shown in tv_number.
 */
package com.lantaza.wms.reception;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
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
import com.lantaza.wms.backstage.t05;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 产品类
 *
 */
public class main_00_00 extends ActionBarActivity {
    /**
     * Built in onCreate from the server path and user info. Used for toolbar navigation and for
     * every message box, so it must exist before any server callback runs.
     */
    menu menu;                                                                                  // 菜单变量

    /**
     * The two panels switch visibility: ly_main_00_02 (the detail form) is shown on top of the
     * list by onClick_toEdit and hidden by cancel, submit or the back key.
     */
    LinearLayout                                                                                // DIV层类变量名
            ly_main_00_01,                                                                      // 分类查询层
            ly_main_00_02;                                                                      // 商品详情层

    // 商品列表
    EditText             main_00_01_00;  // 搜索输入框
    /**
     * Holds one generated TextView per product category; filled in the list request's success
     * callback.
     */
    LinearLayout         main_00_01_01;  // 分类列表变量
    /**
     * The layout's "all categories" entry; it also serves as the style template whose gravity the
     * generated category buttons copy.
     */
    TextView             main_00_01_02;  // 分类列表样式变量
    /**
     * Its adapter reads person01, so the visible rows are exactly the filtered list.
     */
    ListView             main_00_01_03;  // 商品列表变量
    /**
     * Shows the first field of the cart-count reply from GetCount.
     */
    TextView             tv_number;      // 进货车数量


    // 商品详情 对象* main_00_02_
    TextView            SetGuaranteeDateText;  // 临期预警
    /**
     * These detail-form views are filled by GetMaterialInfo and read back by onClick_Submit.
     */
    TextView            main_00_02_05;  // 材质文本变量
    TextView            main_00_02_06;  // 产品文本变量
    TextView            main_00_02_07;  // 系列文本变量
    TextView            main_00_02_08;  // 物管码文本变量
    /**
     * Checked for emptiness before submit and sent as t07010.
     */
    EditText            main_00_02_10;  // 进价变量
    /**
     * GetMaterialInfo fills it with the stock field (index 45). onClick_Submit sends it as t07025
     * and refuses an empty value.
     */
    EditText            main_00_02_25;  // 出货数量变量

    // 变量
    String              thisclass = "库存查询";// 当前菜单名

    /**
     * The literal string "null", not a Java null, means "no category selected". onCreate turns a
     * missing extra into this string, and "全部" is mapped to it while parsing.
     */
    String              Category00 = "null";// 一级分类
    /**
     * Search text, with "null" meaning no search. It is matched as a substring against several
     * product fields.
     */
    String              Category01 = "null";// 二级分类
    /**
     * When true, only products whose shelf life minus days since the stock date is 30 or fewer are
     * listed, and each row shows its remaining days.
     */
    Boolean             SetGuaranteeDate = false; // 是否设置保质期内
    /**
     * Threshold in days for the near-expiry filter and for the remaining-days label.
     */
    int                 GuaranteeDate = 30;       // 保质期30天内显示
    /**
     * Index 0 is sent as the user id and index 4 as the company id in every request, so the array
     * must have at least five entries.
     */
    String[] UserInfo;  // 用户信息
    String pathurl;     // 云服务器的地址
    /**
     * Receives every in-stock row parsed from the server, whether or not it passes the filters.
     */
    List<t05> person00 = new ArrayList<t05>();
    /**
     * Only the rows that pass every filter; this is the adapter's data source.
     */
    List<t05> person01 = new ArrayList<t05>();
    /**
     * Created at field initialisation, so it already exists when Get_main_list attaches it to the
     * list.
     */
    BaseAdapter mbaseAdapter = new Myadapter_mainlist();

    /**
     * Holds the scanner result read in onCreate; it then becomes the search text for the restarted
     * activity.
     */
    String qrcoderesult = "null";

    /**
     * Reads the filter state from the Intent, wires the views and starts two server requests: the
     * product list and the cart count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_00_00);

        // 背景色变色菜单
        LinearLayout ty_menu05 = (LinearLayout) findViewById(R.id.ty_menu05);
        ty_menu05.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_05_01));

        // 按变量名关联控件
        main_00_01_00 = (EditText) findViewById(R.id.main_00_01_00);
        main_00_01_03 = (ListView) findViewById(R.id.main_00_01_03);
        main_00_01_01 = (LinearLayout) findViewById(R.id.main_00_01_01);
        ly_main_00_01 = (LinearLayout) findViewById(R.id.ly_main_00_01);
        ly_main_00_02 = (LinearLayout) findViewById(R.id.ly_main_00_02);

        SetGuaranteeDateText = (TextView) findViewById(R.id.SetGuaranteeDateText);

        main_00_02_05 = (TextView) findViewById(R.id.main_00_02_05);
        main_00_02_07 = (TextView) findViewById(R.id.main_00_02_07);
        main_00_02_08 = (TextView) findViewById(R.id.main_00_02_08);
        main_00_02_06 = (TextView) findViewById(R.id.main_00_02_06);
        main_00_02_25 = (EditText) findViewById(R.id.main_00_02_25);
        main_00_02_10 = (EditText) findViewById(R.id.main_00_02_10);

        tv_number = (TextView) findViewById(R.id.tv_number);

        // 获取传参 用户信息、和路径
        Intent Intent00 = getIntent();
        UserInfo = Intent00.getStringArrayExtra("UserInfo");
        pathurl = Intent00.getStringExtra("pathurl");
        Category00 = Intent00.getStringExtra("Category00");
        Category01 = Intent00.getStringExtra("Category01");
        String callmodule = Intent00.getStringExtra("callmodule");

        SetGuaranteeDate = Intent00.getBooleanExtra("SetGuaranteeDate", false);

        if(Category00 == null) Category00 = "null";
        // A non-null search text is copied back into the search box, so the text survives each
        // restart of the activity.
        if(Category01 == null) Category01 = "null";
        else main_00_01_00.setText(Category01);

        // The near-expiry label is dark red when the filter is on and white when it is off.
        if(SetGuaranteeDate != true)
            SetGuaranteeDateText.setTextColor(Color.WHITE);
        else
            SetGuaranteeDateText.setTextColor(Color.rgb(136,0,21));

        // 获取扫码回传值
        if(callmodule != null && callmodule.equals("null") == false) {
            // A callmodule value other than "null" marks a launch that carries a scan result. The
            // result becomes the search text and the activity restarts with it.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                qrcoderesult = extras.getString("result");
                main_00_01_00.setText(qrcoderesult);

                Intent Intent01 = new Intent(main_00_00.this, main_00_00.class);
                Intent01.putExtra("UserInfo", UserInfo);
                Intent01.putExtra("pathurl", pathurl);
                Intent01.putExtra("Category00", Category00);
                Intent01.putExtra("Category01", main_00_01_00.getText().toString());
                Intent01.putExtra("SetGuaranteeDate", SetGuaranteeDate);
                startActivity(Intent01);
                // finish() does not leave onCreate, so the menu, list request and count request
                // below still run for this instance.
                finish();
                //有返回值时处理相应的业务逻辑
            }
        }
        // 调用菜单方法
        menu = new menu(main_00_00.this, pathurl, UserInfo);

        // 商品分类显示模板
        main_00_01_02 = (TextView) findViewById(R.id.main_00_01_02);
        // The fixed size and font of the "all" entry also set the look that the generated category
        // buttons copy.
        main_00_01_02.setWidth(150);
        main_00_01_02.setHeight(60);

        // 设置基础样式
        main_00_01_02.setTextSize(18);
        // The "all" entry is green only when no category is selected; a matching generated button
        // gets the same green otherwise.
        if(Category00.trim().equals("null")) {
            main_00_01_02.setTextColor(Color.rgb(122, 185, 0));
        }

        // 按钮事件
        main_00_01_02.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clears the category but keeps the current search text and the expiry flag, then
                // restarts the activity.
                Intent Intent00 = new Intent(main_00_00.this, main_00_00.class);
                Intent00.putExtra("UserInfo",UserInfo);
                Intent00.putExtra("pathurl", pathurl);
                Intent00.putExtra("Category00", "null");
                Intent00.putExtra("Category01", main_00_01_00.getText().toString());
                Intent00.putExtra("SetGuaranteeDate", SetGuaranteeDate);
                startActivity(Intent00);
                finish();
            }
        });

        // 获取商品列表
        Get_main_list();
        // GetCount runs its own request alongside Get_main_list, so the two replies can arrive in
        // either order.
        GetCount();
    }

    /**
     * 功能:获取商品列表 从云服务器获取
     */
    private void Get_main_list() {
        // Attaches the adapter before the request, so the list starts empty and fills when
        // notifyDataSetChanged runs after parsing.
        main_00_01_03.setAdapter(mbaseAdapter); // 商品列表初始化

        // 参数传递
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder ();
        // Asks for all products of the company in UserInfo[4]; filtering happens on the device.
        parameters.append("DataType=").append("t05_00_04_04")
                .append("&CompanyId=").append(UserInfo[4]);

        // 请求数据
        client.GetInfo(pathurl, parameters, new MyHandler() {
            // The reply is one string: rows separated by "<huanhang>" and fields by "|".
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String) content;

                // The server answers with these exact texts when there are no rows or the query
                // failed; in that case the list and categories stay empty.
                if(str00.equals("无数据") == true ||
                        str00.equals("请求失败") == true)
                    return ;

                String[] str01 = str00.split("<huanhang>");

                if(str00.length() > 0){
                    List<String> Category = new ArrayList<String>();
                    int count00 = 0;

                    // 清空原有列表
                    int count01 = person01.size();
                    // Meant to empty the filtered list before refilling it; count01 is read once
                    // before the loop starts.
                    for(int j = 0; j < count01; j++){
                        person01.remove(j);
                    }

                    // "全部" from a category button counts as "no category", the same as "null".
                    if(Category00.trim().equals("全部"))
                        Category00 = "null";

                    // 解析商品并收集分类
                    for (int i = 0; i < str01.length; i++){
                        // Each row is read from index 0 to 47, so it needs at least 48 "|"
                        // separated fields. The limit -1 keeps empty last fields.
                        String[] str02 = str01[i].split("\\|", -1);
                        // Only rows with stock above zero are used at all. A non-numeric field 45
                        // makes parseDouble throw inside the callback.
                        if(Double.parseDouble(str02[45]) > 0 ) {        // 库存量大于0
                            t05 person = new t05(str02[0], str02[1], str02[2], str02[3], str02[4],
                                    str02[5], str02[6], str02[7], str02[8], str02[9],
                                    str02[10], str02[11], str02[12], str02[13], str02[14],
                                    str02[15], str02[16], str02[17], str02[18], str02[19],
                                    str02[20], str02[21], str02[22], str02[23], str02[24],
                                    str02[25], str02[26], str02[27], str02[28], str02[29],
                                    str02[30], str02[31], str02[32], str02[33], str02[34],
                                    str02[35], str02[36], str02[37], str02[38], str02[39],
                                    str02[40], str02[41], str02[42], str02[43], str02[44],
                                    str02[45], str02[46], str02[47]);
                            person00.add(person);

                            // temp00 starts true and each of the filter checks below can only turn
                            // it false; a row reaches person01 only if it passes all of them.
                            boolean temp00 = true;
                            // Category filter: with a category selected, field 15 must equal it
                            // exactly.
                            if(temp00 == true && Category00.toString().trim().equals("null") == false &&
                                    Category00.toString().trim().equals(str02[15].toString()) == false) {
                                temp00 = false;
                            }
                            // Search filter: the row is dropped only if the trimmed search text is
                            // found in none of fields 6, 7, 8, 14 and 15. For example, "AB" keeps
                            // a row whose field 7 is "XAB1".
                            if(temp00 == true && Category01.toString().trim().equals("null") == false &&
                                    str02[6].toString().trim().indexOf(Category01.toString().trim()) == -1 &&     //产品名称
                                    str02[7].toString().trim().indexOf(Category01.toString().trim()) == -1 &&     //系列名称
                                    str02[8].toString().trim().indexOf(Category01.toString().trim()) == -1 &&     //物管编码
                                    str02[14].toString().trim().indexOf(Category01.toString().trim()) == -1 &&
                                    str02[15].toString().trim().indexOf(Category01.toString().trim()) == -1) {  //一级分类
                                temp00 = false;
                            }
                            // Expiry filter: field 26 is the stock date and field 12 the shelf
                            // life in days. Rows with an unparsable date or a non-numeric shelf
                            // life are not dropped by this check.
                            if(temp00 == true && SetGuaranteeDate == true) {
                                Date Date00 = FlieSever.ToDate(str02[26].toString().trim());         // 进货日期
                                Date DateNow = new Date(System.currentTimeMillis());                  // 当前时间
                                if(Date00 != null && FlieSever.isNumeric(str02[12].toString().trim())) {     // 保质期 是数字
                                    int GuaranteeDateNow = FlieSever.differentDays(Date00, DateNow);          // 求差值
                                    // Keeps rows whose remaining days are 30 or fewer. Shelf life
                                    // 180 with 160 days elapsed leaves 20 and is kept; with 100
                                    // days elapsed it leaves 80 and is dropped.
                                    if ((Integer.parseInt(str02[12]) - GuaranteeDateNow) > GuaranteeDate)
                                        temp00 = false;

                                    // A shelf life of 0 is treated as having no expiry, so such
                                    // rows are hidden while the filter is on.
                                    if (Integer.parseInt(str02[12]) == 0)
                                        temp00 = false;
                                }
                            }
                            if(temp00 == true)
                                person01.add(person);

                            // Categories are collected from every in-stock row, even rows filtered
                            // out above, so all category buttons stay available. The value "null"
                            // and repeats are skipped.
                            if(str02[15].toString().equals("null") == false) {
                                if (FlieSever.cheakIsRepeat(main_00_00.this, Category, str02[15])==false) {
                                    Category.add(count00, str02[15]);
                                    count00++;
                                }
                            }
                        }
                    }

                    // 分类按钮的设置
                    for(int i = 0; i < Category.size(); i++){
                        // The loop index is used as the view id, so the ids run 0, 1, 2, … in
                        // category order.
                        final TextView ibtnAdd1 = new TextView(main_00_00.this);
                        ibtnAdd1.setId(i);
                        ibtnAdd1.setText(Category.get(i).toString());
                        // 设置对齐方式
                        ibtnAdd1.setGravity(main_00_01_02.getGravity());
                        // 设置字体大小
                        ibtnAdd1.setTextSize(18);
                        // 设置字体颜色
                        ibtnAdd1.setTextColor(Color.rgb(46, 137, 219));

                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 1.1 自定义组件的设置
                        ibtnAdd1.setLayoutParams(lp);
                        // 设置高度
                        ibtnAdd1.setHeight(60);
                        // Every button after the first gets a left gap of 40 px.
                        if(i != 0)
                            ibtnAdd1.setPadding(40,0,0,0);

                        // Highlights the button of the active category.
                        if(Category00.trim().equals(Category.get(i).toString().trim())) {
                            ibtnAdd1.setTextColor(Color.rgb(122, 185, 0));
                        }

                        // 分类按钮的点击事件
                        ibtnAdd1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 按所选分类重新打开本页面

                                Intent Intent00 = new Intent(main_00_00.this, main_00_00.class);
                                // Restarts the activity with this button's text as the category
                                // and the current search text, so category and search combine.
                                Intent00.putExtra("UserInfo", UserInfo);
                                Intent00.putExtra("pathurl", pathurl);
                                Intent00.putExtra("Category00", ibtnAdd1.getText().toString());
                                Intent00.putExtra("Category01", main_00_01_00.getText().toString());
                                Intent00.putExtra("SetGuaranteeDate", SetGuaranteeDate);
                                startActivity(Intent00);
                                finish();
                            }
                        });

                        // 把分类按钮加入到父容器里
                        main_00_01_01.addView(ibtnAdd1);
                    }
                    // Tells the list to redraw from person01 once all rows have been parsed.
                    mbaseAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Object content) {
                super.onFailure(content);

                // Network-level failure; only a message is shown and the list stays as it was.
                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
            }
        });
    }

    /**
     * 工具栏目点击事件方法
     * @param view
     */
    // 库存查询
    public void onClick_to05(View view) {
        // Each toolbar handler passes its target menu name plus this screen's own name to the
        // shared menu navigation.
        menu.onClick_toALL(view, "库存查询", thisclass);
    }

    // 入库单
    public void onClick_to06(View view) {
        menu.onClick_toALL(view, "入库单", thisclass);
    }

    // 出库单
    public void onClick_to07(View view) {
        menu.onClick_toALL(view, "出库单", thisclass);
    }

    // 设置
    public void onClick_to08(View view) {
        menu.onClick_toALL(view, "设置", thisclass);
    }

    /**
     * Closes this screen without starting another one.
     */
    public void onClick_toLogon_00(View view) {
        //返回上一页
        main_00_00.this.finish();
    }

    /**
     * 查询框搜索按钮事件
     */
    public void onClick_toSearch(View view) {
        // Restarts the activity with the search box text as the new search, keeping the category
        // and the expiry flag.
        Intent Intent00 = new Intent(main_00_00.this, main_00_00.class);
        Intent00.putExtra("UserInfo",UserInfo);
        Intent00.putExtra("pathurl",pathurl);
        Intent00.putExtra("Category00",Category00);
        Intent00.putExtra("Category01",main_00_01_00.getText().toString());
        Intent00.putExtra("SetGuaranteeDate", SetGuaranteeDate);
        startActivity(Intent00);
        finish();
    }

    /**
     * 购物按钮
     * @param view
     */
    public void onClick_toEdit(View view) {
        // Finds the tapped list row and opens the detail form for it.
        LinearLayout mode_00_00_00_id;
        TextView    mode_00_00_00_05;

        // getChildCount counts only the row views currently attached to the list, so only
        // on-screen rows are checked.
        int count = main_00_01_03.getChildCount();

        for (int i=0;i<count;i++)
        {
            mode_00_00_00_id = (LinearLayout)main_00_01_03
                    .getChildAt(i).findViewById(R.id.mode_00_00_00_id);
            mode_00_00_00_05 = (TextView)main_00_01_03
                    .getChildAt(i).findViewById(R.id.mode_00_00_00_05);

            // The pressed row container identifies the tapped row. Its field-5 text is sent as the
            // MaterialId query value.
            if (mode_00_00_00_id.isPressed()) {
                GetMaterialInfo(mode_00_00_00_05.getText().toString().trim());
                ly_main_00_02.setVisibility(View.VISIBLE); //表单面板可见
            }
        }
    }

    /**
     * 获取物料信息
     */
    private void GetMaterialInfo(String MaterialId) {
        // These local views look up the same ids as the fields of the same name, so they are the
        // same detail-form views.
        final TextView main_00_02_05 = (TextView) findViewById(R.id.main_00_02_05);
        final TextView main_00_02_06 = (TextView) findViewById(R.id.main_00_02_06);
        final TextView main_00_02_07 = (TextView) findViewById(R.id.main_00_02_07);
        final TextView main_00_02_08 = (TextView) findViewById(R.id.main_00_02_08);
        final TextView main_00_02_10 = (TextView) findViewById(R.id.main_00_02_10);
        final TextView main_00_02_25 = (TextView) findViewById(R.id.main_00_02_25);

        // 参数传递
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder ();
        // Requests a single product by MaterialId for the company in UserInfo[4].
        parameters.append("DataType=").append("t05_00_04_00")
                .append("&MaterialId=").append(MaterialId)
                .append("&CompanyId=").append(UserInfo[4]);

        // 请求数据
        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String) content;

                // "请求失败0" means the server replied with a no-data or failure text; "请求失败1" means
                // the reply did not split into exactly 48 fields.
                if(str00.equals("无数据") == true ||
                        str00.equals("请求失败") == true){
                    menu.MessageTxt("请求失败0", "系统提示");
                }else{
                    // 给输入框赋值
                    String[] str01 = str00.split("\\|", -1);
                    // The limit -1 keeps empty trailing fields, so a full row always yields 48
                    // parts even when its last values are blank.
                    if(str01.length != 48){
                        menu.MessageTxt("请求失败1", "系统提示");
                    }else{
                        // Field indices are the same as in the list rows: 5, 6, 7, 8, 10 for the
                        // text fields and 45 for stock.
                        main_00_02_05.setText(str01[5]);    // 材质名称
                        main_00_02_06.setText(str01[6]);    // 产品名称
                        main_00_02_07.setText(str01[7]);    // 系列名称
                        main_00_02_08.setText(str01[8]);    // 物管码
                        main_00_02_10.setText(str01[10]);    // 采购价
                        main_00_02_25.setText(str01[45]);    // 库存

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
     * 取消按钮事件
     * @param view
     */
    public void onClick_toCancel(View view) {
        // Hides the form without clearing it; the next row tap overwrites the fields.
        ly_main_00_02.setVisibility(View.INVISIBLE); //表单面板不可见
    }

    /**
     * 提交事件 更新云服务器的数据
     * @param view
     */
    public void onClick_Submit(View view) {
        // Quantity is checked before price, and only one message is shown per attempt.
        if(main_00_02_25.getText().toString().trim().equals("")) {
            //判断数量
            menu.MessageTxt("数量不能为空", "系统提示");
            return;
        }else if(main_00_02_10.getText().toString().trim().equals("")) {
            //判断采购价
            menu.MessageTxt("采购价不能为空", "系统提示");
            return;
        }

        // 参数传递
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder ();
        // Form values are encoded with FlieSever.encode before going into the query; the two
        // user-info values are appended as they are.
        parameters.append("DataType=").append("t07_01_00")
                .append("&t07005=").append(FlieSever.encode(main_00_02_05.getText().toString().trim()))       // 材质名称
                .append("&t07006=").append(FlieSever.encode(main_00_02_06.getText().toString().trim()))       // 产品名称
                .append("&t07010=").append(FlieSever.encode(main_00_02_10.getText().toString().trim()))       // 采购价
                .append("&t07025=").append(FlieSever.encode(main_00_02_25.getText().toString().trim()))       // 出货数量
                .append("&t07046=").append(UserInfo[0])
                .append("&t07047=").append(UserInfo[4]);

        // 请求数据
        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);


                String str00 = (String) content;

                // The server's reply text is shown after "提交" whatever it says, and the form then
                // closes.
                menu.MessageTxt("提交" + str00, "系统提示");
                ly_main_00_02.setVisibility(View.INVISIBLE); //表单面板不可见
                // Re-reads the cart count so tv_number reflects the item just submitted.
                GetCount();
            }
            @Override
            public void onFailure(Object content) {
                super.onFailure(content);

                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
            }
        });
    }

    /**
     * 功能:获取进货车数量
     */
    public void GetCount() {
        // 参数传递
        Asynhttpclient client = new Asynhttpclient();
        StringBuilder parameters = new StringBuilder ();
        // Asks the server for the cart count of this user (UserInfo[0]) in this company
        // (UserInfo[4]).
        parameters.append("DataType=").append("t07_01_04")
                .append("&UserId=").append(UserInfo[0])
                .append("&CompanyId=").append(UserInfo[4]);

        // 请求数据
        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                String str00 = (String) content;

                // The reply is expected as two "|"-separated parts, and the first is shown. "3|x"
                // shows 3. "3|" splits into one part because split drops trailing empty strings,
                // so the label is left as it was.
                String[] array00 = str00.trim().split("\\|");
                if(array00.length == 2)
                    tv_number.setText(array00[0]);
            }
            @Override
            public void onFailure(Object content) {
                super.onFailure(content);

                menu.MessageTxt("请求失败\n请重新登陆后再试或者联系客服处理！", "系统提示");
            }
        });
    }


    /**
     * 按钮跳转
     */
    public void onClick_tomain_00_01(View view) {
        // Opens the main_00_01 screen with only the user info and server path and closes this one;
        // the filter state is not passed on.
        Intent Intent00 = new Intent(main_00_00.this, main_00_01.class);
        Intent00.putExtra("UserInfo",UserInfo);
        Intent00.putExtra("pathurl",pathurl);
        startActivity(Intent00);
        finish();
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode== KeyEvent.KEYCODE_BACK){
            //按下的是返回键
            if(ly_main_00_02.getVisibility() == View.VISIBLE){
                // With the form open, Back closes the form and shows the list. Otherwise Back
                // closes the screen.
                ly_main_00_01.setVisibility(View.VISIBLE); //列表面板可见
                ly_main_00_02.setVisibility(View.INVISIBLE); //表单面板不可见
            }
            else{                                       // 退到主页
                finish();
            }
        }
        // Returns false for every key, including Back after it was handled above.
        return false;
    }

    /**
     * Flips the expiry flag, then restarts with the new value so the list is rebuilt with or
     * without the expiry filter.
     */
    public void onClick_SetGuaranteeDate(View view) {
        if(SetGuaranteeDate == true) {
            SetGuaranteeDate = false;
        }
        else {
            SetGuaranteeDate = true;
        }

        Intent Intent00 = new Intent(main_00_00.this, main_00_00.class);
        Intent00.putExtra("UserInfo",UserInfo);
        Intent00.putExtra("pathurl", pathurl);
        Intent00.putExtra("Category00", Category00);
        Intent00.putExtra("Category01", main_00_01_00.getText().toString());
        Intent00.putExtra("SetGuaranteeDate", SetGuaranteeDate);
        startActivity(Intent00);
        finish();
    }


    /**
     * Adapter over person01. Each row view is built from scratch and starts its own image
     * download.
     */
    private class Myadapter_mainlist extends BaseAdapter implements ListAdapter {
        @Override
        public int getCount() {
            return person01.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the constant 0 for every position rather than the row object.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final t05 person02 = person01.get(position);
            // convertView is not reused, so every call inflates a new row view and starts a new
            // download thread.
            View View00 = View.inflate(main_00_00.this, R.layout.mode_main_00_00_00, null);

            TextView mode_00_00_00_05 = (TextView) View00.findViewById(R.id.mode_00_00_00_05);
            TextView mode_00_00_00_06 = (TextView) View00.findViewById(R.id.mode_00_00_00_06);
            TextView mode_00_00_00_07 = (TextView) View00.findViewById(R.id.mode_00_00_00_07);
            TextView mode_00_00_00_08 = (TextView) View00.findViewById(R.id.mode_00_00_00_08);
            TextView mode_00_00_00_09 = (TextView) View00.findViewById(R.id.mode_00_00_00_09);
            TextView mode_00_00_00_10 = (TextView) View00.findViewById(R.id.mode_00_00_00_10);
            TextView mode_00_00_00_11 = (TextView) View00.findViewById(R.id.mode_00_00_00_11);
            TextView mode_00_00_00_14 = (TextView) View00.findViewById(R.id.mode_00_00_00_14);
            TextView mode_00_00_00_45 = (TextView) View00.findViewById(R.id.mode_00_00_00_45);
            TextView mode_00_00_00_26 = (TextView) View00.findViewById(R.id.mode_00_00_00_26);
            TextView mode_00_00_00_27 = (TextView) View00.findViewById(R.id.mode_00_00_00_27);
            TextView mode_00_00_00_No = (TextView) View00.findViewById(R.id.mode_00_00_00_No);
            TextView mode_00_00_00_GuaranteeDate = (TextView) View00.findViewById(R.id.mode_00_00_00_GuaranteeDate);
            final ImageView mode_00_00_00_img = (ImageView) View00.findViewById(R.id.mode_00_00_00_img);

            mode_00_00_00_05.setText(person02.getT05005().toString());
            mode_00_00_00_06.setText(person02.getT05006().toString());
            mode_00_00_00_07.setText(person02.getT05007().toString());
            mode_00_00_00_08.setText(person02.getT05008().toString());
            mode_00_00_00_09.setText(person02.getT05009().toString());
            mode_00_00_00_10.setText(person02.getT05010().toString());
            mode_00_00_00_11.setText(person02.getT05011().toString());
            mode_00_00_00_14.setText(person02.getT05014().toString());
            mode_00_00_00_26.setText(person02.getT05026().toString());
            mode_00_00_00_27.setText(person02.getT05027().toString());
            mode_00_00_00_45.setText(person02.getT05045().toString());
            // Row numbers are 1-based positions within the filtered list.
            mode_00_00_00_No.setText((position + 1) + "");
            mode_00_00_00_GuaranteeDate.setText("");

            // Remaining days are shown only when the expiry flag is on, the stock date parses and
            // the shelf life is a positive number.
            if(SetGuaranteeDate == true) {
                Date Date00 = FlieSever.ToDate(person02.getT05026().toString().trim());         // 进货日期
                Date DateNow = new Date(System.currentTimeMillis());                  // 当前时间
                if (Date00 != null && FlieSever.isNumeric(person02.getT05012().toString().trim()) == true &&  // 保质期 是数字
                        Integer.parseInt(person02.getT05012().toString().trim()) > 0) {                   // 保质期 大于0
                    int GuaranteeDateNow = FlieSever.differentDays(Date00, DateNow);                    // 求差值
                    // Same rule as the filter in Get_main_list: shelf life 90 with 75 days elapsed
                    // shows " 剩15天". A negative result is also shown, as in " 剩-5天".
                    if ((Integer.parseInt(person02.getT05012().toString().trim()) - GuaranteeDateNow) <= GuaranteeDate)
                        mode_00_00_00_GuaranteeDate.setText(" 剩" + (Integer.parseInt(person02.getT05012().toString().trim()) - GuaranteeDateNow) + "天");
                }
            }


            // Network access runs on a background thread because it is not allowed on the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The image URL is the server path plus "file/" plus the product name
                        // (field 6) with ".jpg", trimmed as a whole.
                        String path = pathurl + "file/"
                                + (person02.getT05006().toString() + ".jpg").trim();
                        URL url = new URL(path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        //设置连接超时时间和读取超时时间
                        conn.setRequestMethod("GET");
                        // Each of connect and read gives up after 5 seconds, so a slow server
                        // leaves the default image.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        // 模拟浏览器请求
                        conn.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36 Edge/16.16299");
                        // Only a 200 reply is decoded. Any other code, or any exception, leaves
                        // the ImageView as inflated because the catch block is empty.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            final InputStream is = conn.getInputStream();
                            final Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            // 在界面线程中显示图片
                            mode_00_00_00_img.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting to the ImageView runs setImageBitmap on the UI
                                    // thread, which view updates require.
                                    mode_00_00_00_img.setImageBitmap(bitmap);
                                }
                            });
                    }
                        // Reached only when no exception was thrown before it.
                        conn.disconnect();
                } catch (Exception e) {
                }
                }
            }.start();
            return View00;
        }
    }


    /**
     * 功能:  调用相机扫码 按钮事件
     */
    public void qrcode_saoyisao(View view) {

        // Without camera permission this only asks for it (request code 102) and stays on the
        // screen; the scanner is not opened in this branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.CAMERA},
                    102);
        }else{
            // Passes callmodule "main_00_00" along with the current filters to the scanner. A
            // later launch of this screen with a callmodule other than "null" reads the "result"
            // extra in onCreate.
            Intent Intent00 = new Intent(main_00_00.this, CaptureActivity.class);
            Intent00.putExtra("callmodule", "main_00_00");
            Intent00.putExtra("UserInfo",UserInfo);
            Intent00.putExtra("pathurl",pathurl);
            Intent00.putExtra("Category00",Category00);
            Intent00.putExtra("SetGuaranteeDate", SetGuaranteeDate);
            startActivity(Intent00);

            // This screen finishes as the scanner opens, so the scan result can only come back
            // through a new launch of this activity.
            finish();
        }
    }


}
