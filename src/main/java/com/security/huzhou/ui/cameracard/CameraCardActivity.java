/*
 * Shows a full-screen camera preview for identity authentication and captures one photo when the
 * shutter is pressed. initView opens the camera and asks the presenter to start the preview. The
 * presenter calls back showPreview here, which configures the camera, attaches the surface, starts
 * the preview and unlocks the shutter. The surface callbacks restart or release the preview, and
 * pausing releases the camera. A shutter press hands the camera and screen size to the presenter,
 * which saves the picture and moves on.
 */
package com.security.huzhou.ui.cameracard;

import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.CameraUtil;

import java.io.IOException;
import java.util.List;

/**
 * 描述    认证拍照界面
 */

public class CameraCardActivity extends BaseActivity implements SurfaceHolder.Callback, CameraCardContract.CameraCardView {
    /**
     * These view fields are filled by CameraCardActivity$$ViewBinder.bind and cleared by its
     * unbind.
     */
    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.iv_camera_background)
    ImageView iv_camera_background;
    /**
     * 摄像头的ID
     */
    private int cameraId = 0;
    /**
     * This is null when the camera failed to open or has been released. showPreview and
     * releaseCamera both accept null.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private String authenId;
    private String siCardNo;
    /**
     * It becomes true only when showPreview has started a preview without error. It is cleared on
     * a shutter press and on pause, so each preview allows one capture.
     */
    private boolean canCapture = false;
    private int screenWidth;
    private int screenHeight;
    private int previewHeight;
    /**
     * This is created in initData and must exist before initView calls startPreview.
     */
    private CameraCardPresenterImpl presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.authen));
        setBack();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // A camera is opened only when none is held, so a second initView call does not open it
        // twice.
        if (camera == null) {
            camera = openCamera(cameraId);
            if (surfaceHolder != null) {
                // The presenter dereferences its view here, so attachView from initData must
                // already have run.
                presenter.startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    public void initData() {
        // Both extras are only passed on to the presenter, which hands them to the preview page
        // after capture.
        authenId = getIntent().getStringExtra("authenId");
        siCardNo = getIntent().getStringExtra("siCardNo");
        // The screen size drives the choice of preview and picture sizes, the surface size and the
        // final scaling of the photo.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        presenter = new CameraCardPresenterImpl(this, authenId, siCardNo);
        presenter.attachView(this);
    }

    /**
     * 页面暂停时释放摄像头
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field after release turns a later surfaceDestroyed release into a no-op,
        // because releaseCamera ignores null. The shutter waits for the preview that initView
        // starts again on resume.
        presenter.releaseCamera(camera);
        camera = null;
        canCapture = false;
    }

    /**
     * 打开指定摄像头
     *
     * @param id 摄像头Id
     * @return 相机
     */
    private Camera openCamera(int id) {
        // Returns null when the camera cannot be opened, for example when another app holds it;
        // the user is then told and the screen closes.
        Camera camera = null;
        try {
            // The default cameraId of 0 opens the first camera the device lists.
            camera = Camera.open(id);
        } catch (Exception e) {
            AppContext.showToast("打开摄像头失败");
            // finish does not stop initView. It still calls startPreview with the null camera, and
            // showPreview then returns at once.
            finish();
        }
        return camera;
    }

    /**
     * surfaceCreated表示程序首次创建并显示surface
     *
     * @param holder surfaceHolder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This can run with a null camera after a failed open or a release, and showPreview then
        // does nothing.
        presenter.startPreview(camera, holder);
    }

    /**
     * holder的Surface内容发生改变时调用该方法，比如格式、大小
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) return;
        // The preview is stopped before showPreview changes parameters such as the preview size,
        // which the Camera API does not allow while a preview is running.
        camera.stopPreview();
        presenter.startPreview(camera, holder);
    }

    /**
     * 释放摄像头资源
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Either this or onPause releases first, and the second caller sees null.
        presenter.releaseCamera(camera);
        camera = null;
    }

    @OnClick({R.id.iv_camera, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                // takePicture stops the preview, so presses before showPreview runs again are
                // ignored rather than starting a second capture.
                if (canCapture) {
                    canCapture = false;
                    presenter.takePicture(camera, cameraId, screenWidth, screenHeight);
                } else {
                    return;
                }
                break;
            case R.id.rl_click_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the presenter's view is cleared, any later startPreview call would fail, so nothing
        // may call it after this point.
        presenter.clear();
    }

    @Override
    public void showPreview(Camera camera, SurfaceHolder surfaceHolder) {
        // Without a camera (released on pause, or it failed to open) there is nothing to preview.
        if (camera == null) return;
        try {
            // The parameters are set before the surface is attached and the preview started.
            // canCapture only turns true when every step succeeds.
            setCameraParameters(camera);
            //将Surface固定在surfaceHolder上
            camera.setPreviewDisplay(surfaceHolder);
            //设置预览方向
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
            canCapture = true;
        } catch (IOException e) {
            // If attaching the surface fails, canCapture stays false and the shutter does nothing.
            e.printStackTrace();
        }
    }

    private void setCameraParameters(Camera camera) {
        //设置照相机参数
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is used only when the device lists it. Otherwise the camera
        // keeps its default focus mode.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //具有自动对焦功能功能
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //设置预览大小
        Camera.Size previewSize = CameraUtil.getInstance().getPropPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        //设置图片大小
        Camera.Size pictureSize = CameraUtil.getInstance().getPropPictureSize(parameters.getSupportedPictureSizes(), screenWidth);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
        //计算surface自适应宽高
        previewHeight = screenWidth * previewSize.width / previewSize.height;
        // The surface is set to the full screen width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        surfaceView.setLayoutParams(params);
    }
}
