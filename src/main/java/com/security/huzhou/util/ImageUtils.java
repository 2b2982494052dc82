/*
 * Encodes a Bitmap as base64 JPEG text by calling Utils.imgToBase64; a null bitmap gives null.
 */
package com.security.huzhou.util;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * Bitmap 转 base64（JPEG）
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        return Utils.imgToBase64(bitmap);
    }
}
