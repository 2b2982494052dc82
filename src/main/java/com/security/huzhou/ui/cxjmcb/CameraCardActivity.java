/*
 * Shows a live rear-camera preview behind a card-shaped framing overlay. When the shutter is
 * tapped, it grabs one preview frame, crops it to the framed area, scales it down, saves it as a
 * JPEG, opens a preview screen and closes. initView reads the "uRequestCode" extra and picks the
 * title, tip, overlay, file name and frame height from it. initData opens the camera and registers
 * for surface callbacks. startCameraPreview configures the camera, starts the preview and then
 * allows capture. The camera is released and set to null on pause and when the surface is
 * destroyed. The only call to openCamera is in initData.
 */
package com.security.huzhou.ui.cxjmcb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.BitmapUtils;
import com.security.huzhou.util.CameraUtil;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.PageLogic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 拍照
 */
public class CameraCardActivity extends BaseActivity implements SurfaceHolder.Callback {

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.ll_camera_pre)
    RelativeLayout llCameraPre;
    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;

    @Bind(R.id.iv_camera)
    ImageView iv_camera;

    /**
     * Holder of the preview surface; this activity is registered on it as the callback in
     * initData.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null before opening, after a failed open and after release; every method that uses it checks
     * for null first.
     */
    private Camera camera;
    //默认是背面
    private int cameraId = 0;
    //是否可以进行拍摄
    private boolean canTakePicture = false;

    @Bind(R.id.iv_camera_pre)
    ImageView ivCameraPre;

    @Bind(R.id.rl_opera)
    RelativeLayout rlOpera;
    /**
     * Read from the "uRequestCode" extra; it picks the file name, frame height, title and overlay,
     * and is passed to PageLogic.displayCardPreview after capture.
     */
    private int requestType;
    //图片名
    private String imageFileName = "cxjmcb.jpg";
    //拍摄区域高度(dp)
    private int cardHeight = 234;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera2;
    }


    /**
     * Stops callbacks and the preview before releasing, then nulls the field so that surface and
     * capture code see no camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    @Override
    public void initView() {
        setTittle("拍摄");
        setBack();

        // Any code outside 2 to 10 takes the last else branch and keeps the defaults
        // ("cxjmcb.jpg", 234 dp), but shows the front-ID overlay. Codes 7 and 8 keep the default
        // overlay.
        requestType = getIntent().getIntExtra("uRequestCode", 0);
        //默认值
        String title = "拍摄";
        String tip = "拍摄区域";
        int quyu = R.drawable.quyu_dibaobianyuan;

        if (requestType == 2) {
            cardHeight = 218;
            imageFileName = "idcard1_temp.jpg";
            title = "身份证拍摄";
            tip = "拍摄身份证正面照";
            quyu = R.drawable.quyu_shengid_1;
        } else if (requestType == 3) {
            imageFileName = "idcard2_temp.jpg";
            cardHeight = 218;
            title = "身份证拍摄";
            tip = "拍摄身份证反面照";
            quyu = R.drawable.quyu_shengid_2;
        } else if (requestType == 4) {
            imageFileName = "hkb_temp.jpg";
            cardHeight = 243;
            title = "户口本拍摄";
            tip = "拍摄参保人户口本照片";
            quyu = R.drawable.quyu_hukouben;
        } else if (requestType == 5) {
            imageFileName = "dbz1_temp.jpg";
            cardHeight = 234;
            title = "低保证拍摄";
            tip = "拍摄参保人低保证照片";
            quyu = R.drawable.quyu_dibaozheng;
        } else if (requestType == 6) {
            imageFileName = "dbz2_temp.jpg";
            cardHeight = 234;
            title = "低保证拍摄";
            tip = "拍摄参保人低保证照片";
            quyu = R.drawable.quyu_dibaozheng;
        } else if (requestType == 7) {
            imageFileName = "dbbyh1_temp.jpg";
            cardHeight = 234;
            title = "低保边缘户证拍摄";
            tip = "拍摄参保人低保边缘户证照片";
        } else if (requestType == 8) {
            imageFileName = "dbbyh2_temp.jpg";
            cardHeight = 234;
            title = "低保边缘户证拍摄";
            tip = "拍摄参保人低保边缘户证照片";
        } else if (requestType == 9) {
            imageFileName = "cjz_temp.jpg";
            cardHeight = 234;
            title = "残疾证拍摄";
            tip = "拍摄参保人残疾证照片";
            quyu = R.drawable.quyu_canjizheng;
        } else if (requestType == 10) {
            //社保证明
            imageFileName = "sbz_temp.jpg";
            cardHeight = 467;
            title = "社保证明拍摄";
            tip = "拍摄参保人社保证明照片";
            quyu = R.drawable.quyu_canbaozheng;

            // Code 10 gets the tallest frame (467 dp), and the top margins of both text labels are
            // set to 0.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv1.getLayoutParams();
            layoutParams1.topMargin = 0;
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvTip.getLayoutParams();
            layoutParams2.topMargin = 0;
        } else {
            quyu = R.drawable.quyu_shengid_1;
        }

        setTittle(title);
        tv1.setText(tip);
        ivCameraPre.setImageResource(quyu);
        // Converts dp to pixels; for example, 218 dp at density 3.0 gives 654 px. takePicture
        // repeats this same conversion, so the crop matches the frame drawn on screen.
        llCameraPre.getLayoutParams().height = Math.round(cardHeight * getResources().getDisplayMetrics().density);
    }

    @Override
    public void initData() {

        // The callback is added before the camera opens. The preview is started here and again in
        // surfaceCreated; the second start uses the holder passed to the callback.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        if (camera == null) {
            camera = openCamera(cameraId);
            if (null != surfaceHolder) {
                startCameraPreview(camera, surfaceHolder);
            }
        }
    }

    /**
     * Returns null instead of throwing when the camera can't be opened, e.g. it is in use; the
     * user is then told and the screen closes.
     */
    private Camera openCamera(int type) {
        Camera camera = null;
        try {
            camera = Camera.open(type);
        } catch (Exception e) {
            AppContext.showToast("打开摄像头失败");
            // finish does not stop this method, so null is returned, and startCameraPreview and
            // the surface callbacks ignore a null camera.
            finish();
        }
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCameraPreview(camera, holder);
    }

    /**
     * The preview is stopped before restarting, because startCameraPreview re-applies parameters
     * such as preview size, which the camera accepts only while not previewing.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) return;
        camera.stopPreview();
        startCameraPreview(camera, holder);

    }

    /**
     * Same release sequence as onPause. Whichever of the two runs first does the release; the
     * other finds camera null.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    /**
     * Both ids lead here through the view binder's listeners.
     */
    @OnClick({R.id.rl_click_back, R.id.iv_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.iv_camera:
                takePicture();
                break;
        }
    }


    /**
     * By now the camera has usually been released and nulled by onPause or surfaceDestroyed. Any
     * error from releasing it here is printed and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * canTakePicture turns true only after startPreview, so capture waits for a live preview; an
     * IOException from setPreviewDisplay leaves it unchanged. Without a camera (released on pause,
     * or it failed to open) there is nothing to preview.
     */
    private void startCameraPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) return;
        try {
            // Parameters are applied before the display is attached and the preview started; a
            // failure inside setup is caught there and does not stop the preview.
            setupCameraParameters(camera);
            camera.setPreviewDisplay(holder);
            // The cameraId passed here must match the one used for rotating the captured bitmap in
            // takePicture.
            CameraUtil.getInstance().setCameraDisplayOrientation(this,
                    cameraId, camera);
            camera.startPreview();
            canTakePicture = true;
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Chooses continuous-picture focus when it is offered. The preview size is the one whose
     * aspect ratio is closest to the screen's. An empty size list makes get(0) throw; that
     * exception, like any other, is printed and no parameters are applied.
     */
    private void setupCameraParameters(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedFocusModes = parameters
                    .getSupportedFocusModes();
            if (supportedFocusModes
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            List<Camera.Size> preSizes = parameters.getSupportedPreviewSizes();
            // The first listed size is the starting choice; a later size replaces it only if it is
            // strictly closer, so ties keep the earlier size.
            Camera.Size preferPreviewSize = preSizes.get(0);
            for (int i = 1; i < preSizes.size(); i++) {
                Camera.Size s = preSizes.get(i);
                float diff = calcAspectDiff(s);
                if (diff < calcAspectDiff(preferPreviewSize)) {
                    preferPreviewSize = s;
                }
            }
            parameters.setPreviewSize(preferPreviewSize.width,
                    preferPreviewSize.height);

            List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
            Camera.Size preferPictureSize = picSizes.get(0);
            for (int i = 1; i < picSizes.size(); i++) {
                Camera.Size s = picSizes.get(i);
                float diff = calcAspectDiff(s);
                // 与已选预览尺寸的比例差比较
                if (diff < calcAspectDiff(preferPreviewSize)) {
                    preferPictureSize = s;
                }
            }
            parameters.setPictureSize(preferPictureSize.width,
                    preferPictureSize.height);
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Camera sizes are given width-first, so height/width is compared with the screen's
     * width/height. For example, 1920x1080 gives 0.5625 against a 1080x1920 screen (0.5625), a
     * difference of 0. The screen metrics are fetched again on each call.
     */
    private float calcAspectDiff(Camera.Size size) {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int dmWidth = dm.widthPixels;
        int dmHeight = dm.heightPixels;
        float screenAspect = (float) dmWidth / dmHeight;
        float sizeAspect = (float) size.height / size.width;
        float aspectDiff = sizeAspect - screenAspect;
        return Math.abs(aspectDiff);
    }


    /**
     * 拍摄图片
     */
    private void takePicture() {
        if (!canTakePicture) {
            return;
        }
        // Cleared at once so that repeated taps before the frame arrives start no second capture;
        // only startCameraPreview sets it back to true.
        canTakePicture = false;
        if (camera != null) {
            // The image comes from a single preview frame rather than Camera.takePicture, so it
            // has the preview resolution chosen in setupCameraParameters.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera1) {
                    camera.setOneShotPreviewCallback(null);
                    try {
                        Camera.Size pSize = camera1.getParameters().getPreviewSize();
                        // The frame bytes are read as NV21, the camera's default preview format;
                        // this code sets no other format.
                        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, pSize.width, pSize.height, null);
                        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
                        // The whole frame is converted to JPEG at quality 100 and decoded back
                        // into an RGB_565 bitmap, which the helper then rotates.
                        yuvImage.compressToJpeg(new Rect(0, 0, pSize.width, pSize.height), 100, outputSteam);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(outputSteam.toByteArray(), 0, outputSteam.toByteArray().length, options);
                        Bitmap tmpBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(cameraId, bitmap);
                        float tmpBitmapWidth = tmpBitmap.getWidth();
                        float tmpBitmapHeight = tmpBitmap.getHeight();
                        // ww is the 15 dp side margin as a fraction of the surface width, and hh
                        // is the frame height as a fraction of the surface height. With density 3,
                        // a 1080x1920 surface and 218 dp, ww is about 0.0417 and hh about 0.3406.
                        float ww = 15 * getResources().getDisplayMetrics().density / (surfaceView.getWidth());
                        float hh = cardHeight * getResources().getDisplayMetrics().density / (surfaceView.getHeight());
                        // The crop is centred vertically and inset equally on both sides. For a
                        // 1080x1920 bitmap with the numbers above: x0=45, h=654, y0=960-327=633,
                        // w=1080-90=990.
                        int x0 = Math.round(tmpBitmapWidth * ww);
                        int y0 = Math.round(tmpBitmap.getHeight() / 2) - Math.round(tmpBitmapHeight * hh / 2);
                        int w = tmpBitmap.getWidth() - Math.round(tmpBitmapWidth * 2 * ww);
                        int h = Math.round(tmpBitmapHeight * hh);
                        Matrix matrix = new Matrix();
                        // The scale fits the longer side to 600 px. With w=990 and h=654, the
                        // scale is 1.65, giving about 600x396. A crop smaller than 600 on both
                        // sides gives a scale below 1 and is enlarged.
                        float x = w / 600f;
                        float y = h / 600f;
                        float scale = Math.max(x, y);
                        matrix.setScale(1 / scale, 1 / scale);
                        Bitmap bitmapRet = Bitmap.createBitmap(tmpBitmap, x0, y0, w, h, matrix, false);
                        BitmapUtils.saveJPGE_After(CameraCardActivity.this, bitmapRet, Constant.IMG_DIRECTORY + imageFileName, 90);
                        // Both bitmaps are freed after saving, because the JPEG on disk is all
                        // that the next screen uses.
                        if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                            tmpBitmap.recycle();
                        }
                        if (bitmapRet != null && !bitmapRet.isRecycled()) {
                            bitmapRet.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the try block even if cropping or saving threw, so the
                    // preview screen always gets this file's path.
                    PageLogic.displayCardPreview(requestType, Uri.fromFile(new File(Constant.IMG_DIRECTORY + imageFileName)), CameraCardActivity.this);
                    finish();
                }
            });
        }
    }

}
