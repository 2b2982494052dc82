/*
 * Carries out the camera screen's commands using the authentication ids it was created with.
 * startPreview only forwards to the attached view, and releaseCamera stops and frees the camera.
 * takePicture asks for JPEG data only, then decodes, rotates, scales and saves it. After that it
 * opens the preview page and closes the camera screen.
 */
package com.security.huzhou.ui.cameracard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.security.huzhou.config.AppManager;
import com.security.huzhou.util.BitmapUtils;
import com.security.huzhou.util.CameraUtil;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.PageLogic;

public class CameraCardPresenterImpl implements CameraCardContract.CameraCardPresenter {
    private CameraCardContract.CameraCardView view;
    /**
     * The view is dropped by clear, but the activity reference is kept for saving the file and
     * navigating.
     */
    private CameraCardActivity activity;
    private String authenId;
    private String siCardNo;

    public CameraCardPresenterImpl(CameraCardActivity cameraCardActivity, String authenId, String siCardNo) {
        this.activity = cameraCardActivity;
        this.authenId = authenId;
        this.siCardNo = siCardNo;
    }

    @Override
    public void attachView(@NonNull CameraCardContract.CameraCardView view) {
        this.view = view;
    }

    @Override
    public void clear() {
        view = null;
    }

    //Camera.takePicture(shutter, raw, jpeg)方法的调用，第三个参数封装了接收Bitmap对象的方法
    @Override
    public void takePicture(Camera camera, int cameraId, int screenWidth, int screenHeight) {
        // The shutter and raw callbacks are null, so only the JPEG callback runs, asynchronously,
        // after capture.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //1.原始bitmap
                Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //2.纠正后的bitmap
                Bitmap correctBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(cameraId, originalBitmap);
                //3.按屏幕宽高缩放形成最终的Bitmap对象
                Bitmap finalBitmap = Bitmap.createScaledBitmap(correctBitmap, screenWidth, screenHeight, true);
                //4.把最终的Bitmap存储为本地文件
                BitmapUtils.saveJPGE_After(activity, finalBitmap, Constant.IMG_PATH, 100);
                //5.回收bitmap释放内存
                if (!originalBitmap.isRecycled()) originalBitmap.recycle();
                if (!finalBitmap.isRecycled()) finalBitmap.recycle();
                //6.预览
                PageLogic.displayPreview(authenId, siCardNo, activity);
                // The camera screen is looked up through AppManager and closed once the preview
                // page is opened.
                AppManager.getActivity(CameraCardActivity.class).finish();
            }
        });

    }

    @Override
    public void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        // Valid only between attachView and clear; view is null outside that window.
        view.showPreview(camera, surfaceHolder);
    }

    @Override
    public void releaseCamera(Camera camera) {
        if (camera != null) {
            // The preview callback is removed first, so no frames arrive while the camera is
            // shutting down.
            camera.setPreviewCallback(null);
            camera.stopPreview();   // 停预览，再关摄像头，顺序不要错
            camera.release();
        }
    }

}
