/*
 * Shows an app-update prompt with the new and current version strings handed in by the caller's
 * Intent. Agreeing first makes sure external-storage write permission is held, then downloads
 * wms.apk from pathurl through DownloadThread. When that download reports success, Installapp
 * hands the file wms.apk at the external-storage root to the system package installer. Declining
 * closes the whole task.
 */
package com.lantaza.wms.reception;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.lantaza.wms.R;
import com.lantaza.wms.backstage.DownloadThread;
import com.lantaza.wms.backstage.MyHandler;
import com.lantaza.wms.backstage.menu;

import java.io.File;

public class Logon_04 extends ActionBarActivity {
    TextView VersionNumber_now00;
    TextView VersionNumber_now01;
    TextView VersionNumber_old;
    String Version_now;
    String Version_old;
    String pathurl;
    String[] UserInfo;
    menu menu;
    /**
     * Ends with "/" so appending "wms.apk" names a file at the storage root; Installapp reads from
     * this path, so it must match where the download is saved.
     */
    String sdcardpath= Environment.getExternalStorageDirectory()+"/";
    String VerName;
    String VersionCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon_04);
        Intent Intent00 = getIntent();
        pathurl=Intent00.getStringExtra("pathurl");
        UserInfo=Intent00.getStringArrayExtra("UserInfo");
        Version_now=Intent00.getStringExtra("Version_now");
        Version_old=Intent00.getStringExtra("Version_old");
        menu=new menu(Logon_04.this,pathurl,UserInfo);
        VersionNumber_now00=(TextView)findViewById(R.id.VersionNumber_now00);
        VersionNumber_now01=(TextView)findViewById(R.id.VersionNumber_now01);
        VersionNumber_old=(TextView)findViewById(R.id.VersionNumber_old);
        VersionNumber_now00.setText(Version_now);
        VersionNumber_now01.setText("版本:"+Version_now);
        VersionNumber_old.setText("当前版本:"+Version_old);
    }
    public void Installapp(){
        try {
            File apkFile = new File(sdcardpath + "wms.apk");
            Uri data;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws and the catch below reports it.
                data = FileProvider.getUriForFile(this, "com.lantaza.wms.FileProvider", apkFile);//通过FileProvider创建一个content类型的Uri，进行封装
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                // Older versions accept a plain file URI.
                data = Uri.parse("file://" + apkFile.toString());
            }
            // Applies the chosen URI and the APK MIME type for both branches before launching the
            // installer.
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            startActivity(intent);
        }
        catch (Exception e){
            menu.MessageTxt("安装错误:00x00x00"+e.getMessage(),"系统提示");
        }
    }
    public void onClick_agree(View view){
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            // This class does not override the permission-result callback, so after granting, the
            // user must tap again to start the download.
            ActivityCompat.requestPermissions(Logon_04.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},12);
        }else {
            menu.MessageTxt("正在下载最新版本,请稍等！","系统提示");
            DownloadThread down=new DownloadThread();
            // The file name is appended directly, so pathurl must end with a path separator.
            down.load(this, pathurl+"wms.apk", new MyHandler(){
                @Override
                public void DownloadSuccess(Object content) {
                    super.DownloadSuccess(content);
                    Installapp();
                }

                @Override
                public void DownloadFailure(Object content) {
                    super.DownloadFailure(content);
                    // Shows whatever text the download helper passed as the failure content.
                    menu.MessageTxt(content.toString(),"系统提示");
                }
            });
        }
    }
    public void onClick_Unagree(View view){
        // finishAffinity closes this and every activity beneath it in the task, so declining exits
        // the app instead of returning to the previous screen.
        finishAffinity();
    }
}
