/*
 * Fills photo slots on the enrolment submit form by camera and by gallery, following each hand-off
 * through started intents and delivered results. Before each test the picture folder and
 * AppManager's activity stack are cleared, a user is signed in, and the form is opened with two
 * category extras; choose then taps a slot and a source in the sheet. Native graphics mode lets
 * real bitmaps be encoded and decoded, and the Nv21 shadow supplies JPEG encoding of camera
 * preview frames. Camera tests register a camera info before starting the camera screen, and one
 * test swaps in a camera shadow that can report the camera as busy.
 */
package com.security.huzhou.ui.cxjmcb;

import static com.security.huzhou.forms.Forms.click;
import static com.security.huzhou.forms.Forms.dialogAfter;
import static com.security.huzhou.forms.Forms.readable;
import static com.security.huzhou.forms.Forms.start;
import static com.security.huzhou.forms.Forms.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.face.Face;
import com.security.huzhou.forms.Forms;
import com.security.huzhou.util.Constant;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** The enrolment's document photos, by the framed camera and by gallery and crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CxjmcbPhotoTest.Nv21.class)
public class CxjmcbPhotoTest {

    /** The device's NV21 encoder, which the test host lacks: a preview frame becomes a grey JPEG. */
    @Implements(YuvImage.class)
    public static class Nv21 {
        /**
         * Set by the replaced constructor and read by compressToJpeg; one shadow per YuvImage.
         */
        private byte[] data;
        private int width;
        private int height;

        /**
         * Keeps only the buffer and its size; format and strides are ignored, so the buffer is
         * taken to begin with a width by height luma plane.
         */
        @Implementation
        protected void __constructor__(byte[] yuv, int format, int width, int height, int[] strides) {
            this.data = yuv;
            this.width = width;
            this.height = height;
        }

        /**
         * The rect is ignored and the whole frame is encoded. Only the first width times height
         * bytes, the luma plane, are read; the chroma half that follows in NV21 is skipped, which
         * is why the result is grey. A 640 by 480 frame gives 307200 pixels.
         */
        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                // Masking turns Java's signed byte into 0 to 255: the test's (byte) 180 is stored
                // as -76 and comes back as 180.
                int y = data[i] & 0xff;
                pixels[i] = Color.rgb(y, y, y);
            }
            // The quality is passed through, and the return value is whether the bitmap compressed
            // successfully into the stream.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /**
     * The submit form opened before each test; every test starts from it and checks its slots.
     */
    private CxjmcbSubmitActivity sub;

