/*
 * Sends text fields and files to a URL as one multipart/form-data POST on a new background thread,
 * and reports the outcome as a Message to the given MyHandler. The whole body is built in memory
 * first, then written to the connection in one piece. On HTTP 200, what is 1 and obj is the reply
 * text; on any other status, what is 2 and obj is an error text. Any Exception while building or
 * sending is caught, so the handler still gets a message.
 */
package com.lantaza.wms.backstage;

import android.content.Context;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 上传文件到服务器(multipart/form-data)，结果交给 MyHandler
 */
public class AsynhttpclientFile
{
    /**
     * Returns at once, and the result arrives only through myhandler. A null map fails inside the
     * thread and ends as a what 2 message. The values in fileMap are file paths.
     */
    public void GetInfo(final Context context, final String urlStr, final Map<String, String> textMap,
                        final Map<String, String> fileMap, final MyHandler myhandler)
    {
        new Thread()
        {
            public void run()
            {
                Message msg = new Message();
                try
                {
                    // The boundary includes the current time, so each request gets its own
                    // separator. The same string goes into the Content-Type header below, and the
                    // two must match for the server to split the parts.
                    String boundary = "----wms" + System.currentTimeMillis();
                    // The body is held in memory, so its size is every file's length plus the part
                    // headers.
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    for (Map.Entry<String, String> e : textMap.entrySet())
                    {
                        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                    for (Map.Entry<String, String> e : fileMap.entrySet())
                    {
                        File file = new File(e.getValue());
                        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"; filename=\"" + file.getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        // A missing or unreadable file throws here, before any connection is
                        // opened, and the call ends as what 2.
                        InputStream in = new FileInputStream(file);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1)
                        {
                            body.write(buffer, 0, len);
                        }
                        in.close();
                        // This CRLF ends the file's bytes before the next boundary line.
                        body.write("\r\n".getBytes("UTF-8"));
                    }
                    // The trailing "--" marks the last boundary, so the server expects no more
                    // parts.
                    body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));

                    HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
                    conn.setRequestMethod("POST");
                    // Connect and read each allow 5 seconds; exceeding either throws and gives
                    // what 2.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream os = conn.getOutputStream();
                    body.writeTo(os);
                    os.close();
                    // Only 200 counts as success; a 500, for example, gives obj
                    // "请求失败\nE0001\n500".
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK)
                    {
                        msg.what = 1;
                        // Asynhttpclient's InputStreamtoString turns the reply body into text.
                        msg.obj = new Asynhttpclient().InputStreamtoString(conn.getInputStream());
                    }
                    else
                    {
                        msg.what = 2;
                        msg.obj = "请求失败\nE0001\n" + code;
                    }
                }
                catch (Exception e)
                {
                    msg.what = 2;
                    // The exception's message is appended right after E0002, with no separator.
                    msg.obj = "请求失败\nE0002" + e.getMessage();
                }
                // Sent from the worker thread; handleMessage runs on the thread of the handler's
                // Looper.
                myhandler.sendMessage(msg);
            }
        }.start();
    }
}
