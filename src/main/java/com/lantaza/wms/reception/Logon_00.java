/*
 * Runs the login screen: it fills the account fields either from a UserID passed in the intent or
 * from credentials saved by FlieSever, asks the server for the latest version, and tracks
 * privacy-policy consent. Login sends the encoded account and DES-encrypted password to pathurl,
 * splits the pipe-separated reply into UserInfo, checks its length, status fields and credentials,
 * then saves the credentials and opens main_00_00 with UserInfo and pathurl. The version check may
 * replace this screen with Logon_04; otherwise it swaps the progress bar for the login button.
 * Consent is written through FlieSever.prpInfo with 1 for agree and 0 for decline, and queried
 * with 2.
 */
package com.lantaza.wms.reception;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.Asynhttpclient;
import com.lantaza.wms.backstage.EncrypDES;
import com.lantaza.wms.backstage.FlieSever;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.UpdataVersion;
import com.lantaza.wms.backstage.menu;

import java.util.Map;

/**
 * 登录模块的登陆界面
 * 逻辑层
 */
public class Logon_00 extends ActionBarActivity {
    EditText et_00,et_01;
    Button login_bt_tomain;
    ProgressBar login_bt_tomain00;
    /**
     * Holds the nine fields of an accepted login reply; it is null until a reply has been split.
     */
    String[] UserInfo;
    menu menu;
    String VersionCode;
    String VerName;
    String UserID;
    LinearLayout ty_yinsizc;
    CheckBox jizhuprivacy;
    String PathUrlLocal="http://192.168.0.106/";
    String PathUrlWeb="http://www.server.example/";
    String PathUrlNat123="http://relay.example/";
    /**
     * Base URL for every request, also passed on to the other screens; the system property
     * wms.pathurl overrides the default PathUrlWeb.
     */
    String pathurl=System.getProperty("wms.pathurl",PathUrlWeb);
    boolean ToServerWeb=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialization();
    }

    /**
     * Builds the whole screen from scratch, so it runs again after the policy layout is left
     * through onClick_agree or onClick_Unagree; each run re-finds every view, refills the fields
     * and repeats the version request.
     */
    public void initialization(){
        //初始化布局
        setContentView(R.layout.logon_00);
        et_00=(EditText)findViewById(R.id.et_00);
        et_01=(EditText)findViewById(R.id.et_01);
        login_bt_tomain=(Button)findViewById(R.id.login_bt_tomain);
        login_bt_tomain00=(ProgressBar)findViewById(R.id.login_bt_tomain00);
        ty_yinsizc=(LinearLayout)findViewById(R.id.ty_yinsizc);
        jizhuprivacy=(CheckBox)findViewById(R.id.jizhuprivacy);
        //判断是否为初次注册返回的用户账号
        UserID= getIntent().getStringExtra("UserID");
        if (UserID!=null){
            et_00.setText(UserID);
        }else {
            //读取已保存的用户信息并显示
            Map<String,String> map00=FlieSever.GetUserInfo(this);
            if (map00!=null){
                // Saved credentials are shown only when both account and password are non-empty;
                // map00.get is used without a null check, so the map must hold both keys.
                if (!map00.get("value_zhanghao").toString().equals("")&&!map00.get("value_miama").toString().equals("")){
                    et_00.setText(map00.get("value_zhanghao").toString());
                    et_01.setText(map00.get("value_miama").toString());
                }
            }
        }
        menu=new menu(Logon_00.this,pathurl,UserInfo);
        // Kept as a string so GetNetVersion can parse it back and compare it numerically with the
        // server's code.
        VersionCode=""+UpdataVersion.getVersionCode(this);
        VerName=UpdataVersion.getVerName(this);
        //检查网络版本
        GetNetVersion();
        // Mode 2 queries stored consent; when true the consent panel is hidden and the box
        // pre-ticked, otherwise the panel stays as laid out and the box is cleared.
        boolean blprp=FlieSever.prpInfo(this,2);
        if (blprp==true){
            ty_yinsizc.setVisibility(View.INVISIBLE);
            jizhuprivacy.setChecked(true);
        }else {
            jizhuprivacy.setChecked(false);
        }
    }
    //从登陆界面切换到自助注册申请界面
    public void onClick_toLogon_01(View view){
        Intent Intent00=new Intent(Logon_00.this,Logon_01.class);
        Intent00.putExtra("pathurl",pathurl);
        startActivity(Intent00);
    }
    //从登陆界面切换到忘记密码界面
    public void onClick_toLogon_02(View view){
        Intent Intent00=new Intent(Logon_00.this,Logon_02.class);
        Intent00.putExtra("pathurl",pathurl);
        startActivity(Intent00);
    }
    //从登陆界面切换到软件主界面
    public void onClick_tomain(View view){
        try {
            // Consent is checked first, then an empty account, then an empty password; only the
            // first failing check is shown and nothing is sent.
            if (!jizhuprivacy.isChecked()){
                menu.MessageTxt("请同意隐私政策","系统提醒");
            }else {
                if (et_00.getText().toString().equals("")){
                    menu.MessageTxt("账号不能为空","系统提醒");
                }else if (et_01.getText().toString().equals("")){
                    menu.MessageTxt("密码不能为空","系统提醒");
                }else {
                    //登陆逻辑
                    EncrypDES des1=new EncrypDES();
                    Asynhttpclient client=new Asynhttpclient();
                    StringBuilder parameters=new StringBuilder();
                    // The account is encoded with FlieSever.encode and the password DES-encrypted
                    // before they are appended to the query.
                    parameters.append("DataType=").append("t00_04_00")
                        .append("&t00000=").append(FlieSever.encode(et_00.getText().toString()))
                        .append("&t00001=").append(des1.encrypt(et_01.getText().toString()));
                    client.GetInfo(pathurl, parameters, new MyHandler(){
                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            String str00=(String) content;
                            if (!str00.equals("请求失败")){
                                // Limit -1 keeps trailing empty fields, so they still count toward
                                // the nine required; for example "a|b|c|d|e|f|g|h|" splits into
                                // nine elements, the last one empty.
                                UserInfo=str00.split("\\|", -1);
                                if (UserInfo.length!=9){
                                    menu.MessageTxt("密码或者账号错误\n请再试试或者联系客服处理！","系统提醒");
                                }else if (UserInfo[6].equals("level04")){
                                    menu.MessageTxt("您因涉嫌违反相关使用规定\n目前您的账号已被冻结\n请联系客服处理！","系统提醒");
                                }else if (!UserInfo[5].equals("正常")){
                                    menu.MessageTxt("您的账号目前状态:"+UserInfo[5],"系统提醒");
                                }else {
                                    try {
                                        EncrypDES des1=new EncrypDES();
                                        // Accepted only if the typed account matches field 0 or
                                        // field 3 and field 1, once DES-decrypted, equals the
                                        // typed password; an exception while decrypting falls to
                                        // the generic system-error message.
                                        if ((UserInfo[0].equals(et_00.getText().toString())||UserInfo[3].equals(et_00.getText().toString()))&&des1.decrypt(UserInfo[1]).equals(et_01.getText().toString())){
                                            //保存用户信息
                                            FlieSever.saveUserInfo(Logon_00.this,et_00.getText().toString(),et_01.getText().toString(),"1");
                                            //切换界面
                                            Intent Intent00=new Intent(Logon_00.this,main_00_00.class);
                                            Intent00.putExtra("UserInfo",UserInfo);
                                            Intent00.putExtra("pathurl",pathurl);
                                            startActivity(Intent00);
                                        }else {
                                            menu.MessageTxt("账号或者密码错误\n请再试试或者联系客服处理！","系统提醒");
                                        }
                                    }catch (Exception e){
                                        menu.MessageTxt("系统错误\n请再试试或者联系客服处理！","系统提醒");
                                    }
                                }
                            }else {
                                // The failure text from the client is handled apart from a
                                // malformed reply, which the length check above reports instead.
                                menu.MessageTxt("登陆失败\n可能公司账号状态出现异常!","系统提醒");
                            }
                        }
                        @Override
                        public void onFailure(Object content) {
                            super.onFailure(content);
                            menu.MessageTxt("服务器请求失败","系统提醒");
                        }
                    });}}
        }catch (Exception e){
            menu.MessageTxt("登录错误\n"+e.getMessage(),"系统提醒");
        }
    }
    //退出软件
    public void onClick_toLogon_00(View view){
        finish();
    }
    //提示添加开发者微信号
    public void onClick_toLogon_me(View view){
        // The positive button copies the contact ID to the clipboard and then launches a messaging
        // app by explicit component; if that app is absent, ActivityNotFoundException is caught
        // and a toast says so.
        AlertDialog.Builder builder00=new AlertDialog.Builder(this);
        builder00.setTitle("提示");
        builder00.setIcon(0);
        builder00.setMessage("请添加微信号 \n\n dev_contact01");
        builder00.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ClipboardManager m = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    m.setText("dev_contact01");
                    Toast.makeText(Logon_00.this,"已复制开发者微信号",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK starts the other app in its own task rather than on top of this
                    // login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(Logon_00.this,"本机未安装微信",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Does nothing beyond the dialog's default dismiss.
        builder00.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog00=builder00.create();
        dialog00.show();
    }
    //获取网络版本
    public void GetNetVersion(){
        Asynhttpclient client=new Asynhttpclient();
        StringBuilder parameters=new StringBuilder();
        parameters.append("DataType=").append("Getversion")
            .append("&VersionNumber=").append("version04");
        client.GetInfo(pathurl, parameters, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content!="无数据"){
                    String[] content00=((String) content).split("\\_");
                    if (content00.length==3){
                        if (content00[0].equals(VerName)){
                            if (Integer.parseInt(content00[1])>Integer.parseInt(VersionCode)){
                                if (Integer.parseInt(content00[2])==1){
                                    Intent Intent01=new Intent(Logon_00.this,Logon_04.class);
                                    Intent01.putExtra("UserInfo",UserInfo);
                                    Intent01.putExtra("pathurl",pathurl);
                                    Intent01.putExtra("Version_now",content00[0]+"."+content00[1]);
                                    Intent01.putExtra("Version_old",VerName+"."+VersionCode);
                                    startActivity(Intent01);
                                    finish();
                                }else {
                                    login_bt_tomain.setVisibility(View.VISIBLE);
                                    login_bt_tomain00.setVisibility(View.INVISIBLE);
                                }
                            }else {
                                login_bt_tomain.setVisibility(View.VISIBLE);
                                login_bt_tomain00.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
            }
        });
    }
    //同意隐私政策
    public void onClick_bt_ok(View view){
        // Stores consent with mode 1, hides the panel and ticks the box so login can proceed at
        // once.
        FlieSever.prpInfo(this,1);
        ty_yinsizc.setVisibility(View.INVISIBLE);
        jizhuprivacy.setChecked(true);
    }
    //不同意隐私政策
    public void onClick_bt_no(View view){
        // Stores refusal with mode 0; the panel is still hidden, so consent can be given later
        // through the checkbox or the policy screen.
        FlieSever.prpInfo(this,0);
        jizhuprivacy.setChecked(false);
        ty_yinsizc.setVisibility(View.INVISIBLE);
    }
    //显示隐私政策内容界面
    public void onClick_toLogon_03(View view){
        // Replaces the whole content view, so the view fields point to views no longer shown until
        // initialization runs again from onClick_agree or onClick_Unagree.
        setContentView(R.layout.logon_03);
    }
    //同意隐私政策
    public void onClick_agree(View view){
        FlieSever.prpInfo(this,1);
        // initialization restores the login layout and rebinds every view field after the policy
        // layout replaced them.
        initialization();
    }
    //不同意隐私政策
    public void onClick_Unagree(View view){
        FlieSever.prpInfo(this,0);
        initialization();
    }
    //记住隐私政策
    public void onClick_jizhuprivacy(View view){
        // Runs after the box has toggled, so isChecked gives the new state that is stored.
        if (jizhuprivacy.isChecked()){
            FlieSever.prpInfo(this,1);
        }else {
            FlieSever.prpInfo(this,0);
        }
    }
}
