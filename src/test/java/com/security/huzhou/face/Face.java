/*
 * Static helpers for the face tests: they reset app state, put a signed-in account into User, fake
 * the device's two cameras and its permissions, build NV21 preview frames and JPEG pictures, and
 * drive HLLivenessDetectionActivity. A test calls restart, then signedIn and device, before it
 * starts any screen. liveness feeds frames to the Camera held in the activity's camera field.
 * PictureCamera is the Camera shadow the tests install; its static picture and busy fields outlive
 * a single test, which is why restart clears busy.
 */
package com.security.huzhou.face;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.bean.HLLivenessDetectionResult;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.ui.HLLivenessDetectionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import server.Server;

/**
 * Test support for the face and camera screens: the signed-in state, the device's two cameras,
 * preview frames and pictures that the test makes, and a run of the liveness screen.
 */
public final class Face {

    /**
     * The preview frame size in pixels; liveness passes it to surfaceChanged so the surface and
     * the frames agree.
     */
    static final int W = 320;
    static final int H = 240;

    private Face() {
    }

    /** What a new start of the app has: no open screens, no liveness result. */
    static void restart() {
        // activityStack is a private static field of AppManager, read by reflection; it would
        // otherwise keep screens from an earlier test.
        ReflectionHelpers.<java.util.Stack<?>>getStaticField(AppManager.class, "activityStack").clear();
        HLLivenessDetectionResult.clearData();
        // busy is static and would otherwise carry over from a test that set it.
        PictureCamera.busy = false;
    }

    /** The alert dialog showing a message with the given text, if any. */
    static AlertDialog alert(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // isShowing skips dialogs that were shown earlier and are already gone.
            if (d instanceof AlertDialog && d.isShowing()) {
                android.widget.TextView message = d.findViewById(android.R.id.message);
                if (message != null && message.getText().toString().contains(text)) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }

    /** The account of mobile signed in on the server, with User as sign-in leaves it. */
    static void signedIn(Server s, String mobile) {
        // The card number comes from the account record, and the name from the person record with
        // that card.
        String card = Server.str(s.find("accounts", "mobile", mobile), "siCardNo");
        User u = User.getInstance();
        // A new server session for the mobile becomes User's token, so requests are made as that
        // account.
        u.setS(s.newSession(mobile));
        u.setMobile(mobile);
        u.setSiCardNo(card);
        u.setName(Server.str(s.find("persons", "siCardNo", card), "name"));
        AppContext.isLoad = true;
    }

    /** A back camera (id 0) and a front camera (id 1), and the CAMERA permission granted. */
    static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back sensor is mounted at 90 degrees and the front at 270, as on a portrait phone.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * An NV21 preview frame: a bright oval face with two dark eyes on a background of the given
     * luminance, shifted sideways by dx pixels (a person moving a little).
     */
    static byte[] frame(int background, int dx) {
        // NV21 is a full Y plane followed by an interleaved VU plane at half size: for 320x240
        // that is 76800 + 38400 = 115200 bytes.
        byte[] f = new byte[W * H * 3 / 2];
        // For the default size the oval is centred at (160+dx, 120) with radii 40 and 60.
        int cx = W / 2 + dx, cy = H / 2, rx = W / 8, ry = H / 4;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // e is at most 1 inside the oval, where pixels are 70 levels brighter than the
                // background.
                double e = Math.pow((x - cx) / (double) rx, 2) + Math.pow((y - cy) / (double) ry, 2);
                int v = e <= 1 ? background + 70 : background;
                // Each eye is a disc of radius 5, half the x radius to either side of centre and a
                // third of the y radius above it: with dx 0, at (140,100) and (180,100).
                if (Math.hypot(x - (cx - rx / 2), y - (cy - ry / 3)) < 5
                        || Math.hypot(x - (cx + rx / 2), y - (cy - ry / 3)) < 5) {
                    v = background / 2;
                }
                // Clamped to 255 before the byte cast; background 100 gives 170 on the face, 100
                // around it and 50 in the eyes.
                f[y * W + x] = (byte) Math.min(v, 255);
            }
        }
        // All chroma is 128, the neutral value, so the frame carries only luminance.
        for (int i = W * H; i < f.length; i++) {
            f[i] = (byte) 128;
        }
        return f;
    }

    /** A JPEG as the camera delivers it: landscape, a face or card on a grey ground. */
    public static byte[] jpeg(int w, int h) throws Exception {
        // For 640x480 the oval starts at (213, 80) and measures 213 by 320.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(230, 190, 160));
        g.fillOval(w / 3, h / 6, w / 3, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Runs the liveness screen that the intent starts: the surface comes up, the camera opens and
     * frames of the given background luminance arrive until the screen finishes (at most 10).
     */
    static HLLivenessDetectionActivity liveness(Intent intent, int background) {
        HLLivenessDetectionActivity hl = Robolectric.buildActivity(HLLivenessDetectionActivity.class, intent)
                .setup().get();
        SurfaceView surface = hl.findViewById(R.id.suefaceView);
        // Surface callbacks are called by hand in device order, created then changed to W x H, so
        // the activity opens its camera and starts preview.
        hl.surfaceCreated(surface.getHolder());
        hl.surfaceChanged(surface.getHolder(), 0, W, H);
        // Read only after the surface callbacks, once the activity holds the camera whose preview
        // callback takes the frames.
        Camera camera = ReflectionHelpers.getField(hl, "camera");
        // Stops as soon as the activity finishes; odd frames shift the face 8 pixels to the right,
        // so the frames alternate between dx 0 and dx 8.
        for (int i = 0; i < 10 && !hl.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame(background, (i % 2) * 8));
        }
        return hl;
    }

    /** The newest screen of the given class that the activity started for a result. */
    static Intent startedForResult(Activity a, Class<? extends Activity> cls) {
        Intent found = null;
        // Drains every pending start, keeping the last match, so the newest start wins and the
        // queue ends empty; requestCode -1 marks a plain startActivity and is skipped.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (i.requestCode >= 0 && cls.getName().equals(i.intent.getComponent().getClassName())) {
                found = i.intent;
            }
        }
        return found;
    }

    /** Hands the finished screen's result to the activity that started it. */
    static void returnTo(Activity caller, Intent started, Activity finished) {
        // Delivers the finished screen's result code and data to the caller, then idles so the
        // caller's reaction has run before this returns.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static void click(Activity a, int id) {
        // Pending main-looper work runs before the click and again after it; the assert fails when
        // the view has no click listener.
        idle();
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean waitFor(java.util.function.BooleanSupplier c) {
        return TestServer.waitFor(c);
    }

    /** Camera whose shutter delivers the picture the test made; while busy (another app holds it) it fails to open. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The JPEG bytes that takePicture hands over; a test sets them before pressing the
         * shutter.
         */
        static byte[] picture;
        public static boolean busy;

        @Implementation
        protected static Camera open(int id) {
            if (busy) {
                // While busy, open fails the way Camera.open does when the camera service refuses.
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(id);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Only the jpeg callback runs, at once and with a null Camera; shutter and raw are
            // never called.
            jpeg.onPictureTaken(picture, null);
        }
    }
}
