/*
 * Edits an existing customer record or creates a new one, depending on the mode_03090000 extra.
 * When that extra is not "null", onCreate calls GetMaterialInfo to fetch the record into seven
 * fields and relabels the submit button; when it is "null", the delete button is collapsed to zero
 * size. onClick_Submit checks that all seven fields and the company id are filled, then sends a
 * create or update request with the encoded values, while onClick_Delete asks for confirmation in
 * a dialog and then sends a delete request. On success, both finish this activity and those below
 * it and start main_03_09 with no keyword, so the list reloads.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

public class main_03_10 extends ActionBarActivity {

    // 路径信息变量
    String pathurl;
    // 这个参数是当前页面的名称
    String thisclass = "设置";

    // 用户信息变量
    String[] UserInfo;

    // 实例化对象
    menu menu;


    // 控件
    TextView main031000;         //客户代码
    EditText main031001;           // 客户名称
    EditText main031002;           // 统一社会信用代码
    EditText main031003;        // 公司地址
    EditText main031004;         // 产品说明
    EditText main031005;      // 负责人
    EditText main031006;            //联系方式
    /**
     * In edit mode the submit button is relabelled; in create mode the delete button is shrunk to
     * zero size.
     */
    Button main0310Submit;
    Button main0310Delete;

    // 返回变量
    String mode_03090000;                   // 模式



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_03_10);

        LinearLayout ty_menu08 = (LinearLayout) findViewById(R.id.ty_menu08);

        ty_menu08.setBackgroundDrawable(getResources().getDrawable(R.drawable.wms_08_01));

        // 控件
        main031000 = (TextView) findViewById(R.id.main031000);       //客户代码
        main031001 = (EditText) findViewById(R.id.main031001);       //公司名称
        main031002 = (EditText) findViewById(R.id.main031002);     // 统一社会信用
        main031003 = (EditText) findViewById(R.id.main031003);            // 公司地址
        main031004 = (EditText) findViewById(R.id.main031004);         // 产品介绍
        main031005 = (EditText) findViewById(R.id.main031005);        // 负责人
        main031006 = (EditText) findViewById(R.id.main031006);         // 手机号
        main0310Submit = (Button) findViewById(R.id.main0310Submit);
        main0310Delete = (Button) findViewById(R.id.main0310Delete);

        Intent intent = getIntent();
        UserInfo = intent.getStringArrayExtra("UserInfo");
        pathurl = intent.getStringExtra("pathurl");
        // Holds the customer code to edit, or the string "null" for a new customer. It is compared
        // with equals here and in the submit callback, so callers must always supply it; both
        // callers in main_03_09 do.
        mode_03090000 = intent.getStringExtra("mode_03090000");                // 传过来的参数


        // 实例化对象
        menu = new menu(main_03_10.this, pathurl, UserInfo);

        if(!mode_03090000.equals("null")) {
            GetMaterialInfo(mode_03090000);        // 拿到客户代码信息
            main0310Submit.setText("修改");
        }else{
            // Create mode: the delete button takes no space because both layout dimensions are set
            // to 0. The cast requires the button's parent to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) main0310Delete.getLayoutParams(); //取删除按钮当前的布局参数
            linearParams.width = 0;// 控件的宽强制设.0
            linearParams.height = 0;// 控件的高强制设.0

            main0310Delete.setLayoutParams(linearParams);

        }
    }

    /**
     * 底部菜单01
     * 功能：仓库
     * 参数：无
     */
    public void onClick_to05(View view) {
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
     * 标题栏
     * 功能：确定按钮
     * 参数：无
     */
    public void onClick_Submit(View view) {
        // Exceptions thrown while the request is being built, such as when reading UserInfo, are
        // shown as a message. The network callbacks run later, outside this try block.
        try {

            // The checks run in order and stop at the first empty field, so only one message is
            // shown per tap.
            if (main031000.getText().toString().equals("")) {
                menu.MessageTxt("客户代码不能为空", "系统提醒");
            } else if (main031001.getText().toString().equals("")) {
                menu.MessageTxt("公司名称不能为空", "系统提醒");
            } else if (main031002.getText().toString().equals("")) {
                menu.MessageTxt("统一社会信用代码不能为空", "系统提醒");
            } else if (main031003.getText().toString().equals("")) {
                menu.MessageTxt("公司地址不能为空", "系统提醒");
            } else if (main031004.getText().toString().equals("")) {
                menu.MessageTxt("产品介绍不能为空", "系统提醒");
            } else if (main031005.getText().toString().equals("")) {
                menu.MessageTxt("负责人不能为空", "系统提醒");
            } else if (main031006.getText().toString().equals("")) {
                menu.MessageTxt("负责人手机号不能为空", "系统提醒");
            } else if (UserInfo[4].toString().equals("null")) {
                menu.MessageTxt("请先绑定公司", "系统提醒");
            }else {
                  // 输入有效性，基础信息
                String t02_type00;
                // The same mode flag chooses between the create request (t02_01_00) and the update
                // request (t02_03_00).
                if(mode_03090000.equals("null")){
                    t02_type00="t02_01_00";
                }else{
                    t02_type00="t02_03_00";
                }

                Asynhttpclient asynhttpclient = new Asynhttpclient();
                final StringBuilder parameters = new StringBuilder();
                parameters.append("DataType=").append(t02_type00);
                // The seven user fields are encoded with FlieSever.encode, t02007 to t02018 are
                // sent as the literal "null", and t02019 carries the company id unencoded. That
                // makes twenty values, the same count GetMaterialInfo requires in a fetched
                // record.
                parameters.append("&t02000=").append(FlieSever.encode(main031000.getText().toString()));
                parameters.append("&t02001=").append(FlieSever.encode(main031001.getText().toString()));
                parameters.append("&t02002=").append(FlieSever.encode(main031002.getText().toString()));
                parameters.append("&t02003=").append(FlieSever.encode(main031003.getText().toString()));
                parameters.append("&t02004=").append(FlieSever.encode(main031004.getText().toString()));
                parameters.append("&t02005=").append(FlieSever.encode(main031005.getText().toString()));
                parameters.append("&t02006=").append(FlieSever.encode(main031006.getText().toString()));
                parameters.append("&t02007=").append("null");
                parameters.append("&t02008=").append("null");
                parameters.append("&t02009=").append("null");
                parameters.append("&t02010=").append("null");
                parameters.append("&t02011=").append("null");
                parameters.append("&t02012=").append("null");
                parameters.append("&t02013=").append("null");
                parameters.append("&t02014=").append("null");
                parameters.append("&t02015=").append("null");
                parameters.append("&t02016=").append("null");
                parameters.append("&t02017=").append("null");
                parameters.append("&t02018=").append("null");
                parameters.append("&t02019=").append(UserInfo[4]);  //公司ID

                asynhttpclient.GetInfo(pathurl, parameters, new MyHandler() {
                    @Override
                    public void onSuccess(Object msg) {
                        super.onSuccess(msg);
                        String back = (String) msg;

                        // Any reply other than "请求失败" counts as success, including an empty reply.
                        if (!back.equals("请求失败")) {
                            if(mode_03090000.equals("null")){
                                menu.MessageTxt("新增客户成功!", "系统提醒");
                            }else{
                                menu.MessageTxt("修改客户成功!", "系统提醒");
                            }
                            // 消除
                            finishAffinity();

                            Intent intent = new Intent(main_03_10.this, main_03_09.class);
                            intent.putExtra("UserInfo", UserInfo);
                            intent.putExtra("pathurl", pathurl);
                            startActivity(intent);

                        }else{
                            menu.MessageTxt("操作失败00", "系统提醒");
                        }
                    }

                    @Override
                    public void onFailure(Object msg) {
                        super.onFailure(msg);
                        menu.MessageTxt("操作失败01", "系统提醒");
                    }
                });
            }
        }catch (Exception e) {
            menu.MessageTxt("操作错误" + "\n" + e.getMessage(), "系统提醒");
        }
    }



    /**
     * 标题栏
     * 功能：删除客户信息
     * 参数：无
     */
    public void onClick_Delete(View view) {
        try {

            if (main031000.getText().toString().equals("")) {
                menu.MessageTxt("客户代码不能为空", "系统提醒");
            }
            else if (UserInfo[4].toString().equals("null")) {
                menu.MessageTxt("请先绑定公司", "系统提醒");
            } else {

                // The delete request is sent only from the positive button. The negative button
                // has a null listener, so it only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);    //创建对话框创建器
                builder.setTitle("提示信息");    // 设置标题
                builder.setMessage("确定删除客户信息吗？");    // 设置提示消息
                // 设置确定按钮
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Asynhttpclient asynhttpclient = new Asynhttpclient();
                        final StringBuilder parameters = new StringBuilder();
                        parameters.append("DataType=").append("t02_02_00");
                        // The customer code is read from main031000 when the user confirms,
                        // encoded, and sent under the MaterialId key with data type t02_02_00.
                        parameters.append("&MaterialId=").append(FlieSever.encode(main031000.getText().toString()));      // 客户代码
                        parameters.append("&CompanyId=").append(UserInfo[4]);     // 公司ID

                        asynhttpclient.GetInfo(pathurl, parameters, new MyHandler() {
                            @Override
                            public void onSuccess(Object msg) {
                                super.onSuccess(msg);
                                String back = (String) msg;
                                // Success uses the same test as submit: anything but "请求失败".
                                if (!back.equals("请求失败")) {

                                    menu.MessageTxt("删除客户成功!", "系统提醒");
                                    // 消除
                                    finishAffinity();

                                    Intent intent = new Intent(main_03_10.this,main_03_09.class);
                                    intent.putExtra("UserInfo", UserInfo);
                                    intent.putExtra("pathurl", pathurl);

                                    startActivity(intent);
                                } else {
                                    menu.MessageTxt("删除客户失败00", "系统提醒");
                                }
                            }
                            @Override
                            public void onFailure(Object msg) {
                                super.onFailure(msg);
                                menu.MessageTxt("删除客户失败01", "系统提醒");
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        } catch (Exception e) {
            menu.MessageTxt("删除客户错误" + "\n" + e.getMessage(), "系统提醒");
        }
}



    /**
     * 拿到客户基础信息数据，并填入文本框中
     * 功能：拿到客户代码基础信息数据，并填入文本框中
     * 参数：客户代码
     */
    private void GetMaterialInfo(String mode_03090000) {

        Asynhttpclient asynhttpclient = new Asynhttpclient();

        StringBuilder parameters = new StringBuilder();

        parameters.append("DataType=").append("t02_04_00");
        // Fetches one record by customer code (encoded) and company id with data type t02_04_00.
        parameters.append("&MaterialId=").append(FlieSever.encode(mode_03090000));
        parameters.append("&CompanyId=").append(UserInfo[4]);

        asynhttpclient.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object msg) {
                super.onSuccess(msg);
                String back = (String) msg;
                // Sentinel replies show "请求失败0", and a record of the wrong length shows "请求失败1",
                // so the two cases can be told apart. For example, a reply that splits into 19
                // fields shows "请求失败1".
                if (!back.equals("无数据") && !back.equals("请求失败")) {
                    // 返回值拆分为列表
                    String[] mix_msg = back.split("\\|", -1);
                    // The record must split into exactly 20 fields, though only the first seven
                    // are shown. The limit -1 keeps empty last fields.
                    if (mix_msg.length != 20) {
                        menu.MessageTxt("请求失败" + 1, "系统提示");
                    } else {

                        // Fields 0 to 6 fill the seven controls in order; fields 7 to 19 are
                        // ignored.
                        main031000.setText(mix_msg[0]);              //客户代码
                        main031001.setText(mix_msg[1]);             //公司名称
                        main031002.setText(mix_msg[2]);               //统一社会信用
                        main031003.setText(mix_msg[3]);                //公司地址
                        main031004.setText(mix_msg[4]);               //产品介绍
                        main031005.setText(mix_msg[5]);               //负责人
                        main031006.setText(mix_msg[6]);               //负责人电话
                    }
                } else {
                    menu.MessageTxt("请求失败" + 0, "系统提示");
                }
            }

            @Override
            public void onFailure(Object msg) {
                super.onFailure(msg);

                String msg00 = "请求失败" + "\n" + "请重新登陆后再试或者联系客服处理！";
                menu.MessageTxt(msg00, "系统提示");
            }
        });

    }



}
