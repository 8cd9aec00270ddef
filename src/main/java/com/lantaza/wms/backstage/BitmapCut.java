/*
 * Static helpers that each build a new Bitmap from a given one: rotation and uniform scaling
 * through a Matrix, and a centred square crop.
 */
package com.lantaza.wms.backstage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 照片的旋转、裁剪和缩放
 */
public class BitmapCut {
    //顺时针旋转
    public static Bitmap rotateBmp(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The true flag filters the resampled pixels; at 90 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //裁剪中间的正方形，recycle 为真时回收原图
    public static Bitmap ImageCrop(Bitmap bitmap, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        // The offsets centre the square: a 4000x3000 photo gives a side of 3000, an x offset of
        // 500 and a y offset of 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
        // createBitmap can hand back the source itself when the crop covers all of it, so the
        // source is recycled only when a different bitmap came back.
        if (recycle && square != bitmap) {
            bitmap.recycle();
        }
        return square;
    }

    //按比例缩放
    public static Bitmap BigSmall(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
