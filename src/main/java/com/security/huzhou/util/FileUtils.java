/*
 * Shrinks an image file by a power-of-two sample factor until its longest side is at most 1280,
 * then writes it to the target path as JPEG at quality 80. A first decode reads only the bounds to
 * pick the factor, and a second decode loads the pixels at that size.
 */
package com.security.huzhou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 将图片缩小到最长边不超过1280并以JPEG保存到targetPath，返回目标文件
     */
    public static File compressFile(String srcPath, String targetPath) {
        File target = new File(targetPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Integer division: a 4000x3000 image gives 4000 at sample 1 and 2000 at sample 2, both
        // over 1280, then 1000 at sample 4, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // When decoding fails, the target is returned without being written, so the file may not
        // exist.
        if (bitmap == null) {
            return target;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        return target;
    }
}
