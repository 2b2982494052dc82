/*
 * Drives the web screens' ykfAndroid JavaScript bridge under Robolectric and follows each request
 * into the native screen it starts. The first test asks for face certification of a family member.
 * It checks that the liveness result reaches the result page's URL and the server's person record.
 * The other two ask for an ID-card photo, take it with CardApplyCameraActivity's shutter and
 * confirm buttons, and check the saved file's size. They also check that the camera screen copes
 * with a busy camera and with a surface rebuilt around pause and resume. The camera is the
 * Face.PictureCamera shadow, whose static picture and busy fields the tests set directly.
 */
package com.security.huzhou.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.ui.CardApplyCameraActivity;
import com.security.huzhou.ui.HLLivenessDetectionActivity;
import com.security.huzhou.ui.indexwebview.CardApplyWebActivity;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.util.JavaScriptUtils;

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
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import server.Server;

/** The liveness screen for the pension-qualification page, and the photos for the card application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Face.PictureCamera.class)
public class FaceCameraTest {

    /**
     * Both web activities read their page from the "url" extra, and Robolectric's setup() takes
     * the activity through create, start and resume, so the page load and the bridge registration
     * have happened by the time it returns.
     */
    private static <T extends Activity> T page(Class<T> cls, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url).putExtra("title", "认证");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static WebView web(Activity a) {
        // The WebView lives in a private field named webCountWebView on both activities, so it is
        // read by reflection; ReflectionHelpers throws if an activity has no such field, failing
        // the test at once.
        return ReflectionHelpers.getField(a, "webCountWebView");
    }

    @Before
    public void restart() {
        // PictureCamera.busy and picture are static and outlive a test, so Face's shared state is
        // restarted before every test to keep one test's camera or session from reaching the next.
        Face.restart();
    }

    @Test
    public void theQualificationPageCertifiesAFamilyMemberByFace() throws Exception {
        Server s = TestServer.fresh();
        Face.signedIn(s, "13800000001");
        Face.device();
        WebAuthActivity w = page(WebAuthActivity.class, HttpUrlAddress.H5 + "/certify_quality.html");
        // The bridge object is the one the activity registered under the name the page's script
        // uses, so calling it here behaves as a call from the page.
        JavaScriptUtils bridge = (JavaScriptUtils) shadowOf(web(w)).getJavascriptInterface("ykfAndroid");

        // The argument is a single string: the family member's name, a comma, then the ID card
        // number; both parts reappear separately in the result URL checked below.
        bridge.gotoCertify("王五,330501201201010033");
        // The bridge must have started the liveness screen for a result; the intent it used is
        // replayed to build that screen and to route its result back to w.
        Intent started = Face.startedForResult(w, HLLivenessDetectionActivity.class);
        HLLivenessDetectionActivity hl = Face.liveness(started, 100);
        Face.returnTo(w, started, hl);

        // getLastLoadedUrl is null until something loads, and String.valueOf turns that into
        // "null" so the poll can keep calling contains without a NullPointerException.
        assertTrue(Face.waitFor(() -> String.valueOf(shadowOf(web(w)).getLastLoadedUrl())
                .contains("/certify_quality_result.html?")));
        String url = shadowOf(web(w)).getLastLoadedUrl();
        // The name is compared in its UTF-8 percent-encoded form because it travels as a query
        // parameter, while the digits-only card number needs no encoding.
        assertTrue(url, url.contains("familyName=" + URLEncoder.encode("王五", "UTF-8"))
                && url.contains("familyIdCard=330501201201010033"));
        // The certification must also be stored: the record of person A00000002 on the server
        // gains a qualifyCertified property.
        assertNotNull(s.find("persons", "siCardNo", "A00000002").get("qualifyCertified"));
    }

    @Test
    public void theCardApplicationGetsACroppedIdCardPhoto() throws Exception {
        TestServer.fresh();
        Face.device();
        CardApplyWebActivity c = page(CardApplyWebActivity.class, HttpUrlAddress.H5 + "/card_apply.html");
        // The bridge is kept as a plain Object and getAppPic is called by name through reflection,
        // so this test never names the bridge's class.
        Object bridge = shadowOf(web(c)).getJavascriptInterface("ykfAndroid");

        ReflectionHelpers.callInstanceMethod(bridge, "getAppPic",
                ReflectionHelpers.ClassParameter.from(String.class, "number1"));
        // Running the main looper lets the chooser dialog that getAppPic posts actually show
        // before the test looks for it.
        Face.idle();
        // clickText returns false when no view in the dialog reads exactly "拍照", so a missing or
        // renamed button fails here rather than at the later intent lookup.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Intent started = Face.startedForResult(c, CardApplyCameraActivity.class);
        CardApplyCameraActivity camera = Robolectric.buildActivity(CardApplyCameraActivity.class, started)
                .setup().get();
        assertEquals("拍摄身份证正面照", ((TextView) camera.findViewById(R.id.tv_1)).getText().toString());
        // The shadow camera hands back this 1280 x 720 JPEG when the shutter is pressed; it must
        // be set before the click.
        Face.PictureCamera.picture = Face.jpeg(1280, 720);
        Face.click(camera, R.id.iv_camera);
        // ll_image becoming visible shows the photo was taken and is awaiting confirmation;
        // confirming before that point would have no photo to save.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_image).getVisibility());
        Face.click(camera, R.id.tv_confrim);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("IMG_PATH");
        // The camera screen writes to the path the caller chose in the IMG_PATH extra and echoes
        // it back, so both must match.
        assertEquals(started.getStringExtra("IMG_PATH"), path);
        BufferedImage photo = ImageIO.read(new File(path));
        // the centred strip 654/1080 of the height wide, turned upright: 720 x 436
        assertEquals(720, photo.getWidth());
        // The 436 follows from 720 × 654 / 1080 = 436 exactly, while the other side keeps the
        // picture's full 720 pixels.
        assertEquals(436, photo.getHeight());
    }

    @Test
    public void thePhotoScreenOutlivesABusyCameraAndASurfaceMadeAgainWhilePaused() throws Exception {
        TestServer.fresh();
        Face.device();
        CardApplyWebActivity c = page(CardApplyWebActivity.class, HttpUrlAddress.H5 + "/card_apply.html");
        ReflectionHelpers.callInstanceMethod(shadowOf(web(c)).getJavascriptInterface("ykfAndroid"), "getAppPic",
                ReflectionHelpers.ClassParameter.from(String.class, "number1"));
        Face.idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Intent started = Face.startedForResult(c, CardApplyCameraActivity.class);

        // Another app holds the camera: the screen says so and closes.
        Face.PictureCamera.busy = true;
        // With busy set, opening the camera fails during setup, so the screen toasts and finishes
        // before the test can use it.
        ActivityController<CardApplyCameraActivity> busy = Robolectric.buildActivity(CardApplyCameraActivity.class, started).setup();
        assertEquals("打开摄像头失败", ShadowToast.getTextOfLatestToast());
        assertTrue(busy.get().isFinishing());
        // The failed controller is destroyed and busy cleared before a second screen is built from
        // the same intent; leaving busy set would make that screen fail too.
        busy.destroy();
        Face.PictureCamera.busy = false;

        // Left and shown again beside another app (split screen): the surface comes back before the
        // screen resumes, and the shutter works once it has.
        ActivityController<CardApplyCameraActivity> shown = Robolectric.buildActivity(CardApplyCameraActivity.class, started).setup();
        CardApplyCameraActivity camera = shown.get();
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.surfaceView)).getHolder();
        // The surface callbacks are called by hand on the activity, so the test fixes the exact
        // order: stop, surface destroyed, restart, surface created and sized, then resume.
        shown.pause().stop();
        camera.surfaceDestroyed(holder);
        shown.restart();
        camera.surfaceCreated(holder);
        // The arguments are format 0, width 480 and height 640, a portrait surface.
        camera.surfaceChanged(holder, 0, 480, 640);
        shown.resume();
        Face.PictureCamera.picture = Face.jpeg(1280, 720);
        Face.click(camera, R.id.iv_camera);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_image).getVisibility());
    }

    /**
     * Searches the view tree depth first and clicks the first TextView, buttons included, whose
     * text equals text exactly. A match whose performClick returns false makes that branch return
     * false, so the search goes on to later siblings. The result is false when nothing matching
     * takes the click.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
