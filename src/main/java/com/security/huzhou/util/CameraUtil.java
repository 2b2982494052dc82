/*
 * Camera helpers built on android.hardware.Camera. They turn the screen rotation into a preview
 * orientation, choose a preview or picture size from a supported list, and rotate a captured
 * bitmap upright. Each method queries CameraInfo for the given id itself, so the methods are
 * independent and need no call order. Only the lazily created instance is shared.
 */
package com.security.huzhou.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机方向与尺寸工具
 */
public class CameraUtil {

    /**
     * Created on the first getInstance call and reused after that. The class holds no other state.
     */
    private static CameraUtil instance;

    private CameraUtil() {
    }

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * 按屏幕方向设置预览方向
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Any rotation not listed, including ROTATION_0, leaves degrees at 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the angles are added and negated. For example,
            // orientation 270 at ROTATION_0 gives (360 − 270) % 360 = 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // For example, a back camera with orientation 90 at ROTATION_90 gives (90 − 90 + 360)
            // % 360 = 0. Adding 360 keeps the result non-negative.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 宽度不小于 minWidth 的最小预览尺寸，都小时取最大的
     */
    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, int minWidth) {
        return getPropSize(sizes, minWidth);
    }

    /**
     * 宽度不小于 minWidth 的最小图片尺寸，都小时取最大的
     */
    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, int minWidth) {
        return getPropSize(sizes, minWidth);
    }

    private Camera.Size getPropSize(List<Camera.Size> sizes, int minWidth) {
        // Sorts a copy so the caller's list keeps its order.
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                // Orders by width, then by height. For example, with 640×480, 1280×720 and
                // 1920×1080 and minWidth 1000, the result is 1280×720.
                return a.width != b.width ? a.width - b.width : a.height - b.height;
            }
        });
        for (Camera.Size size : sorted) {
            if (size.width >= minWidth) {
                return size;
            }
        }
        // No size is wide enough, so the widest is returned. An empty list has no last element and
        // throws here, so sizes must not be empty.
        return sorted.get(sorted.size() - 1);
    }

    /**
     * 把拍得的照片转正（前置摄像头再左右镜像）
     */
    public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Rotates by the sensor orientation first, then mirrors horizontally for the front camera.
        // Post-multiplying keeps that order.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        // Always returns a new bitmap. filter = true smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
