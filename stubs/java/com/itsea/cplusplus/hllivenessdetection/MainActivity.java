// Stand-in for the itsea liveness-detection SDK (com.itsea.cplusplus.hllivenessdetection, a native
// device library loaded from libHLLivenessDetection-jni.so): a plain class that looks at the NV21
// preview frames it is handed. A frame "holds a face" when the centre of its luminance plane shows
// detail (contrast); the person passes once enough such frames have been seen and the centre moved
// between them (a still picture does not pass). The result is a grayscale PNG of the last passing
// frame's luminance, base64-encoded, which the callers send to the server as the picture.
package com.itsea.cplusplus.hllivenessdetection;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MainActivity {

    private static final int FACE_FRAMES = 3;
    private static final double MIN_CONTRAST = 12.0;
    private static final double MIN_MOTION = 2.0;

    private boolean ready;
    private int faceFrames;
    private int[] lastCentre;
    private boolean moved;
    private String result = "";

    public MainActivity() {
    }

    public boolean HL_InitLivenessDetection(int modelType) {
        ready = modelType == 0 || modelType == 1;
        faceFrames = 0;
        lastCentre = null;
        moved = false;
        result = "";
        return ready;
    }

    public boolean HL_LivenessDectectionProc(AssetManager assets, byte[] nv21, Bitmap livenessBitmap,
                                             Bitmap resultBitmap, int width, int height, int cameraFlag) {
        if (!ready || nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return false;
        }
        int[] centre = centre(nv21, width, height);
        double mean = 0;
        for (int v : centre) mean += v;
        mean /= centre.length;
        double var = 0;
        for (int v : centre) var += (v - mean) * (v - mean);
        double contrast = Math.sqrt(var / centre.length);
        if (contrast < MIN_CONTRAST) {
            faceFrames = 0;
            lastCentre = null;
            moved = false;
            drawTip(resultBitmap, 0xFFCC3333);
            return false;
        }
        if (lastCentre != null && lastCentre.length == centre.length) {
            double diff = 0;
            for (int i = 0; i < centre.length; i++) diff += Math.abs(centre[i] - lastCentre[i]);
            if (diff / centre.length >= MIN_MOTION) {
                moved = true;
            }
        }
        lastCentre = centre;
        faceFrames++;
        drawTip(resultBitmap, 0xFF33AA33);
        if (faceFrames >= FACE_FRAMES && moved) {
            result = Base64.encodeToString(grayPng(nv21, width, height), Base64.DEFAULT);
            return true;
        }
        return false;
    }

    public String HL_GetLivenessDetectionResults() {
        return result;
    }

    public void HL_DestroyLivenessDetection() {
        ready = false;
        lastCentre = null;
    }

    // the middle half of the luminance plane, every 4th pixel
    private static int[] centre(byte[] y, int w, int h) {
        int x0 = w / 4, y0 = h / 4, cw = w / 2, ch = h / 2;
        int[] out = new int[((cw + 3) / 4) * ((ch + 3) / 4)];
        int n = 0;
        for (int j = 0; j < ch; j += 4) {
            for (int i = 0; i < cw; i += 4) {
                out[n++] = y[(y0 + j) * w + x0 + i] & 0xFF;
            }
        }
        return out;
    }

    private static void drawTip(Bitmap tip, int color) {
        if (tip != null && !tip.isRecycled()) {
            tip.eraseColor(color);
        }
    }

    private static byte[] grayPng(byte[] y, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int j = 0; j < h; j++) {
                z.write(0);
                z.write(y, j * w, w);
            }
            z.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
