/*
 * Sends a form-encoded POST to the server's wms00.aspx page on a new background thread, reads the
 * whole reply and decodes it with a charset picked from the reply text. The outcome goes to the
 * caller's MyHandler, so the callbacks run on that handler's looper thread. A usable reply arrives
 * as what 1 with the decoded text. Every other outcome arrives as what 2 with an error string
 * tagged E0000, E0001 or E0002.
 */
package com.lantaza.wms.backstage;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Asynhttpclient
{

    public void GetInfo(final String path, final StringBuilder parameters, final MyHandler myhandler)
    {
        new Thread()
        {
            // This Message belongs to the thread object and is used for the normal outcomes; the
            // catch block builds its own new Message.
            Message msg = new Message();

            public void run()
            {
                try
                {
                    // URL 需要读取资源的网址
                    URL url = new URL(path+"wms00.aspx?");
                    // 通过url建立http连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");  // 设置请求方式
                    // 连接超时
                    conn.setConnectTimeout(5000);
                    // 读取超时
                    conn.setReadTimeout(5000);
                    //向服务器提交数据类型,服务器端需要根据该类型解析参数
                    conn.setRequestProperty("Content-type","application/x-www-form-urlencoded");
                    conn.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.140 Safari/537.36 Edge/18.17763");
                    conn.setDoOutput(true);
                    // 连接
                    conn.connect();
                    // 发生参数到wms00.aspx 服务器
                    OutputStream os=conn.getOutputStream();
                    // The body is encoded with the platform default charset. getResponseCode then
                    // completes the request and reads the status line.
                    os.write(parameters.toString().getBytes());
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        String str = InputStreamtoString(is);
                        // A reply whose text is exactly "null" counts as a failure (E0000), as
                        // does a null from InputStreamtoString when reading fails.
                        if (str != null && !"null".equals(str)) {
                            msg.what = 1;
                            msg.obj = str;
                            myhandler.sendMessage(msg);
                        } else {
                            msg.what = 2;
                            msg.obj = "请求失败\nE0000";
                            myhandler.sendMessage(msg);
                        }
                    } else {
                        msg.what = 2;
                        // Any status other than 200 is reported with the numeric code on the line
                        // after E0001, for example "请求失败\nE0001\n500".
                        msg.obj = "请求失败\nE0001\n" + code;
                        myhandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    // The exception message is appended directly after E0002 with no separator.
                    msg.obj = "请求失败\nE0002" + e.getMessage();
                    myhandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Reads the stream to its end in 1 KB chunks, closes it and keeps all the bytes. It then
     * decodes them once with the default charset only to search for a charset name, and decodes
     * them again with the first name found. The order is utf-8, gb2312, iso-8859-1, big5, euc-kr.
     * contains is case-sensitive, so a reply naming "UTF-8" falls through to the default charset.
     * Any exception is printed and turns into a null result.
     */
    public String InputStreamtoString(InputStream is)
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1)
            {
                baos.write(buffer, 0, len);
            }
            is.close();
            baos.close();
            byte[] result = baos.toByteArray();
            String text = new String(result);
            if(text.contains("utf-8")){
                text = new String(result,"utf-8");
            }else if(text.contains("gb2312")){
                text = new String(result,"gb2312");
            }else if(text.contains("iso-8859-1")){
                text = new String(result,"iso-8859-1");
            }else if(text.contains("big5")){
                text = new String(result,"big5");
            }else if(text.contains("euc-kr")){
                text = new String(result,"euc-kr");
            }else{
                text = new String(result);
            }
            return text;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
