/*
 * Drives the face authentication of an insured person end to end. PageLogic.authen opens
 * AuthenActivity, whose AuthFragment starts HLLivenessDetectionActivity for a result. A passed
 * check swaps in TakePhotoFragment with an authenId, and the photo then goes through
 * CameraCardActivity and DisplayActivity back to a new AuthenActivity for upload. Face supplies
 * the account, the device, the frames and the pictures, while the PictureCamera shadow in @Config
 * returns the test's JPEG or fails to open. Frame luminance decides the outcome: 100 passes and 10
 * is too dark.
 */
package com.security.huzhou.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.ui.AuthenActivity;
import com.security.huzhou.ui.DisplayActivity;
import com.security.huzhou.ui.HLLivenessDetectionActivity;
import com.security.huzhou.ui.auth.AuthFragment;
import com.security.huzhou.ui.auth.TakePhotoFragment;
import com.security.huzhou.ui.cameracard.CameraCardActivity;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.PageLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Server;

/** Face (liveness) authentication of an insured person, then the portrait photo for review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Face.PictureCamera.class)
public class FaceAuthTest {

    private AuthenActivity authen(String siCardNo, String name, String idCardNo) {
        // A bare Activity only hosts the call; the Intent it starts builds AuthenActivity with
        // exactly the extras the app sends.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PageLogic.authen(siCardNo, name, idCardNo, from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AuthenActivity.class, intent).setup().get();
    }

    /** Starts the liveness screen from the face page and runs it on frames of the given luminance. */
    private void check(AuthenActivity a, int background) {
        // tv_start has to start the liveness screen for a result; that screen is run until it
        // finishes, and its result goes back to the caller.
        Face.click(a, R.id.tv_start);
        Intent started = Face.startedForResult(a, HLLivenessDetectionActivity.class);
        HLLivenessDetectionActivity hl = Face.liveness(started, background);
        assertTrue(hl.isFinishing());
        Face.returnTo(a, started, hl);
    }

    private static Fragment shown(AuthenActivity a) {
        // Idles first so that pending fragment transactions are committed before fl_content is
        // read.
        Face.idle();
        return a.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Before
    public void restart() {
        // Clears static state left over from the previous test.
        Face.restart();
    }

    @Test
    public void aPersonWhoPassesTheFaceCheckMovesOnToThePhotoStep() {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000002");
        Face.device();
        AuthenActivity a = authen("A00000003", "李四", "330502198505050022");
        assertTrue(shown(a) instanceof AuthFragment);

        check(a, 100);

        // The fragment changes only after the server replies, so the test polls for it.
        assertTrue(Face.waitFor(() -> shown(a) instanceof TakePhotoFragment));
        // The photo step must carry the non-empty authenId that the passed check produced.
        assertFalse(shown(a).getArguments().getString("authenId").isEmpty());
    }

    @Test
    public void thePhotoTakenAfterTheCheckIsUploadedForReview() throws Exception {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000001");
        Face.device();
        AuthenActivity a = authen("A00000002", "王五", "330501201201010033");
        check(a, 100);
        assertTrue(Face.waitFor(() -> shown(a) instanceof TakePhotoFragment));

        // the photo: iv_photo, "拍照", the camera screen, the shutter
        assertTrue(shown(a).getView().findViewById(R.id.iv_photo).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the list opens CameraCardActivity.
        Intent camera = shadowOf(a).getNextStartedActivity();
        CameraCardActivity c = Robolectric.buildActivity(CameraCardActivity.class, camera).setup().get();
        // A 640x480 landscape JPEG is set before the shutter so that PictureCamera returns it.
        Face.PictureCamera.picture = Face.jpeg(640, 480);
        Face.click(c, R.id.iv_camera);
        // The camera screen finishes after the shutter and starts DisplayActivity with the
        // picture.
        assertTrue(c.isFinishing());
        DisplayActivity d = Robolectric.buildActivity(DisplayActivity.class, shadowOf(c).getNextStartedActivity())
                .setup().get();
        Face.click(d, R.id.tv_confrim);
        // Confirming closes the original AuthenActivity and starts a new one, which opens on the
        // photo step.
        assertTrue(a.isFinishing());

        AuthenActivity again = Robolectric.buildActivity(AuthenActivity.class, shadowOf(d).getNextStartedActivity())
                .setup().get();
        assertTrue(shown(again) instanceof TakePhotoFragment);
        assertTrue(shown(again).getView().findViewById(R.id.tv_start).performClick());

        // The success toast marks the end of the upload; after it the person's siCardAuth on the
        // server is 1.
        assertTrue(Face.waitFor(() -> "上传成功，待审核".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, s.find("persons", "siCardNo", "A00000002").get("siCardAuth").getAsInt());
        // The follow-up screen gets a certify.html url with the card number as a query parameter.
        String url = shadowOf(again).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("/certify.html?") && url.contains("siCardNo=A00000002"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFailedCheckOffersAnotherTryAndLeavingThatTrySendsNothing() {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000002");
        Face.device();
        AuthenActivity a = authen("A00000003", "李四", "330502198505050022");

        check(a, 10);   // too dark for the server to compare the face

        // The too-dark failure comes as an alert whose positive button offers another try.
        assertTrue(Face.waitFor(() -> Face.alert("光线太暗") != null));
        AlertDialog dialog = Face.alert("光线太暗");
        Button retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("再试一次", retry.getText().toString());
        retry.performClick();
        Face.idle();
        // The retry starts the liveness screen again; this time it is built but fed no frames.
        Intent started = Face.startedForResult(a, HLLivenessDetectionActivity.class);
        HLLivenessDetectionActivity hl = Robolectric.buildActivity(HLLivenessDetectionActivity.class, started)
                .setup().get();
        // The toast count before backing out must be the same afterwards: a cancelled try shows no
        // message.
        int toasts = ShadowToast.shownToastCount();
        hl.onBackPressed();
        Face.returnTo(a, started, hl);

        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(shown(a) instanceof AuthFragment);
    }

    @Test
    public void aPersonWhoDoesNotExistIsToldSoAndStaysOnTheFacePage() {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000002");
        Face.device();
        // A card with no person on the server: the check itself passes, but the server reports
        // that no such person exists.
        AuthenActivity a = authen("A99999999", "李四", "330502198505050022");

        check(a, 100);

        assertTrue(Face.waitFor(() -> "未找到该参保人".equals(ShadowToast.getTextOfLatestToast())));
        // The screen stays on AuthFragment and offers no photo step.
        assertTrue(shown(a) instanceof AuthFragment);
    }

    @Test
    public void theCameraScreenOutlivesABusyCameraAndAPause() throws Exception {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000002");
        Face.device();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenActivity.class)
                .putExtra("IMG_PATH", photo()).putExtra("authenId", "0123456789abcdef").putExtra("siCardNo", "A00000003");
        AuthenActivity a = Robolectric.buildActivity(AuthenActivity.class, intent).setup().get();
        assertTrue(shown(a).getView().findViewById(R.id.iv_photo).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();

        // Another app holds the camera: the screen says so and closes.
        Face.PictureCamera.busy = true;
        // setup runs create, start and resume, so the failed open shows its toast during setup.
        ActivityController<CameraCardActivity> busy = Robolectric.buildActivity(CameraCardActivity.class, camera).setup();
        assertEquals("打开摄像头失败", ShadowToast.getTextOfLatestToast());
        assertTrue(busy.get().isFinishing());
        // Destroyed before the next screen is built, and busy is reset so the next open succeeds.
        busy.destroy();
        Face.PictureCamera.busy = false;

        // Paused beside another app (split screen): the surface is resized, hidden and shown again,
        // and the shutter is tapped; it takes the photo once the screen has resumed.
        ActivityController<CameraCardActivity> shown = Robolectric.buildActivity(CameraCardActivity.class, camera).setup();
        CameraCardActivity c = shown.get();
        SurfaceHolder holder = ((SurfaceView) c.findViewById(R.id.surfaceView)).getHolder();
        // The order follows a split-screen pause: pause, resize, stop, surface destroyed, restart,
        // surface created, all without resuming.
        shown.pause();
        c.surfaceChanged(holder, 0, 480, 640);
        shown.stop();
        c.surfaceDestroyed(holder);
        shown.restart();
        c.surfaceCreated(holder);
        // A tap while the screen is started but not resumed takes no picture, so the screen stays
        // open.
        Face.click(c, R.id.iv_camera);
        assertFalse(c.isFinishing());
        shown.resume();
        // The picture is set only now, so the one taken after resume is known.
        Face.PictureCamera.picture = Face.jpeg(640, 480);
        Face.click(c, R.id.iv_camera);
        assertTrue(c.isFinishing());
    }

    private static String photo() throws Exception {
        // Writes a 320x480 portrait JPEG at Constant.IMG_PATH, creating its folders first, and
        // returns the path for the IMG_PATH extra.
        File photo = new File(Constant.IMG_PATH);
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), Face.jpeg(320, 480));
        return Constant.IMG_PATH;
    }

    @Test
    public void aPhotoUploadWithoutAPassedCheckIsRefused() throws Exception {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenActivity.class)
                .putExtra("IMG_PATH", photo()).putExtra("authenId", "0123456789abcdef")
                .putExtra("siCardNo", "A00000003");
        AuthenActivity a = Robolectric.buildActivity(AuthenActivity.class, intent).setup().get();

        // No liveness check passed on this server for this authenId, so the upload must be
        // refused.
        assertTrue(shown(a).getView().findViewById(R.id.tv_start).performClick());

        assertTrue(Face.waitFor(() -> "人脸识别已失效，请重新认证".equals(ShadowToast.getTextOfLatestToast())));
        // siCardAuth stays 0, and the screen stays open so the person can authenticate again.
        assertEquals(0, s.find("persons", "siCardNo", "A00000003").get("siCardAuth").getAsInt());
        assertFalse(a.isFinishing());
    }
}





