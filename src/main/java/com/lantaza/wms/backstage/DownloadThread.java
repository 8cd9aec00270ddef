/*
 * Downloads the file at a URL into external storage using threadCount parallel ranged GET
 * requests. load makes one GET to learn the length, pre-sizes tempht.apk, splits it into blocks
 * and starts one DownloadThread00 per block. Each worker resumes from its own progress file
 * (1.txt, 2.txt), writes its byte range at the matching offset and then decrements the shared
 * runthread counter. The last worker to finish deletes the progress files and renames the result
 * to wms.apk if no worker set failed. It then reports what 3 or 4 through MyHandler, or opens the
 * package installer on old API levels. The counters and the flag are static, so overlapping loads
 * would share them.
 */
package com.lantaza.wms.backstage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread
{
    /**
     * Number of parallel ranges and also of progress files.
     */
    static int threadCount=2;
    /**
     * Workers still running in the current download; the last worker resets it to threadCount so
     * the next load starts with a full count.
     */
    static int runthread=threadCount;
    /**
     * Set by any worker whose range failed; read and cleared by the last worker.
     */
    static boolean failed=false;
    /**
     * Directory holding the partial file, the progress files and the finished wms.apk.
     */
    static String sdcardpath= Environment.getExternalStorageDirectory() + "/";

    public void load(final Context context, final String path, final MyHandler myhandler)
    {
        // Created inside load, so it binds to the calling thread's looper; load must run on a
        // thread that has a Looper, such as the UI thread. Only what 0 failures from the probe
        // request are shown here, as a long toast.
        final Handler handlerMessage = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 0)
                {
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
                super.handleMessage(msg);
            }
        };
        new Thread()
        {
            public void run()
            {
                try
                {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        // The split below needs a real length from the server.
                        int length = conn.getContentLength();
                        System.out.println("文件总长度：" + length);

                        RandomAccessFile raf = new RandomAccessFile(sdcardpath+"tempht.apk", "rwd");
                        raf.setLength(length);
                        raf.close();

                        // Example with length 1001 and two threads: blockSize is 500, thread 1
                        // requests 0-499 and thread 2 requests 500-1001, because the last block's
                        // end is set to length.
                        int blockSize = length / threadCount;

                        for (int threadId = 1; threadId <= threadCount; threadId++)
                        {
                            int startIndex = (threadId - 1) * blockSize;
                            int endIndex = threadId * blockSize - 1;
                            if (threadId == threadCount)
                            {
                                endIndex = length;
                            }
                            System.out.println("线程" + threadId + " 下载:" + startIndex + "-->"
                                    + endIndex);
                            DownloadThread00 downloadThread = new DownloadThread00(context, path, threadId, startIndex,endIndex,myhandler);
                            downloadThread.start();
                        }
                    } else
                    {
                        Message msg = handlerMessage.obtainMessage();
                        msg.what = 0;
                        msg.obj = "下载更新失败1";
                        handlerMessage.sendMessage(msg);
                    }
                } catch (Exception e)
                {
                    Message msg = handlerMessage.obtainMessage();
                    msg.what = 0;
                    msg.obj = "下载更新失败2"+e.getMessage();
                    handlerMessage.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * One worker per byte range. It writes into the shared tempht.apk and records its progress in
     * its own file named after threadId.
     */
    public static class DownloadThread00 extends Thread
    {
        private int threadId;
        private int startIndex;
        private int endIndex;
        private String path;
        Context context;
        private MyHandler myhandler;

        public DownloadThread00(Context context,String path, int threadId, int startIndex, int endIndex, MyHandler myhandler)
        {
            this.threadId = threadId;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.path = path;
            this.context=context;
            this.myhandler=myhandler;
        }

        @Override
        public void run()
        {
            InputStream is = null;
            RandomAccessFile raf = null;
            try
            {
                int total = 0;
                // The progress file holds the decimal count of bytes this worker has already
                // written for its range.
                File filetemp = new File(sdcardpath + threadId + ".txt");
                if (filetemp.exists() && filetemp.length() > 0)
                {
                    FileInputStream fis = new FileInputStream(filetemp);
                    byte[] temp = new byte[1024];
                    int leng = fis.read(temp);
                    String downloadlen = new String(temp, 0, leng);
                    // Resumes by moving the start forward. If startIndex is 500 and the file holds
                    // "200", the request becomes bytes=700-endIndex and total keeps counting from
                    // 200.
                    total = Integer.parseInt(downloadlen);
                    this.startIndex += total;
                    System.out.println("线程" + threadId + " 重新位置" + this.startIndex);
                    fis.close();
                }
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // HTTP Range ends are inclusive, so this asks for bytes startIndex through
                // endIndex.
                conn.setRequestProperty("Range", "bytes=" + this.startIndex + "-" + this.endIndex);
                int code = conn.getResponseCode();

                // Only 206 Partial Content is accepted. A server that ignores Range and returns
                // 200 marks the whole download as failed.
                if (code == HttpURLConnection.HTTP_PARTIAL)
                {
                    is = conn.getInputStream();
                    raf = new RandomAccessFile(sdcardpath+"tempht.apk", "rwd");
                    // Seeking to the range start lets the workers write separate regions of the
                    // pre-sized file at the same time.
                    raf.seek(this.startIndex);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1)
                    {
                        // The progress file is reopened for each chunk and its number is
                        // overwritten from offset 0. total only grows, so the new digits always
                        // cover the old ones. "rwd" writes content to the device synchronously.
                        RandomAccessFile fos = new RandomAccessFile(sdcardpath + this.threadId + ".txt", "rwd");
                        raf.write(buffer, 0, len);
                        total += len;
                        fos.write(String.valueOf(total).getBytes());
                        fos.close();
                    }
                    is.close();
                    raf.close();
                    System.out.println("线程" + this.threadId + " 下载完毕");
                } else
                {
                    System.out.println("线程" + this.threadId + " 下载失败");
                    failed = true;
                }

            } catch (Exception e)
            {
                e.printStackTrace();
                failed = true;
            } finally
            {
                try
                {
                    if (is != null) is.close();
                    if (raf != null) raf.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                boolean last;
                // The decrement happens under the class lock, so exactly one worker sees zero and
                // does the cleanup.
                synchronized (DownloadThread.class)
                {
                    last = --runthread == 0;
                }
                if (last)
                {
                    // Progress files are deleted for every thread id, so the next load starts from
                    // offset 0. This happens whether the download succeeded or failed.
                    for (int i = 1; i <= threadCount; i++)
                    {
                        File filetemp00 = new File(sdcardpath + i + ".txt");
                        filetemp00.delete();
                        System.out.println("删除线程" + threadId + "临时文件完毕");
                    }
                    runthread=threadCount;
                    Message msg = new Message();
                    msg.what = 3;
                    File file00 = new File(sdcardpath + "tempht.apk");
                    File file01 = new File(sdcardpath + "wms.apk");
                    // The rename happens only on success, and its boolean result is not checked.
                    if (!failed)
                        file00.renameTo(file01);
                    if (failed)
                    {
                        // Clearing the flag here lets a later download start without a stale
                        // failure.
                        failed = false;
                        msg.what = 4;
                        msg.obj = "下载更新失败3";
                        myhandler.sendMessage(msg);
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file01), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } else {
                        msg.obj =  "已成功下载到\n" + sdcardpath + "wms.apk";
                        myhandler.sendMessage(msg);
                    }
                }
            }
        }
    }
}
