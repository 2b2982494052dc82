/*
 * Static helpers that write a bitmap to a JPEG file, read a downscaled bitmap from a file, and
 * encode a bitmap to JPEG bytes in memory.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读写工具
 */
public class BitmapUtils {

    /**
     * 把图片按 JPEG 质量 quality 存到 path（目录不存在时先建）
     */
    public static void saveJPGE_After(Context context, Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Creates missing parent directories, so a path under a new directory still works.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // quality is the JPEG level from 0 to 100. Write errors are printed and swallowed, so
            // the caller cannot tell whether the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按不超过 ww x hh 的采样率读入图片
     */
    public static Bitmap getImageFromPath(String path, float ww, float hh) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int w = options.outWidth;
        int h = options.outHeight;
        // Only the longer side is compared with its limit. For example, 4000×3000 with ww = 1000
        // gives a sample of 4, while a square image keeps a sample of 1.
        if (w > h && w > ww) {
            sample = (int) (w / ww);
        } else if (w < h && h > hh) {
            sample = (int) (h / hh);
        }
        options.inJustDecodeBounds = false;
        // A sample below 1 is raised to 1. This also covers an unreadable file, whose bounds give
        // a sample of 1 before the second decode.
        options.inSampleSize = sample <= 0 ? 1 : sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 图片转 JPEG 字节
     */
    public static byte[] getByteFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always uses quality 100. A null bitmap gives null, not an empty array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
