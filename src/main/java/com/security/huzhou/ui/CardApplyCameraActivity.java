/*
 * Takes one photo with the device camera, saves it as a JPEG to the path given in the IMG_PATH
 * extra and returns that path to the caller. initView opens camera 0 and starts a preview on the
 * SurfaceView; the surface callbacks restart the preview or release the camera. The shutter
 * captures a picture and crops or rotates it depending on the "type" extra. It then saves the
 * image, asks the media scanner to index the file and shows it in the result panel. While that
 * panel is visible, the back row and the back key hide it and restart the preview. Confirm sets
 * RESULT_OK with the path.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.BitmapUtils;
import com.security.huzhou.util.CameraUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CardApplyCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.ll_image)
    LinearLayout llImage;
    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.iv_camera_background)
    ImageView iv_camera_background;

    private SurfaceHolder surfaceHolder;// 获得句柄
    private Camera camera;//相机
    private int screenWidth;
    private int screenHeight;
    /**
     * The same id opens the camera and feeds the display orientation calculation, so the two stay
     * in step.
     */
    private int cameraId = 0; //摄像头ID
    private String imgPath; // 图片保存路径
    /**
     * "number1" and "number2" select the front and back ID-card shots. Any other value, null
     * included, selects the one-inch photo mode.
     */
    private String type;

    @Override
    public void initData() {
        imgPath = getIntent().getStringExtra("IMG_PATH");
        type = getIntent().getStringExtra("type");
        // Screen size in pixels, used to choose the preview size, the picture size and the
        // SurfaceView layout size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_apply_camera;
    }

    @Override
    public void initView() {
        setBack();
        if (TextUtils.equals(type, "number1") || TextUtils.equals(type, "number2")) {
            setTittle("身份证拍摄");
            tv_1.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            ll_bg.setVisibility(View.VISIBLE);
            // number1 gets the front caption and overlay; number2 gets the back ones.
            tv_1.setText(TextUtils.equals(type, "number1") ? "拍摄身份证正面照" : "拍摄身份证反面照");
            iv_camera_background.setImageResource(TextUtils.equals(type, "number1") ? R.drawable.bg_camera_1 : R.drawable.bg_camera_2);
        } else {
            setTittle("一寸照拍摄");
            tv_1.setVisibility(View.INVISIBLE);
            tv_tip.setVisibility(View.INVISIBLE);
            ll_bg.setVisibility(View.INVISIBLE);
        }

        surfaceHolder = surfaceView.getHolder(); // 取得holder
        surfaceHolder.addCallback(this); // holder加入回调接口
        // Preview is tried here right away and started again by surfaceCreated and surfaceChanged
        // once the surface exists. If openCamera failed, camera is null and openPreview returns
        // without doing anything.
        if (camera == null) {
            camera = openCamera(cameraId);//打开默认的后置摄像头
            if (surfaceHolder != null) {
                openPreview(camera, surfaceHolder);
            }
        }
    }

    @OnClick({R.id.rl_click_back, R.id.iv_camera, R.id.tv_again, R.id.tv_confrim})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_camera:
                takePhoto(camera, cameraId, screenWidth, screenHeight);
                break;
            case R.id.tv_again:
                llImage.setVisibility(View.GONE);
                // takePicture leaves the preview stopped, so retake hides the result panel and
                // restarts the preview.
                camera.startPreview();
                break;
            case R.id.tv_confrim:
                intent = new Intent();
                // The path passed in is returned unchanged; the caller reads the saved image from
                // that file.
                intent.putExtra("IMG_PATH", imgPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_click_back:
                // The back row undoes a capture first and closes the screen only when no result is
                // showing.
                if (llImage.getVisibility() == View.VISIBLE) {
                    llImage.setVisibility(View.GONE);
                    camera.startPreview();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the result is shown; otherwise default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && llImage.getVisibility() == View.VISIBLE) {
            llImage.setVisibility(View.GONE);
            camera.startPreview();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 拍照，保存到imgPath后显示结果
     */
    public void takePhoto(Camera camera, int cameraId, final int screenWidth, final int screenHeight) {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera's JPEG bytes are decoded to a full-size bitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (TextUtils.equals(type, "number1") || TextUtils.equals(type, "number2")) {
                    // ID-card shots are cropped and rotated, then saved at quality 100.
                    BitmapUtils.saveJPGE_After(CardApplyCameraActivity.this, cropIdCardBitmap(bitmap), imgPath, 100);
                } else {
                    Matrix matrix = new Matrix();
                    // Other shots are rotated 90 degrees about the centre, and the whole frame is
                    // kept.
                    matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);//执行参数时,图片被旋转
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    BitmapUtils.saveJPGE_After(CardApplyCameraActivity.this, bitmap, imgPath, 100);
                }
                // Frees the decoded or rotated bitmap once the file is written; the result panel
                // reloads the image from disk instead.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle(); // 回收bitmap空间
                }
                // Asks the media scanner to index the saved file so gallery apps can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));
                showPhotoResult();
            }
        });
    }

    private void showPhotoResult() {
        llImage.setVisibility(View.VISIBLE);
        // Reloads the saved file bounded by 800 by 600, then hands its bytes to the image loader
        // for the preview view.
        Bitmap bitmap = BitmapUtils.getImageFromPath(imgPath, 800, 600);//加载这张图片
        byte[] resizeImage = BitmapUtils.getByteFromBitmap(bitmap);
        getImgLoader().load(resizeImage).into(ivPic);
    }

    /**
     * Cuts a full-height strip, centred horizontally, whose width is 654/1080 of the image height,
     * then rotates it 90 degrees. For a 1920x1080 picture, width = 654*1080/1080 = 654 and x = 960
     * - 327 = 633, which gives a 654x1080 strip rotated to 1080x654. A null input returns null.
     */
    private Bitmap cropIdCardBitmap(Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return null;
        }

        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        int newWidth = 654;
        // The multiplication comes before the integer division, so only the final result is
        // truncated.
        int width = newWidth * h / 1080;
        int x = w / 2 - width / 2;
        int y = 0;

        Matrix matrix = new Matrix();
        matrix.setRotate(90, w / 2, h / 2);//执行参数时,图片被旋转
        return Bitmap.createBitmap(srcBitmap, x, y, width, h, matrix, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* 初始化surfaceview */
    @Override
    public void surfaceCreated(SurfaceHolder holder) { // 创建
        // Starts the preview on the new surface; this does nothing once the camera has been
        // released.
        openPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) return;
        // The preview is stopped before openPreview reapplies parameters such as the preview size.
        camera.stopPreview();
        openPreview(camera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released whenever the surface goes away. It is reopened only by initView,
        // so afterwards the null checks in openPreview and surfaceChanged skip all camera work.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    /**
     * Order matters: the parameters are set first, then the display, then the orientation, and
     * preview starts last. An IOException from setPreviewDisplay is only logged. Without a camera
     * (released, or it failed to open) there is nothing to preview.
     */
    public void openPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) return;
        try {
            configureCamera(camera);

            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview(); // 开始预览
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the supported preview size whose long-to-short side ratio is closest to the screen's,
     * ignoring orientation and resolution. With a 1080x1920 screen the target is 1.777, so
     * 1280x720 (1.777, diff 0) beats 640x480 (1.333, diff 0.444).
     */
    private Camera.Size findPreviewSize(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        float target = (float) Math.max(width, height) / Math.min(width, height);
        Camera.Size ret = null;
        float minDiff = -1;
        List<Camera.Size> support = parameters.getSupportedPreviewSizes();

        for (Camera.Size size : support) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - target);
            // The first size seeds the minimum. The strict comparison below keeps the earliest of
            // equally close sizes, and an empty list returns null.
            if (minDiff < 0) {
                minDiff = diff;
                ret = size;
            }

            if (diff < minDiff) {
                minDiff = diff;
                ret = size;
            }
        }
        return ret;

    }

    /**
     * 设置预览和输出参数
     *
     * @param camera 相机
     */
    private void configureCamera(Camera camera) {

        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is used only when the camera supports it; otherwise the
        // camera's default mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) // 连续对焦模式
        {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        //设置预览大小
        Camera.Size previewSize = findPreviewSize(camera, screenWidth, screenHeight);
        // The size is chosen by aspect ratio alone.
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        //设置输出图像的宽高
        Camera.Size pictureSize = CameraUtil.getInstance().getPropPictureSize(parameters.getSupportedPictureSizes(), screenWidth);
        // CameraUtil chooses the output picture size from the supported sizes and the screen
        // width.
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        // Focus mode, preview size and picture size all take effect in this one call.
        camera.setParameters(parameters);

        //SurfaceView大小设为屏幕大小
        // The SurfaceView is stretched to the full screen, whatever the preview ratio.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        surfaceView.setLayoutParams(params);
    }

    /**
     * 打开指定摄像头
     *
     * @param id ID号
     * @return Camera
     */
    private Camera openCamera(int id) { // 打开
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {
            // Busy or not permitted: the user is told and the screen closes.
            AppContext.showToast("打开摄像头失败");
            finish();
        }
        // After a failure this returns null while the screen finishes, and openPreview then
        // returns early.
        return camera;
    }
}
