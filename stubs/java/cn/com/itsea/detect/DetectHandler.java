// Stand-in for the itsea action-liveness SDK (cn.com.itsea.detect, a native device library with its
// own face models): a plain class that looks at the NV21 preview frames it is handed. A face is
// "aligned" when the centre of the luminance plane shows detail; a blink is a darkening of the eye
// band followed by its recovery; the mouth action is a change of the mouth band followed by its
// return. The person "matches" when the upper face at the end is close to the face first seen.
// FaceTrack answers in the slots the callers read (26 aligned, 42 start, 29 blink done, 45 mouth
// seen, 46 performed, 39 matched, 47 action index, 48 action recorded).
package cn.com.itsea.detect;

import android.content.res.AssetManager;

public class DetectHandler {

    private static final double MIN_CONTRAST = 12.0;
    private static final double ACTION_DELTA = 15.0;
    private static final double MATCH_DELTA = 20.0;

    private double[] reference;
    private boolean eyesClosed;
    private boolean blinked;
    private boolean mouthOpen;
    private boolean mouthDone;

    public DetectHandler() {
    }

    public int[] FaceTrack(AssetManager assets, byte[] nv21, int width, int height, float threshold,
                           String modelDir, int a, int b, String outDir, int[] faceData) {
        int[] r = new int[50];
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return r;
        }
        // bands of the centre region: [0] whole, [1] eyes (upper third), [2] mouth (lower third),
        // [3] contrast of the whole
        double[] f = bands(nv21, width, height);
        boolean aligned = f[3] >= MIN_CONTRAST;
        r[26] = aligned ? 1 : 0;
        if (!aligned) {
            return r;
        }
        int stage = faceData == null ? 3 : faceData[5];
        if (stage == 3) {
            reference = f;
            eyesClosed = false;
            blinked = false;
            mouthOpen = false;
            mouthDone = false;
            r[42] = 1;
        } else if (stage == 1 && reference != null) {
            if (f[1] < reference[1] - ACTION_DELTA) {
                eyesClosed = true;
            } else if (eyesClosed && Math.abs(f[1] - reference[1]) < ACTION_DELTA) {
                blinked = true;
            }
            r[29] = blinked ? 1 : 0;
        } else if (stage == 2 && reference != null) {
            if (Math.abs(f[2] - reference[2]) >= ACTION_DELTA) {
                if (!mouthOpen) {
                    r[48] = 1;
                }
                mouthOpen = true;
                r[45] = 1;
                r[47] = 0;
            } else if (mouthOpen) {
                mouthDone = true;
                r[45] = 1;
                r[47] = 1;
                r[48] = 1;
            }
            if (mouthDone) {
                r[46] = 1;
                r[39] = Math.abs(f[1] - reference[1]) < MATCH_DELTA ? 1 : 0;
            }
        }
        return r;
    }

    private static double[] bands(byte[] y, int w, int h) {
        int x0 = w / 4, y0 = h / 4, cw = w / 2, ch = h / 2;
        double all = 0, eyes = 0, mouth = 0, sq = 0;
        int n = 0, ne = 0, nm = 0;
        for (int j = 0; j < ch; j += 2) {
            for (int i = 0; i < cw; i += 2) {
                int v = y[(y0 + j) * w + x0 + i] & 0xFF;
                all += v;
                sq += (double) v * v;
                n++;
                if (j < ch / 3) {
                    eyes += v;
                    ne++;
                } else if (j >= 2 * ch / 3) {
                    mouth += v;
                    nm++;
                }
            }
        }
        double mean = all / n;
        return new double[]{mean, eyes / Math.max(ne, 1), mouth / Math.max(nm, 1),
                Math.sqrt(Math.max(sq / n - mean * mean, 0))};
    }
}
