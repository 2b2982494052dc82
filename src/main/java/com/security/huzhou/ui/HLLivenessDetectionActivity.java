/*
 * Runs a camera-based liveness check: it opens a camera preview on a SurfaceView, passes each NV21
 * preview frame to a native detector and ends when that detector reports a live person. Camera
 * opening is gated by both the camera permission and the surface, so onResume, surfaceChanged and
 * the permission callback all lead to openCamera. Frames arrive one at a time through a one-shot
 * preview callback that onPreviewFrame re-arms after each frame. The outcome goes into the static
 * fields of HLLivenessDetectionResult, which callers read after the activity finishes.
 */
package com.security.huzhou.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.security.huzhou.R;
import com.security.huzhou.bean.HLKey;
import com.security.huzhou.bean.HLLivenessDetectionResult;
import com.security.huzhou.bean.HLLivenessDetectionResultCode;
import com.security.huzhou.common.PermissionUtils;
import com.security.huzhou.common.WindowUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HLLivenessDetectionActivity extends AppCompatActivity implements
        Camera.PreviewCallback, SurfaceHolder.Callback, PermissionUtils.PermissionCallback {
    /**
     * Created in initDetector and used until onDestroy; onPreviewFrame and
     * HL_GetLivenessDetectionResults depend on HL_InitLivenessDetection having been called on it
     * first.
     */
    private com.itsea.cplusplus.hllivenessdetection.MainActivity livenessDetector = null;

    private ImageView tipImage;

    private Camera camera = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Stay 0 until the first preview frame, when readPreviewSize fills them from the camera
     * parameters; 0 in previewWidth means the size has not been read yet.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;

    private int modelType = 1;
    private boolean openBackCamera = false;

    /**
     * showSlowNotice is the intent flag and is cleared once the notice has been shown;
     * slowFrameCount and totalDetectionTime keep the timing of the first frames for the check in
     * onPreviewFrame.
     */
    private boolean showSlowNotice;
    private int slowFrameCount = 0;
    private long totalDetectionTime = 0;

    /**
     * These are static, so they belong to the class rather than to one activity instance;
     * onDestroy recycles the bitmaps and sets them to null so the next instance starts clean.
     */
    private static AssetManager assetManager;
    private static Bitmap livenessBitmap;
    private static Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_liveness_detection);
        setTheme(R.style.HLTheme);
        initDetector();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestCameraPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onPause has already released the camera, so surfaceDestroyed does not reach the
        // detector; it is released here.
        livenessDetector.HL_DestroyLivenessDetection();

        // release bitmap
        if (livenessBitmap != null && !livenessBitmap.isRecycled()) {
            livenessBitmap.recycle();
            livenessBitmap = null;
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    /**
     * Sets up the window, reads the intent options, binds the views and then creates the detector.
     * readIntentExtras must run before HL_InitLivenessDetection because modelType comes from the
     * intent.
     */
    private void initDetector() {
        assetManager = getAssets();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowUtils.setupWindow(getWindow());

        // 设置音量以控制声音流
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // 读取 intent
        readIntentExtras();

        // 预览和常用按钮
        setupViews();

        //初始化
        HLLivenessDetectionResult.clearData();
        livenessDetector = new com.itsea.cplusplus.hllivenessdetection.MainActivity();
        // If initialisation fails, the dialog that appears can only end the process; nothing else
        // stops frames from reaching the detector.
        if (!livenessDetector.HL_InitLivenessDetection(modelType)) {
            showUnsupportedDialog();
        }
    }

    // 读取初始化参数
    private void readIntentExtras() {
        // Defaults when the caller supplies no extras: model type 1, the camera at index 1 when
        // more than one exists, and no slow-detection notice.
        modelType = getIntent().getIntExtra(HLKey.KeyOfModelType,
                1);
        openBackCamera = getIntent().getBooleanExtra(HLKey.KeyOfCameraOption,
                false);
        showSlowNotice = getIntent().getBooleanExtra(
                HLKey.KeyOfShowNoticeWhenDetectionSlowing, false);
    }

    // 初始控件
    private void setupViews() {
        tipImage = (ImageView) findViewById(R.id.tipImageView);

        SurfaceView suefaceView = (SurfaceView) findViewById(R.id.suefaceView);
        suefaceView.getHolder().addCallback(this);
        suefaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setResultCode(HLLivenessDetectionResultCode.EXIT);
                finish();
            }
        });
    }

    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showUnsupportedDialog() {
        // The dialog cannot be cancelled and has only a positive button, so the user's only choice
        // is System.exit(0), which ends the whole process rather than just this activity.
        new AlertDialog.Builder(this).setTitle("此设备硬件环境不支持此APP")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }

            }).setNegativeButton(null, null).setCancelable(false).show();
    }

    // 打开摄像头
    private void openCamera() {
        try {
            // With no cameras it returns and camera stays null. With one camera it opens index 0.
            // With two or more it opens index 0 when openBackCamera is set and index 1 otherwise.
            switch (Camera.getNumberOfCameras()) {
                case 0:
                    return;

                case 1:
                    camera = Camera.open(0);
                    break;

                default:
                    if (openBackCamera) {
                        camera = Camera.open(0);
                    } else {
                        camera = Camera.open(1);
                    }
                    break;
            }

            camera.setPreviewDisplay(surfaceHolder);
            setPreviewSize();

            // Parameters are read again after setPreviewSize so the preview size it stored is kept
            // when NV21 is set and the parameters are written back.
            Camera.Parameters params = camera.getParameters();
            params.setPreviewFormat(ImageFormat.NV21);
            // Rotates the preview by 90 degrees to match the portrait orientation fixed in
            // initDetector; the frame data itself is not rotated.
            camera.setDisplayOrientation(90);
            camera.setParameters(params);

            camera.startPreview();
            // Only the next frame is delivered; onPreviewFrame re-arms the callback, so frames are
            // handled one after another. Any exception in this block reports OPEN_CANERA_FAILED
            // and finishes the activity.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            setResultCode(HLLivenessDetectionResultCode.OPEN_CANERA_FAILED);
            showToast("打开摄像头失败");
            finish();
        }
    }

    // 动态申请摄像头权限
    private static final int REQUEST_CODE_CAMERA = 123;

    /**
     * Opens the camera only when the permission is held, the surface exists and no camera is open
     * yet. Whichever of onResume or surfaceChanged comes last therefore opens it, and the other
     * call does nothing. Without the permission, PermissionUtils asks for it and the result
     * arrives in onPermissionsGranted or onPermissionsDenied.
     */
    private void requestCameraPermission() {
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            if (surfaceHolder != null) {
                if (camera == null) {
                    openCamera();
                }
            }
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.rationale_camera),
                    REQUEST_CODE_CAMERA, new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * Setting camera to null is what lets requestCameraPermission open the camera again on the
     * next onResume.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    // 设置预览尺寸
    private void setPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();

        List<Size> supportedPreviewSizes = parameters
                .getSupportedPreviewSizes();
        // Starts from the first supported size and switches only on a strictly smaller difference,
        // so among sizes that tie the earlier one in the list wins. An empty list would throw, and
        // that exception is caught in openCamera.
        Size size = supportedPreviewSizes.get(0);

        for (int i = 1; i < supportedPreviewSizes.size(); i++) {
            Size temSize = supportedPreviewSizes.get(i);
            if (getAspectDifference(temSize) < getAspectDifference(size)) {
                size = temSize;
            }
        }
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
    }

    // 计算预览尺寸与屏幕的宽高比差值
    private float getAspectDifference(Size size) {
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Screen width over height is used as the reference. On a 1080x1920 portrait screen it is
        // 0.5625.
        float screenAspectRatio = (float) screenWidth / (float) screenHeight;

        // Camera sizes are landscape while the screen is portrait, so height over width is
        // compared. 1280x720 gives 0.5625, a difference of 0 on a 1080x1920 screen, while 640x480
        // gives 0.75, a difference of 0.1875, so 1280x720 is chosen.
        float imageAspectRatio = (float) size.height / (float) size.width;

        return Math.abs(imageAspectRatio - screenAspectRatio);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface exists by now, so this is the other point, besides onResume, where the
        // camera can be opened.
        requestCameraPermission();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder = null;
        }

        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            // The detector is destroyed here only while a camera is still held, which is when the
            // surface goes away before onPause.
            livenessDetector.HL_DestroyLivenessDetection();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera on the first frame only. It must be known
        // before the frame is passed to the detector, which needs its width and height.
        if (previewWidth == 0) {
            readPreviewSize(camera);
        }

        if (resultBitmap == null) {
            // Allocated once at 420x90 and reused for every frame. After each detector call it is
            // shown in tipImage.
            resultBitmap = Bitmap.createBitmap(420, 90, Config.ARGB_8888);
        }

        // 开始检测
        boolean isLivePerson = false;
        long startTime = System.currentTimeMillis();

        if (openBackCamera) {
            // The last argument is 1 when openBackCamera is set and 0 otherwise; the data, bitmaps
            // and size passed are the same in both branches.
            isLivePerson = livenessDetector.HL_LivenessDectectionProc(assetManager, data,
                    livenessBitmap, resultBitmap, previewWidth, previewHeight, 1);
        } else {
            isLivePerson = livenessDetector.HL_LivenessDectectionProc(assetManager, data,
                    livenessBitmap, resultBitmap, previewWidth, previewHeight, 0);
        }

        long endTime = System.currentTimeMillis();
        // 前几帧平均检测耗时过长时提示一次
        if (showSlowNotice) {
            // Timing covers only the detector call. The first four frames add their time to
            // totalDetectionTime, and on the fifth that sum is divided by 5 and compared with 200
            // ms.
            long detectionTime = endTime - startTime;

            slowFrameCount++;
            if (slowFrameCount >= 5) {
                // Example: four frames of 300 ms sum to 1200, and 1200 / 5 = 240 > 200, so the
                // long toast is shown and showSlowNotice is cleared so it is not shown again.
                totalDetectionTime /= 5;

                if (totalDetectionTime > 200) {
                    Toast.makeText(getBaseContext(),
                            HLKey.ContentOfNoticeWhenDetectionSlowing,
                            Toast.LENGTH_LONG).show();
                    showSlowNotice = false;
                }
            } else {
                totalDetectionTime += detectionTime;
            }
        }

        if (isLivePerson) {
            // On success the code and the result string are stored in the static result holder and
            // the activity finishes; unlike the cancel and failure paths, setResult is not called
            // here.
            HLLivenessDetectionResult.resultCode = HLLivenessDetectionResultCode.COMPLETE;
            String livenessDetectionString = livenessDetector
                    .HL_GetLivenessDetectionResults();

            // 去掉空格和换行
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            // The pattern also matches empty strings, but replacing those with nothing has no
            // effect, so every whitespace character is removed; for example "ab c\n" becomes
            // "abc".
            Matcher matcher = pattern.matcher(livenessDetectionString);
            livenessDetectionString = matcher.replaceAll("");

            HLLivenessDetectionResult.detectionString = livenessDetectionString;

            finish();
        }

        tipImage.setImageBitmap(resultBitmap);
        // Re-arms the one-shot callback on the field camera so the next frame is delivered.
        this.camera.setOneShotPreviewCallback(this);
    }

    // 获取预览尺寸
    private void readPreviewSize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewWidth = parameters.getPreviewSize().width;
        previewHeight = parameters.getPreviewSize().height;
    }

    // 设置返回码
    private void setResultCode(HLLivenessDetectionResultCode resultCode) {
        // The code is passed through the static HLLivenessDetectionResult.resultCode; the Intent
        // sent with HLLivenessActivityResultCode carries no extras.
        HLLivenessDetectionResult.resultCode = resultCode;

        Intent intent = new Intent();
        setResult(HLKey.HLLivenessActivityResultCode, intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "权限请求成功！", Toast.LENGTH_SHORT).show();
        // Opens the camera straight away after permission is granted, without waiting for another
        // onResume.
        openCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //显示提示信息

        android.app.AlertDialog.Builder secondDialog = new android.app.AlertDialog.Builder(this);
        secondDialog.setTitle(R.string.permissions_title);
        secondDialog.setMessage(R.string.permissions_info);
        secondDialog.setCancelable(false);
        secondDialog.setPositiveButton(R.string.permissions_enter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With the permission refused, the only way out of the dialog is to finish the
                // activity.
                finish();
            }
        });
        secondDialog.create().show();

    }
}
