/*
 * Shows a list of customer records fetched from the server for the user's company, narrowed by an
 * optional keyword passed in through the launching intent. onCreate reads UserInfo, pathurl and
 * Category00 from the intent, then Get_main_list sends one request; its callback parses the rows
 * into person00 (every row) and person01 (matching rows) and then sets an adapter that renders
 * person01. Searching relaunches this same activity with the box text as Category00 and finishes
 * the current one, so filtering happens while a fresh response is parsed. Row and add buttons open
 * main_03_10 with a customer code or with "null" for a new customer.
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
import com.lantaza.wms.backstage.t02;

import java.util.ArrayList;
import java.util.List;

public class main_03_09 extends ActionBarActivity {
    // 路径信息变量
    String pathurl;
    // 这个参数是当前页面的名称
    String thisclass = "设置";

    // 用户信息变量
    String[] UserInfo;

    // 实例化对象
    menu menu;


    // 控件
    EditText main_030900;           // 搜索框文本框
    ListView main_030901;           // 列表ListView控件

    // 返回变量
    String Category00="null";                   // 搜索关键字

    // 创建对象列表
    List<t02> person00=new ArrayList<t02>();
    /**
     * person00 receives every parsed row, and person01 receives only rows that pass the keyword
     * test. The adapter reads only person01, and both lists are only ever appended to inside the
     * request callback.
     */
    List<t02> person01=new ArrayList<t02>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_03_09);

        LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);

        ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));

        // 控件

        main_030900 = (EditText) findViewById(R.id.main_030900);                 // 搜索框文本框
        main_030901 =(ListView)findViewById(R.id.main_030901);                  // 列表ListView控件

        // Category00 is absent on first entry and present when onClick_toSearch relaunches this
        // screen.
        Intent intent=getIntent();
        UserInfo=intent.getStringArrayExtra("UserInfo");
        pathurl =intent.getStringExtra("pathurl");

        Category00 =intent.getStringExtra("Category00");

        // A missing extra becomes "null" so that the later trim and equals calls never see a Java
        // null. Otherwise the keyword is put back into the search box so the active filter stays
        // visible.
        if (Category00 ==null){
            Category00 ="null";
        }else {
            main_030900.setText(Category00);
        }

        // 实例化对象
        menu=new menu(main_03_09.this,pathurl,UserInfo);

        // 读取数据
        Get_main_list();// 更新Listview 列表

    }


    /**
     * 底部菜单01
     * 功能：仓库
     * 参数：无
     */
    public void onClick_to05(View view) {
        // All four bottom-menu handlers forward the tapped view, a target page name and thisclass
        // to menu.onClick_toALL; only the page name differs.
        menu.onClick_toALL(view,"库存查询",thisclass);
    }

    /**
     * 底部菜单02
     * 功能：入库
     * 参数：无
     */
    public void onClick_to06(View view) {
        menu.onClick_toALL(view,"入库单",thisclass);
    }

    /**
     * 底部菜单03
     * 功能：出库
     * 参数：无
     */
    public void onClick_to07(View view) {
        menu.onClick_toALL(view,"出库单",thisclass);
    }

    /**
     * 底部菜单04
     * 功能：设置
     * 参数：无
     */
    public void onClick_to08(View view) {
        menu.onClick_toALL(view,"设置",thisclass);
    }



    /**
     * 标题栏
     * 功能：返回上一页
     * 参数：无
     */
    public void onClick_toLogon_00(View view) {
        finish();
    }



    /**
     * 新增客户
     * 功能：新增客户
     * 参数：无
     */
    public void onClick_tomain_03_10(View view) {
        // Opens the detail screen in create mode: a mode_03090000 of "null" makes main_03_10
        // collapse its delete button and submit a create request.
        Intent intent = new Intent(this, main_03_10.class);

        intent.putExtra("UserInfo", UserInfo);
        intent.putExtra("pathurl", pathurl);
        intent.putExtra("mode_03090000", "null");

        startActivity(intent);
    }


    /**
     * 拿到数据数据，并刷新列表
     * 功能：更新 list 列表
     * 参数：无
     */
    private void Get_main_list() {

        Asynhttpclient asynhttpclient = new Asynhttpclient();

        StringBuilder parameters = new StringBuilder();

        // UserInfo[4] is sent as the company id, so UserInfo must hold at least five entries.
        parameters.append("DataType=").append("t02_04_02");
        parameters.append("&CompanyId=").append(UserInfo[4]);

        // Every branch of the callback ends by setting a new adapter, so the list is redrawn even
        // when the reply has no rows or the request fails.
        asynhttpclient.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object msg) {
                super.onSuccess(msg);
                String back = (String) msg;
                // Either sentinel reply skips parsing and shows whatever person01 already holds,
                // which is empty on a freshly created screen.
                if (!back.equals("无数据") && !back.equals("请求失败")) {
                    // 返回值拆分为列表
                    String[] mix_msg = back.split("<huanhang>");
                    if(back.length()>0){
                        for (int i = 0; i < mix_msg.length; i++) {

                            // Each row must split into at least 20 fields, or the data[n] reads
                            // throw. The limit -1 keeps empty last fields, so "a|b||" gives 4.
                            String[] data = mix_msg[i].split("\\|", -1);

                            t02 person=new t02( data[0], data[1], data[2], data[3], data[4], data[5],
                                    data[6], data[7], data[8], data[9], data[10], data[11],
                                    data[12], data[13], data[14], data[15], data[16], data[17],
                                    data[18], data[19]);

                            person00.add(person);

                            // The trimmed keyword is searched as a substring of trimmed fields 0,
                            // 1, 2, 3, 5 and 6, and field 4 is not searched. For example, keyword
                            // "12" matches a row whose field 6 is "13812". An empty search box
                            // gives the keyword "", which matches every row because indexOf("")
                            // returns 0.
                            if(!Category00.toString().trim().equals("null")){
                                if(data[0].toString().trim().indexOf(Category00.toString().trim()) != -1  //客户ID
                                        ||data[1].toString().trim().indexOf(Category00.toString().trim()) != -1  //公司名称
                                        ||data[2].toString().trim().indexOf(Category00.toString().trim()) != -1  //信用代码
                                        ||data[3].toString().trim().indexOf(Category00.toString().trim()) != -1  //公司地址
                                        ||data[5].toString().trim().indexOf(Category00.toString().trim()) != -1  //负责人
                                        ||data[6].toString().trim().indexOf(Category00.toString().trim()) != -1 //联系电话
                                ){
                                     person01.add(person);
                                }
                            }else {
                                person01.add(person);
                            }
                        }

                        // 进行列表适配
                        main_030901.setAdapter(new Myadapter_mainlist());                     // 进行数据的适配，显示数据
                    }else {
                        // 进行列表适配
                        main_030901.setAdapter(new Myadapter_mainlist());                     // 进行数据的适配，显示数据
                    }

                }else{
                    // 进行列表适配
                    main_030901.setAdapter(new Myadapter_mainlist());                     // 进行数据的适配，显示数据
                }
            }
            @Override
            public void onFailure(Object msg) {
                super.onFailure(msg);
                // 进行列表适配
                main_030901.setAdapter(new Myadapter_mainlist());                     // 进行数据的适配，显示数据
                String msg00 = "请求失败" + "\n" + "请重新登陆后再试或者联系客服处理！";
                menu.MessageTxt(msg00, "系统提示");
            }

        });
    }

    /**
     * 列表适配器
     * 功能：列表适配
     * 参数：无
     */
    private class Myadapter_mainlist extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() {
            // The row count comes from person01, so only rows that passed the filter appear.
            return person01.size(); // 返回集合长度
        }

        @Override
        public Object getItem(int position) {
            return 0;                           // 返回的是数据结构
        }

        @Override
        public long getItemId(int position) {
            return 0;                         // 返回每一个子条目的编号
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            t02 person=person01.get(position);                                       // 取出客户对象

            // Each call inflates a fresh row and fills three text views from the customer at this
            // position in person01. The text in mode_03090000 is later read back by onClick_toEdit
            // as the customer code.
            View view = View.inflate(main_03_09.this, R.layout.mode_main_03_09_00, null);     // 布局ID转成View对象
            // 返回值是一个组件
            TextView mode_03090000 = (TextView) view.findViewById(R.id.mode_03090000);  //客户编码
            TextView mode_03090001 = (TextView) view.findViewById(R.id.mode_03090001);  //公司名称
            TextView mode_03090002 = (TextView) view.findViewById(R.id.mode_03090002);

            mode_03090000.setText(person.getT02000().toString());   //客户编码
            mode_03090001.setText(person.getT02001().toString());   //公司名称
            mode_03090002.setText(person.getT02003().toString());  //公司地址


            return view;                           // 返回组件
        }
    }

    /**
     * 编辑客户信息
     * 功能：编辑客户信息
     * 参数：无
     */
    public void onClick_toEdit(View view) {

        // Scans only the rows the ListView currently has as children. It opens main_03_10 for each
        // row whose mode_030900id layout reports itself pressed, passing that row's first text as
        // the customer code; if no row is pressed, nothing happens.
        int childCount_total00 = main_030901.getChildCount();
        for (int k = 0; k < childCount_total00; k++) {

            LinearLayout rl_row = (LinearLayout) main_030901.getChildAt(k).findViewById(R.id.mode_030900id);
            TextView mode_03090000 = (TextView) main_030901.getChildAt(k).findViewById(R.id.mode_03090000);

            if (rl_row.isPressed()) {

                Intent intent = new Intent(this, main_03_10.class);

                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("pathurl", pathurl);
                intent.putExtra("mode_03090000", mode_03090000.getText().toString());

                startActivity(intent);

            }
        }
    }

    //---------------------------------------------
    // 功能：搜索
    // 参数：无
    //---------------------------------------------
    public void onClick_toSearch(View view) {

        // Restarts this screen with the typed text as Category00 and finishes the current
        // instance, so the new instance fetches again and filters while parsing.
        Intent intent = new Intent(this, main_03_09.class);

        intent.putExtra("UserInfo", UserInfo);
        intent.putExtra("pathurl", pathurl);
        intent.putExtra("Category00", main_030900.getText().toString());

        startActivity(intent);

        // 消除
        finish();
    }




}
