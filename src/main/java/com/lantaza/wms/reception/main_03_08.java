/*
 * Shows the logged-in user's account and lets them edit their display name. The new name is sent
 * to the server, and on success the app restarts at main_03_00 with the updated UserInfo.
 * Bottom-menu handlers delegate to menu.onClick_toALL with this screen's label.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

public class main_03_08  extends ActionBarActivity {

    //声明功能类menu
    menu menu;
    //声明传递变量
    String thisclass = "设置";
    String[] UserInfo;//用户信息
    String pathurl;//系统初始路径
    TextView tv_00;//用户账号
    EditText et_00;//用户姓名
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_03_08);
        LinearLayout ty_menu08 = (LinearLayout)this.findViewById(R.id.ty_menu08);
        ty_menu08.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wms_08_01));
        //接收传递过来值
        Intent Intent00 = getIntent();
        UserInfo = Intent00.getStringArrayExtra("UserInfo");
        pathurl = Intent00.getStringExtra("pathurl");
        //设置控件全局变量
        menu = new menu(this, pathurl, UserInfo);
        tv_00 = (TextView)this.findViewById(R.id.tv_00);//控件对象
        et_00 = (EditText)this.findViewById(R.id.et_00);//控件对象

        // UserInfo is the array passed between screens: index 0 holds the account, 2 the name, and
        // 1, which is used on submit, the password.
        tv_00.setText(UserInfo[0]);
        et_00.setText(UserInfo[2]);
    }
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
    public void onClick_toLogon_00(View view){
        //返回上级
        this.finish();
    }
    public void onClick_Submit(View view){
        try{
            // An empty name is rejected before any request is made.
            if(et_00.getText().toString().equals("")){
                menu.MessageTxt("用户姓名不能为空", "系统提醒");
            }else
            {
                // UserInfo is updated before the server replies, so the in-memory name holds the
                // new value whatever the reply turns out to be.
                UserInfo[2] = et_00.getText().toString();
                //提交到服务器
                Asynhttpclient mAsynhttpclient = new Asynhttpclient();
                StringBuilder sb = new StringBuilder();
                sb.append("DataType=").append("t00_03_02");
                //数据查询条件
                sb.append("&UserId=").append(UserInfo[0]);
                sb.append("&PassWord=").append(UserInfo[1]);
                // Only the name goes through FlieSever.encode; the account and password are
                // appended as they are.
                sb.append("&UserName=").append(FlieSever.encode(UserInfo[2]));
                //异步获取数据
                mAsynhttpclient.GetInfo(pathurl, sb, new MyHandler() {
                    @Override
                    public void onSuccess(Object msg) {
                        super.onSuccess(msg);
                        //接收从服务器读取过来的字符串
                        final String result = (String) msg;
                        //过滤“无数据”
                        if (result.equals("无数据")) {
                            menu.MessageTxt("修改姓名失败,可能存在以下原因!\n您的账号可能存在异常行为被冻结", "系统提醒");
                        } else {
                            if (result.equals("请求失败")) {
                                menu.MessageTxt("可能服务器出现故障,请稍后再试或者联系管理员处理", "系统提醒");
                            } else {
                                //修改成功
                                menu.MessageTxt("修改姓名成功!", "系统提醒");
                                // finishAffinity closes this activity and those below it in the
                                // task, so main_03_00 starts as the new entry with the updated
                                // UserInfo.
                                main_03_08.this.finishAffinity();
                                Intent Intent00 = new Intent(main_03_08.this, main_03_00.class);
                                Intent00.putExtra("UserInfo", UserInfo);
                                Intent00.putExtra("pathurl", pathurl);
                                startActivity(Intent00);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object msg) {
                        super.onFailure(msg);
                        menu.MessageTxt("修改姓名失败01", "系统提醒");
                    }
                });
            }
        }catch (Exception e)
        {
            // Any exception while building or sending the request is shown with its message
            // instead of ending the screen.
            menu.MessageTxt("修改姓名错误\n"+e.getMessage(), "系统提醒");
        }
    }
}
