package com.lantaza.wms.backstage;

import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler
{
    public void onFailure(Object content) {}
    public void onSuccess(Object content) {}
    public void DownloadSuccess(Object content) {}
    public void DownloadFailure(Object content) {}
    public void handleMessage(Message msg)
    {
        Object cent = msg.obj;
        switch (msg.what)
        {
            case 1: // 发送传递结果
                onSuccess(cent);
                break;
            case 2: // 发送传递结果
                onFailure(cent);
                break;
            case 3: // 发送传递结果
                DownloadSuccess(cent);
                break;
            case 4: // 发送传递结果
                DownloadFailure(cent);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
