/*
 * Drives a password-reset screen: the user enters an email, requests a five-digit verification
 * code, then types a new password twice together with that code. onClick_GetCode makes the code on
 * the device, keeps it in Code and the address in Email, and sends both to pathurl for delivery.
 * onClick_Submit later checks the typed code against that stored value and sends the DES-encrypted
 * password with the stored Email. A code must therefore be requested before a submit can pass. The
 * server's reply text decides which message is shown, and on success control moves to Logon_00.
 */
package com.lantaza.wms.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.security.SecureRandom;

public class Logon_02 extends ActionBarActivity {
    EditText et_Code;
    EditText et_00;
    EditText et_01;
    EditText et_02;
    String pathurl;
    String[] UserInfo;
    /**
     * Stays null until a code request sets it, so a submit made before any request fails the code
     * comparison.
     */
    String Code;
    menu menu;
    Button bt_00;
    boolean ToServerWeb=false;
    /**
     * Holds the address captured when the code was requested; submit uses this value, not whatever
     * the email field holds later, and it starts as the literal text "null".
     */
    String Email="null";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon_02);
        et_Code=(EditText)findViewById(R.id.et_Code);
        bt_00=(Button)findViewById(R.id.bt_00);
        et_00=(EditText)findViewById(R.id.et_00);
        et_01=(EditText)findViewById(R.id.et_01);
        et_02=(EditText)findViewById(R.id.et_02);
        Intent Intent00 = getIntent();
        pathurl=Intent00.getStringExtra("pathurl");
        // UserInfo is never assigned in this activity, so the menu helper receives null here.
        menu=new menu(Logon_02.this,pathurl,UserInfo);
    }
    public void onClick_toLogon_00(View view){
        finish();
    }
    public void onClick_GetCode(View view){
        try {
            // An empty email field stops the request before any code is made or sent.
            if (et_00.getText().toString().equals("")){
                menu.MessageTxt("邮箱不能为空","系统提醒");
            }
            else {
                Email=et_00.getText().toString();
                if (!FlieSever.isEmail(Email)){
                    menu.MessageTxt("邮箱格式有误","系统提醒");
                }
                else {
                    int min = 10000;
                    // nextInt(89999) returns 0..89998, so adding 10000 gives 10000..99998, always
                    // five digits.
                    int ran2=new SecureRandom().nextInt(89999)+min;
                    Code=ran2+"";
                    Asynhttpclient client=new Asynhttpclient();
                    StringBuilder parameters = new StringBuilder();
                    parameters.append("DataType=").append("SendCode");
                    parameters.append("&Address=").append(FlieSever.encode(et_00.getText().toString()));
                    parameters.append("&Code=").append(Code);
                    parameters.append("&Cause=").append("找回密码");
                    client.GetInfo(pathurl, parameters, new MyHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            String str=(String)content;
                            // Only the exact reply "成功" counts as sent; the button is then
                            // disabled and hidden, so a second code cannot be requested during
                            // this visit.
                            if (str.equals("成功")){
                                menu.MessageTxt("验证码已发送","系统提醒");
                                bt_00.setEnabled(false);
                                bt_00.setVisibility(View.INVISIBLE);
                            }
                            else {
                                menu.MessageTxt("验证码发送失败00","系统提醒");
                            }
                        }

                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("验证码发送失败01","系统提醒");
                        }
                    });
                }
            }
        }
        catch (Exception e){
            // Catches exceptions thrown while building and starting the request, not ones raised
            // later in the callbacks.
            menu.MessageTxt("验证码已发送错误\n"+e.getMessage(),"系统提醒");
        }
    }
    public void onClick_Submit(View view){
        try {
            if (et_01.getText().toString().equals("")){
                menu.MessageTxt("密码不能为空","系统提醒");
            }else if (et_02.getText().toString().equals("")){
                menu.MessageTxt("确认密码不能为空","系统提醒");
            }else if (!et_02.getText().toString().equals(et_01.getText().toString())){
                menu.MessageTxt("两次输入密码不一致","系统提醒");
            }else if (!et_Code.getText().toString().equals(Code)){
                menu.MessageTxt("验证码错误","系统提醒");
            } else if (!FlieSever.isEmail(Email)){
                menu.MessageTxt("邮箱格式有误","系统提醒");
            }else {
                EncrypDES des1=new EncrypDES();
                Asynhttpclient client=new Asynhttpclient();
                StringBuilder parameters = new StringBuilder();
                parameters.append("DataType=").append("t00_03_01");
                // The password is encrypted with EncrypDES before it goes into the request, and
                // the email is passed through FlieSever.encode.
                parameters.append("&PassWord=").append(des1.encrypt(et_01.getText().toString()));
                parameters.append("&Email=").append(FlieSever.encode(Email));
                client.GetInfo(pathurl, parameters, new MyHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        String str00=(String)content;
                        // "无数据" means no matching or an unusable account and "请求失败" a server
                        // failure; any other reply is taken as success.
                        if (str00.equals("无数据")){
                            menu.MessageTxt("找回密码失败,可能存在以下原因!\n" +
                                    "1,该邮箱未注册账号\n" +
                                    "2,您找回的账号可能存在异常行为被冻结","系统提醒");
                        }else if (str00.equals("请求失败")){
                            menu.MessageTxt("可能服务器出现故障,请稍后再试或者联系管理员处理","系统提醒");
                        }else {
                            menu.MessageTxt("修改密码成功!","系统提醒");
                            // Opens the logon screen with the email under "UserID", then finishes
                            // so Back does not return to this form.
                            Intent Intent00=new Intent(Logon_02.this,Logon_00.class);
                            Intent00.putExtra("UserID",Email);
                            startActivity(Intent00);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Object content) {
                        super.onFailure(content);
                        menu.MessageTxt("修改密码失败01","系统提醒");
                    }
                });
            }
        }
        catch (Exception e){
            menu.MessageTxt("修改密码错误\n"+e.getMessage(),"系统提醒");
        }
    }
}
