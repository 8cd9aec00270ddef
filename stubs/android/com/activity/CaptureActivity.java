/*
 * Stand-in for the scanner library's CaptureActivity, which can't be had here. The camera is a
 * device, so its frame is a picture file: the system property wms.scan names it (default scan.png
 * in the working folder). The bar or QR code in it is decoded with zxing, and the caller named by
 * the callmodule extra is reopened with every extra it gave plus "result", "width" and "height".
 * With no picture or no code in it, it says so and reopens the caller with callmodule "null".
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent back = new Intent(getIntent());
        back.setClassName(getPackageName(), "com.lantaza.wms.reception." + getIntent().getStringExtra("callmodule"));
        Bitmap frame = BitmapFactory.decodeFile(System.getProperty("wms.scan", "scan.png"));
        try {
            int w = frame.getWidth(), h = frame.getHeight();
            int[] pixels = new int[w * h];
            frame.getPixels(pixels, 0, w, 0, 0, w, h);
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            back.putExtra("result", result.getText());
            back.putExtra("width", w);
            back.putExtra("height", h);
        } catch (Exception e) {
            Toast.makeText(this, "未识别到条码", Toast.LENGTH_LONG).show();
            back.putExtra("callmodule", "null");
        }
        startActivity(back);
        finish();
    }
}
