/*
 * Keeps one camera handle for the whole process. The caller opens it onto a SurfaceHolder, starts
 * the preview, then asks for frames one at a time; a one-shot preview callback hands each frame
 * once to a Handler as an NV21 byte array. The pending request, a handler and a message code, is
 * shared between the caller's thread and the camera callback, so it is read and cleared under the
 * instance lock. Calls go openDriver, startPreview, requestPreviewFrame; stopPreview and
 * closeDriver drop any pending request.
 */
package com.security.huzhou.authen.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 动作活体检测的摄像头管理：打开、预览，并按请求把一帧 NV21 数据交给解码线程
 */
public class CameraManager {

    /**
     * Set only by init, so get() returns null until init has run.
     */
    private static CameraManager cameraManager;

    private Context context;
    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;
    private Rect framingRect;

    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler;
            int what;
            // Reads and clears the request in one step, so each request yields at most one
            // message.
            synchronized (CameraManager.this) {
                handler = previewHandler;
                what = previewMessage;
                previewHandler = null;
            }
            if (handler != null && CameraManager.this.camera != null) {
                // Width and height travel as arg1 and arg2, and the frame bytes as obj.
                handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Never null, unlike get(): before init it returns a fresh instance that is not stored and has
     * no context.
     */
    public static CameraManager getInstance() {
        if (cameraManager == null) {
            // 视图可能先于 init 绘制
            return new CameraManager(null);
        }
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder, int cameraId) throws IOException {
        // If the camera is already open this returns at once and ignores holder and cameraId, so
        // switching cameras needs closeDriver first.
        if (camera != null) {
            return;
        }
        Camera opened;
        try {
            opened = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        if (opened == null) {
            throw new IOException("camera " + cameraId + " not opened");
        }
        try {
            opened.setPreviewDisplay(holder);
            Camera.Parameters parameters = opened.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            opened.setParameters(parameters);
            // Rotates only the on-screen preview; the frame bytes and previewWidth/previewHeight
            // keep the sensor's orientation.
            opened.setDisplayOrientation(90);
            Camera.Size size = opened.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        } catch (IOException | RuntimeException e) {
            // Releases the camera before rethrowing and leaves camera null, so a later openDriver
            // can try again.
            opened.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        camera = opened;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            previewing = false;
        }
        synchronized (this) {
            previewHandler = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        synchronized (this) {
            previewHandler = null;
        }
    }

    /**
     * 下一帧以 Message(what, 宽, 高, byte[]) 发给 handler；新的请求替换未完成的请求
     */
    public void requestPreviewFrame(Handler handler, int what) {
        // A request made before startPreview or after stopPreview is dropped, and its handler
        // never hears back.
        if (camera == null || !previewing) {
            return;
        }
        synchronized (this) {
            previewHandler = handler;
            previewMessage = what;
        }
        camera.setOneShotPreviewCallback(previewCallback);
    }

    public void requestAutoFocus(Handler handler, int what) {
        // 前置摄像头多不支持自动对焦，检测不依赖对焦
    }

    /**
     * 屏幕中央的取景框
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                    : android.content.res.Resources.getSystem().getDisplayMetrics();
            // Computed once and cached. On a 1080 x 1920 screen the square side is 810 px, giving
            // (135, 555, 945, 1365).
            int width = metrics.widthPixels * 3 / 4;
            int height = width;
            int left = (metrics.widthPixels - width) / 2;
            int top = (metrics.heightPixels - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }
}
