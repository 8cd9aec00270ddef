/*
 * SurfaceView that shows a camera's live preview. Its holder callbacks bind the camera to the
 * surface and start, restart or stop the preview as the surface is created, changed and destroyed.
 * Detaching the view from the window stops the preview and releases the camera.
 */
package com.lantaza.wms.backstage;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览界面
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;

    /**
     * The camera comes from the caller, already opened, and this view keeps it until it leaves the
     * window.
     */
    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // 预览尚未开始
        }
        // Binds the preview again to the changed surface and restarts it through the same steps as
        // creation.
        surfaceCreated(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //界面关闭时释放相机，扫码或下次拍照才能再打开
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the preview comes before release, so the preview has ended when the camera is
        // handed back.
        mCamera.stopPreview();
        mCamera.release();
    }
}
