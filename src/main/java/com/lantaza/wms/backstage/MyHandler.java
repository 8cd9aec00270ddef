/*
 * Maps message codes to callbacks that a subclass overrides. Codes 1 and 2 come from
 * Asynhttpclient for a request's success or failure. Codes 3 and 4 come from DownloadThread for a
 * finished or failed download. msg.obj is passed through, and the base callbacks do nothing.
 */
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
        Object content = msg.obj;
        switch (msg.what)
        {
            case 1: // 发送传递结果
                onSuccess(content);
                break;
            case 2: // 发送传递结果
                onFailure(content);
                break;
            case 3: // 发送传递结果
                DownloadSuccess(content);
                break;
            case 4: // 发送传递结果
                DownloadFailure(content);
                break;
            // Any other code is ignored.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
