/*
 * Runs self-registration: the user enters an email, requests a five-digit code that the app
 * generates locally and asks the server to email, then submits password, name and code. Submission
 * is sent only when the typed code equals the stored Code, and carries the DES-encrypted password,
 * encoded name and the email captured when the code was requested. On success the server's reply
 * is the new account ID, passed to a new Logon_00 as UserID before this screen closes. The policy
 * layout can replace the form, and agreeing re-inflates the form and rebinds its views.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.security.SecureRandom;

/**
 * 登录模块的注册申请界面
 */
public class Logon_01 extends ActionBarActivity {
    menu menu;
    String[] UserInfo;
    String pathurl;
    EditText et_00,et_01,et_02,et_03,et_Code;
    Button bt_00,login01_bt_ok;
    boolean ToServerWeb=false;
    /**
     * Captured when the code is requested, not at submit, so editing the email field afterwards
     * does not change the address that is registered.
     */
    String Email="null";
    /**
     * Null until a code is generated; String.equals(null) is false, so submit fails the code check
     * before any code exists.
     */
    String Code;
    LinearLayout ty_zhujiemian,ty_yinsizc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon_01);
        Intent Intent00=getIntent();
        UserInfo=Intent00.getStringArrayExtra("UserInfo");
        pathurl=Intent00.getStringExtra("pathurl");
        menu=new menu(Logon_01.this,pathurl,UserInfo);
        login01_bt_ok=(Button)findViewById(R.id.bt_ok);
        ty_zhujiemian=(LinearLayout)findViewById(R.id.ty_zhujiemian);
        ty_yinsizc=(LinearLayout)findViewById(R.id.ty_yinsizc);
        et_Code=(EditText)findViewById(R.id.et_Code);
        bt_00=(Button)findViewById(R.id.bt_00);
        et_00=(EditText)findViewById(R.id.et_00);
        et_01=(EditText)findViewById(R.id.et_01);
        et_02=(EditText)findViewById(R.id.et_02);
        et_03=(EditText)findViewById(R.id.et_03);
        // Moves focus to the confirm button so no text field holds focus when the screen opens.
        login01_bt_ok.setFocusable(true);
        login01_bt_ok.setFocusableInTouchMode(true);
        login01_bt_ok.requestFocus();
        login01_bt_ok.requestFocusFromTouch();
    }
    //切换到登陆界面
    public void onClick_toLogon_00(View view){
        finish();
    }
    //显示注册申请界面
    public void onClick_bt_ok(View view){
        ty_zhujiemian.setVisibility(View.VISIBLE);
        ty_yinsizc.setVisibility(View.INVISIBLE);
    }
    //显示隐私政策
    public void onClick_toLogon_03(View view){
        setContentView(R.layout.logon_03);
    }
    //同意隐私政策
    public void onClick_agree(View view){
        // Repeats the bindings of onCreate because setContentView creates new views and the old
        // references point to the discarded layout.
        setContentView(R.layout.logon_01);
        login01_bt_ok=(Button)findViewById(R.id.bt_ok);
        ty_zhujiemian=(LinearLayout)findViewById(R.id.ty_zhujiemian);
        ty_yinsizc=(LinearLayout)findViewById(R.id.ty_yinsizc);
        et_Code=(EditText)findViewById(R.id.et_Code);
        bt_00=(Button)findViewById(R.id.bt_00);
        et_00=(EditText)findViewById(R.id.et_00);
        et_01=(EditText)findViewById(R.id.et_01);
        et_02=(EditText)findViewById(R.id.et_02);
        et_03=(EditText)findViewById(R.id.et_03);
        login01_bt_ok.setFocusable(true);
        login01_bt_ok.setFocusableInTouchMode(true);
        login01_bt_ok.requestFocus();
        login01_bt_ok.requestFocusFromTouch();
    }
    //不同意隐私政策
    public void onClick_Unagree(View view){
        // finishAffinity closes this screen and the activities below it that share its affinity,
        // such as the login screen.
        finishAffinity();
    }
    //点击获取邮箱验证码方法
    public void onClick_GetCode(View view){
        try {
            if (et_00.getText().toString().trim().equals("")){
                menu.MessageTxt("邮箱不能为空","系统提醒");
            }else {
                Email=et_00.getText().toString();
                if (FlieSever.isEmail(Email)){
                    // nextInt(max-min) returns 0 to 89998, so num ranges from 10000 to 99998 and
                    // always has five digits.
                    int max=99999;
                    int min=10000;
                    SecureRandom random = new SecureRandom();
                    int num = random.nextInt(max-min)+min;
                    // Overwritten before the request is sent, so after a failed send any earlier
                    // code no longer matches.
                    Code = num+"";
                    Asynhttpclient client=new Asynhttpclient();
                    StringBuilder parameters=new StringBuilder();
                    parameters.append("DataType=").append("SendCode")
                            .append("&Address=").append(FlieSever.encode(et_00.getText().toString()))
                            .append("&Code=").append(Code)
                            .append("&Cause=").append("注册账号");
                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            // Only the exact success text disables and hides the code button; any
                            // other reply or a failure leaves it usable for a new attempt.
                            if (((String)content).equals("成功")){
                                menu.MessageTxt("验证码已发送","系统提醒");
                                bt_00.setEnabled(false);
                                bt_00.setVisibility(View.INVISIBLE);
                            }else {
                                menu.MessageTxt("验证码发送失败00","系统提醒");}
                        }
                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("验证码发送失败01","系统提醒");
                        }
                    });
                }else {
                    menu.MessageTxt("邮箱格式有误","系统提醒");
                }
            }
        }catch (Exception e){
            menu.MessageTxt("验证码已发送错误\n"+e.getMessage(),"系统提醒");
        }
    }
    //注册申请方法
    public void onClick_Submit(View view){
        try {
            // Checks run in order: password, confirmation, match, name, code; only the first
            // failure is shown and nothing is sent.
            if (et_01.getText().toString().equals("")){
                menu.MessageTxt("密码不能为空","系统提醒");
            }else if(et_02.getText().toString().equals("")){
                menu.MessageTxt("确认密码不能为空","系统提醒");
            }else if(!et_02.getText().toString().equals(et_01.getText().toString())){
                menu.MessageTxt("两次输入密码不一致","系统提醒");
            }else if (et_03.getText().toString().equals("")){
                menu.MessageTxt("用户姓名不能为空","系统提醒");
            }else if (!et_Code.getText().toString().equals(Code)){
                menu.MessageTxt("验证码错误","系统提醒");
            }else {
                EncrypDES des1=new EncrypDES();
                Asynhttpclient client=new Asynhttpclient();
                StringBuilder parameters=new StringBuilder();
                parameters.append("DataType=").append("t00_01_00")
                        .append("&t00001=").append(des1.encrypt(et_01.getText().toString()))
                        .append("&t00002=").append(FlieSever.encode(et_03.getText().toString()))
                        .append("&t00003=").append(FlieSever.encode(Email));
                client.GetInfo(pathurl, parameters, new MyHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        String str00=(String)content;
                        if (!str00.equals("请求失败")){
                            // Any reply other than the failure text is taken as the new account
                            // ID, shown to the user and sent as UserID so Logon_00 prefills the
                            // account field.
                            menu.MessageTxt("注册成功!\n用户账号："+str00,"系统提醒");
                            Intent Intent00=new Intent(Logon_01.this,Logon_00.class);
                            Intent00.putExtra("UserID",str00);
                            startActivity(Intent00);
                            finish();
                        }else {
                            menu.MessageTxt("注册失败00","系统提醒");
                        }
                    }
                    @Override
                    public void onFailure(Object content) {
                        super.onFailure(content);
                        menu.MessageTxt("注册失败01","系统提醒");
                    }
                });
            }
        }catch (Exception e){
            menu.MessageTxt("注册账号错误\n"+e.getMessage(),"系统提醒");
        }
    }
}