    @Before
    public void stepTwo() throws Exception {
        // As on a fresh install: no picture folder yet (another test of this run may have made it).
        File folder = new File(Constant.IMG_DIRECTORY);
        if (folder.exists()) {
            try (Stream<Path> files = Files.walk(folder.toPath())) {
                // Reverse order lists children before their folder, so each folder is already
                // empty when its delete runs; File.delete does not remove a non-empty folder.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // No screens left open by the tests before: the preview finds the form through AppManager.
        ReflectionHelpers.<java.util.Stack<?>>getStaticField(AppManager.class, "activityStack").clear();
        Forms.signedIn("13800000002", "A00000003");
        // start builds and shows the form from this intent; the two category extras are passed as
        // strings.
        sub = start(new Intent(RuntimeEnvironment.getApplication(), CxjmcbSubmitActivity.class)
                .putExtra("categoryPersonnel", "8").putExtra("categoryExemption", "00"));
    }

    /** Taps a photo slot and picks 拍照 or 相册 in the sheet; gives the screen started for the slot. */
    private ShadowActivity.IntentForResult choose(int slot, int source) {
        // Tapping the slot opens the sheet whose source view is clicked next.
        click(sub, slot);
        click(dialogAfter(null).findViewById(source));
        // The request is returned with its request code, so callers can check both the target and
        // the code.
        return shadowOf(sub).getNextStartedActivityForResult();
    }

    /**
     * A slot counts as filled once its ImageView has a drawable; an empty slot has none.
     */
    private static boolean filled(ImageView v) {
        return v.getDrawable() != null;
    }

    @Test
    public void theFramedCameraFillsTheSlotAfterThePreviewIsConfirmed() throws Exception {
        ShadowActivity.IntentForResult toCamera = choose(R.id.iv_hkb, R.id.tv_camera);
        assertEquals(CameraCardActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        // The default 0 makes a missing extra fail; the camera screen receives 4 for this slot.
        assertEquals(4, toCamera.intent.getIntExtra("uRequestCode", 0));

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registers a back-facing camera at id 0 rotated 90 degrees, which the camera screen reads
        // when it opens the camera.
        ShadowCamera.addCameraInfo(0, back);
        CameraCardActivity cam = start(toCamera.intent);
        assertEquals("户口本拍摄", Forms.text(cam, R.id.tv_title));
        click(cam, R.id.iv_camera);
        // The camera field is read by reflection to reach the camera the screen opened.
        Camera camera = ReflectionHelpers.getField(cam, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds a full luma plane plus a half-size chroma plane, hence width times
        // height times 3 / 2; 640 by 480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 180);
        // Delivering a frame through the preview callback is what makes the screen capture and
        // save the picture.
        shadowOf(camera).invokePreviewCallback(frame);

        Intent toPreview = shadowOf(cam).getNextStartedActivity();
        // After saving, the camera screen hands over to the preview and closes itself.
        assertTrue(cam.isFinishing());
        Uri saved = readable(toPreview.getParcelableExtra(".OutputUri"));
        // The picture is saved to the hkb temp file in the picture folder cleared before the test.
        assertEquals(Constant.IMG_DIRECTORY + "hkb_temp.jpg", saved.getPath());
        Bitmap framed = BitmapFactory.decodeFile(saved.getPath());
        // Using the larger side checks that the longer edge is 600 px whichever way the picture is
        // oriented.
        assertEquals(600, Math.max(framed.getWidth(), framed.getHeight()));

        DisplayCardActivity preview = start(toPreview);
        click(preview, R.id.tv_sure);
        assertTrue(preview.isFinishing());
        // Confirming in the preview is what puts the picture into the household register slot.
        assertTrue(filled(sub.findViewById(R.id.iv_hkb)));
    }

    @Test
    @Config(shadows = Face.PictureCamera.class)
    public void theFramedCameraOutlivesABusyCameraAndAPause() {
        ShadowActivity.IntentForResult toCamera = choose(R.id.iv_hkb, R.id.tv_camera);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        // Another app holds the camera: the screen says so and closes.
        Face.PictureCamera.busy = true;
        // Built while the camera is reported busy, so opening it fails during setup.
        ActivityController<CameraCardActivity> busy = Robolectric.buildActivity(CameraCardActivity.class, toCamera.intent).setup();
        assertTrue(toast("打开摄像头失败"));
        assertTrue(busy.get().isFinishing());
        // The flag is static, so it is reset before the next screen is built and before other
        // tests run.
        Face.PictureCamera.busy = false;

        // Paused beside another app (split screen): the surface is resized, hidden and shown again;
        // the preview runs again once the screen resumes.
        ActivityController<CameraCardActivity> shown = Robolectric.buildActivity(CameraCardActivity.class, toCamera.intent).setup();
        CameraCardActivity cam = shown.get();
        SurfaceHolder holder = cam.surfaceView.getHolder();
        shown.pause();
        // The calls follow the order Android uses for split screen: pause, surface resize to 480
        // by 640, stop, surface destroyed, restart, surface created, resume.
        cam.surfaceChanged(holder, 0, 480, 640);
        shown.stop();
        cam.surfaceDestroyed(holder);
        shown.restart();
        cam.surfaceCreated(holder);
        shown.resume();
        // The preview has to be running again once the screen has resumed.
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(cam, "camera")).isPreviewing());
    }

    @Test
    public void aGalleryPictureIsCroppedForItsSlotOrPickedAgain() throws Exception {
        ShadowActivity.IntentForResult toGallery = choose(R.id.iv_idcard1, R.id.tv_photo);
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        // The gallery is opened with request code 2 for this slot.
        assertEquals(2, toGallery.requestCode);

        // The gallery's picture, which the crop screen reads.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 330 by 218 JPEG is registered for the picked content uri so the crop screen can read
        // it as the gallery's picture.
        Bitmap.createBitmap(330, 218, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Delivers the gallery's answer to the form as if the user had picked this picture.
        shadowOf(sub).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult toCrop = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // The floats are set exactly, so a zero tolerance is used.
        assertEquals(330f, toCrop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(218f, toCrop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // Where the crop screen writes its output; checked after the successful crop.
        Uri out = toCrop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // 重选: back to the gallery for the same slot.
        UCropActivity again = Robolectric.buildActivity(UCropActivity.class, toCrop.intent).setup().get();
        shadowOf(again).clickMenuItem(1);
        assertEquals(UCropActivity.RESULT_PICK_AGAIN, shadowOf(again).getResultCode());
        // The crop screen's own result is handed to the form, which must then reopen the gallery
        // with the same code 2.
        shadowOf(sub).receiveResult(toCrop.intent, UCropActivity.RESULT_PICK_AGAIN, shadowOf(again).getResultIntent());
        ShadowActivity.IntentForResult toGalleryAgain = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGalleryAgain.intent.getAction());
        assertEquals(2, toGalleryAgain.requestCode);

        // A failed crop says so and leaves the slot empty.
        UCropActivity failing = Robolectric.buildActivity(UCropActivity.class, toCrop.intent).setup().get();
        // setResultError sets UCrop.RESULT_ERROR with the error carried in the result intent.
        failing.setResultError(new IllegalStateException("decode failed"));
        assertEquals(UCrop.RESULT_ERROR, shadowOf(failing).getResultCode());
        shadowOf(sub).receiveResult(toCrop.intent, UCrop.RESULT_ERROR, shadowOf(failing).getResultIntent());
        assertTrue(toast("裁剪图片失败"));
        // After a failed crop no picture is set in the slot.
        assertFalse(filled(sub.findViewById(R.id.iv_idcard1)));

        // The crop screen writes the crop to the slot's file, which comes back with the slot.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, toCrop.intent).setup().get();
        ImageView cropView = crop.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The picture loads into the crop view off the main thread, so the test waits for it
        // before cropping; cropping earlier would have nothing to crop.
        assertTrue(TestServer.waitFor(() -> cropView.getDrawable() != null));
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // The crop is saved off the main thread, so the test polls until the result is set.
        assertTrue(TestServer.waitFor(() -> shadowOf(crop).getResultCode() == Activity.RESULT_OK));
        // The output file must exist and be non-empty.
        assertTrue(new File(out.getPath()).length() > 0);
        readable(out);
        shadowOf(sub).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The slot fills only once this result reaches the form.
        assertTrue(filled(sub.findViewById(R.id.iv_idcard1)));
    }
}
