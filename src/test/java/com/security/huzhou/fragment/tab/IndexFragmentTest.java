/*
 * Starts MainActivity with the real tab host shadows and checks the Index tab end to end against a
 * fresh server: banners and their file cache, notices, nearby hospital, pharmacy and branch lists
 * sorted by the last known location, pull to refresh, the version update dialog and the sign-in
 * and real-name guards on its tiles. setUp gives every test a signed-out user, granted location
 * and phone-state permissions, an enabled network provider and a server version equal to the
 * app's, so no update is offered by default. Replies arrive asynchronously, so assertions poll
 * through TestServer.waitFor, and idle() runs queued main-looper work after clicks that post to
 * the looper.
 */
package com.security.huzhou.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.security.huzhou.R;
import com.security.huzhou.RealTabHost;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.ResultBannerInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.service.UpdateService;
import com.security.huzhou.storage.ObjectFileStore;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.ui.indexwebview.BannerWebActivity;
import com.security.huzhou.ui.indexwebview.InsuranceInfoWebActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.util.SharedpreferencesUtil;
import com.security.huzhou.widget.BaseFragmentTabHost;
import com.security.huzhou.widget.ViewBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** What the Index tab does and its guards, run from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class IndexFragmentTest {

    // Fresh per test; tests change its data to steer what the app receives.
    private Server s;
    // Used for permissions, system services and recording started activities and services.
    private Application app;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        app = RuntimeEnvironment.getApplication();
        // Clears any login left by an earlier test, so every test begins signed out.
        AppContext.getInstance().cleanLoginInfo();
        // Granted up front so location and phone-state reads proceed without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // With the provider on but no location set, a lookup finds nothing unless fix() supplies
        // one.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        s.obj("app").addProperty("version", "3.0"); // no update offered unless a test says so
    }


    private static void idle() {
        // Runs every task queued on the main looper now, such as handlers posted by a click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // Sets the network provider's last known location, which the Index tab reads when it asks for
    // nearby places.
    private void fix(double lat, double lon) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
    }

    private MainActivity start() {
        // setup() runs create, start and resume, so the fragment's requests are already sent when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Each call removes and returns the oldest recorded start, or null when none is left, so
        // two calls never see the same intent.
        return shadowOf(app).getNextStartedActivity();
    }

    // Depth-first search that adds root before its descendants and returns out, so .get(0) is the
    // outermost match.
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    // Casts because the nearby lists hold the hospital detail entities as their adapter items.
    private static HospDetailsInfo.DataInfo.InstDetailListEntity row(ListView list, int i) {
        return (HospDetailsInfo.DataInfo.InstDetailListEntity) list.getAdapter().getItem(i);
    }

    /** Lets replies that nothing on screen waits for arrive. */
    private static void settle() {
        // waitFor serves as a sleep here: its condition turns true only after 1500 ms of wall
        // time, giving background replies time to land.
        long until = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The newest AlertDialog shown (progress dialogs come and go beside it). */
    private static AlertDialog alert() {
        // getShownDialogs lists dialogs in the order shown, so the last AlertDialog wins; null
        // when none was shown.
        AlertDialog last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                last = (AlertDialog) d;
            }
        }
        return last;
    }

    private void signIn(String mobile) {
        // The server issues a session token for the mobile number; isLoad marks the app as signed
        // in before MainActivity starts.
        User.getInstance().setS(s.newSession(mobile));
        AppContext.isLoad = true;
    }

    /** Signs in, then a tab change asks my/authen/card.json for the real-name state. */
    private MainActivity startSignedIn(String mobile) {
        signIn(mobile);
        MainActivity a = start();
        BaseFragmentTabHost tabs = a.findViewById(R.id.ft_tab);
        // Visiting tab 1 triggers the real-name request; the card number is set only once that
        // reply is handled.
        tabs.setCurrentTab(1);
        assertTrue(TestServer.waitFor(() -> User.getInstance().getCardNo() != null
                && !User.getInstance().getCardNo().isEmpty()));
        // Back on the Index tab, idle lets its resume work finish before the test clicks.
        tabs.setCurrentTab(0);
        idle();
        return a;
    }

    @Test
    public void bannersAreShownCachedAdvancedAndOpenTheirPage() {
        MainActivity a = start();
        View banner = a.findViewById(R.id.ll_banner);
        // The cache file is written only after the banner reply is handled, so its presence marks
        // the reply as done.
        assertTrue(TestServer.waitFor(() -> ObjectFileStore.readObject(a, "BANNER") != null));
        ResultBannerInfo cached = (ResultBannerInfo) ObjectFileStore.readObject(a, "BANNER");
        assertEquals(2, cached.getData().size()); // the third is switched off on the server
        assertEquals("医保电子凭证上线", cached.getData().get(0).getBannerTitle());

        ViewPager pager = find(banner, ViewPager.class, new ArrayList<>()).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 1 is reached with no swipe, proving the automatic advance.
        assertTrue(TestServer.waitFor(() -> pager.getCurrentItem() == 1)); // advances by itself
        BaseFragmentTabHost tabs = a.findViewById(R.id.ft_tab);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // Leaving and returning to the tab resets the pager to its first page.
        assertTrue(TestServer.waitFor(() -> pager.getCurrentItem() == 0)); // and again when the tab comes back

        List<ViewBanner> pages = find(pager, ViewBanner.class, new ArrayList<>());
        // The picture is loaded from the server, not bundled with the app.
        assertTrue(TestServer.showsPicture(pages.get(0))); // the banner's picture, fetched from the server
        pages.get(0).performClick();
        Intent page = nextStarted();
        assertEquals(BannerWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/banner/ecert.html"));
        assertEquals("医保电子凭证上线", page.getStringExtra("title"));
    }

    @Test
    public void noticeIsShownAndOpensItsPage() {
        MainActivity a = start();
        View rl = a.findViewById(R.id.rl_message);
        assertTrue(TestServer.waitFor(() -> rl.getVisibility() == View.VISIBLE));
        // the newest notice on show today, not the expired one published later
        assertEquals("社保大厅元旦假期安排", ((TextView) a.findViewById(R.id.tv_message)).getText().toString());
        rl.performClick();
        Intent page = nextStarted();
        assertEquals(WebCountActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/notice/1.html"));
        assertEquals("通知公告详情", page.getStringExtra("title"));
    }

    @Test
    public void noticeBarHiddenWhenNoneOnShow() {
        MainActivity a = start();
        View rl = a.findViewById(R.id.rl_message);
        assertTrue(TestServer.waitFor(() -> rl.getVisibility() == View.VISIBLE));
        // Turning off every notice on the server leaves nothing to show when the tab asks again.
        for (JsonElement e : s.list("notices")) {
            e.getAsJsonObject().addProperty("enabled", "0");
        }
        BaseFragmentTabHost tabs = a.findViewById(R.id.ft_tab);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0); // the tab's view comes back and asks again
        assertTrue(TestServer.waitFor(() -> rl.getVisibility() == View.GONE));
    }

    @Test
    public void nearbyListsShowNearestThreeAndOpenThem() {
        // A point chosen so that one hospital is clearly nearest and must sort first.
        fix(30.8665, 120.0875); // beside 湖州市第一人民医院
        MainActivity a = start();
        ListView hosp = a.findViewById(R.id.hos_fram_listView);
        ListView pharm = a.findViewById(R.id.yaodian_fram_listView);
        ListView branch = a.findViewById(R.id.wandian_fram_listView);
        // The three lists fill from separate replies, so all three adapters are waited for
        // together.
        assertTrue(TestServer.waitFor(() -> hosp.getAdapter() != null && hosp.getAdapter().getCount() == 4
                && pharm.getAdapter() != null && branch.getAdapter() != null));
        // A successful fix is saved as text on User.
        assertEquals("30.8665", User.getInstance().getLatitude());
        assertEquals("湖州市第一人民医院", row(hosp, 0).getInstName());
        assertTrue(pharm.getAdapter().getCount() > 1);
        assertTrue(branch.getAdapter().getCount() > 1);

        // The row view is passed so the list's click listener sees a real child, like a tap.
        hosp.performItemClick(hosp.getAdapter().getView(0, null, hosp), 0, 0);
        Intent detail = nextStarted();
        assertEquals(HospitalHomePageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H002", detail.getStringExtra("instId"));
        // Opened from the nearby list, the detail screen gets type "1" with the row's institution
        // id.
        assertEquals("1", detail.getStringExtra("type"));

        a.findViewById(R.id.click_more_hosp).performClick();
        assertEquals(DingDianHospitalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nearbyListWithoutFixIsUnsorted() {
        // No last known location is set here, so the lookup fails and only this saved value is
        // present.
        User.getInstance().setLatitude("30.8665"); // saved from an earlier fix
        MainActivity a = start();
        ListView hosp = a.findViewById(R.id.hos_fram_listView);
        ListView pharm = a.findViewById(R.id.yaodian_fram_listView);
        ListView branch = a.findViewById(R.id.wandian_fram_listView);
        assertTrue(TestServer.waitFor(() -> hosp.getAdapter() != null && hosp.getAdapter().getCount() == 4
                && pharm.getAdapter() != null && branch.getAdapter() != null));
        // The saved latitude is left as it was, so a failed lookup saves nothing.
        assertEquals("30.8665", User.getInstance().getLatitude()); // a failed fix saves no position
        // no position: the server keeps its own order and gives no distance
        assertEquals("湖州市中心医院", row(hosp, 0).getInstName());
        // Row 0 follows the server's own order and has an empty distance, since no position was
        // sent.
        assertEquals("", row(hosp, 0).getDistance());
    }

    @Test
    public void pullToRefreshLoadsTheBannersAgain() {
        MainActivity a = start();
        assertTrue(TestServer.waitFor(() -> ObjectFileStore.readObject(a, "BANNER") != null));
        // Disabling the second banner means a reload yields one banner instead of two.
        s.list("banners").get(1).getAsJsonObject().addProperty("enabled", "0");
        View spring = a.findViewById(R.id.index_spring_view);
        // The inner scroll view must be at its top for the drag to count as a pull rather than a
        // scroll.
        find(spring, ScrollView.class, new ArrayList<>()).get(0).scrollTo(0, 0); // pulled from the top
        long t = android.os.SystemClock.uptimeMillis();
        // A downward drag from y 10 to 900 over 150 ms, long enough to pass the refresh threshold.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
        // Advances the looper clock a second so the spring-back animation and its refresh callback
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cache is rewritten by the refresh, now with one banner.
        assertTrue(TestServer.waitFor(() -> ((ResultBannerInfo) ObjectFileStore.readObject(a, "BANNER")).getData().size() == 1));
    }

    @Test
    public void updateOfferedDownloadsAndHandsToInstaller() throws Exception {
        // A server version above the app's 3.0 makes the update dialog appear.
        s.obj("app").addProperty("version", "3.1");
        start();
        assertTrue(TestServer.waitFor(() -> alert() != null));
        AlertDialog dialog = alert();
        assertTrue(dialog.isShowing());
        // The positive button starts UpdateService instead of an activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the test builds and starts this one itself
        // from the recorded intent.
        ServiceController<UpdateService> c = Robolectric.buildService(UpdateService.class, service).create();
        c.startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // Assigning inside the lambda keeps the intent it found; the one-element array lets the
        // lambda write to it.
        assertTrue(TestServer.waitFor(() -> (install[0] = nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(UpdateService.APK_TYPE, install[0].getType());
        // The download lands in cache/update under the version's file name and must match the
        // server's file byte for byte.
        File apk = new File(new File(app.getCacheDir(), "update"), "huzhou-3.1.apk");
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(s.dir().resolve("files").resolve("huzhou-3.1.apk")),
                Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        s.obj("app").addProperty("version", "3.1");
        // With this updateMode the negative button saves the offered version as ignored.
        s.obj("app").addProperty("updateMode", "3");
        start();
        assertTrue(TestServer.waitFor(() -> alert() != null));
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("3.1", SharedpreferencesUtil.getStringSP(app, SharedpreferencesUtil.IGNOREUPDATE));

        // Forgets earlier dialogs so alert() can only find one shown by the second start.
        ShadowDialog.reset();
        start();
        // Nothing on screen waits for the version reply, so the test lets it arrive before
        // checking that no dialog came.
        settle();
        assertNull(alert());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        s.obj("app").addProperty("version", "3.1");
        // A forceBelow equal to the offered version makes the dialog non-cancelable.
        s.obj("app").addProperty("forceBelow", "3.1");
        start();
        assertTrue(TestServer.waitFor(() -> alert() != null));
        assertFalse(shadowOf(alert()).isCancelable());
    }

    @Test
    public void tileWhenSignedOutOpensSignIn() {
        MainActivity a = start();
        a.findViewById(R.id.ll_1).performClick();
        Intent next = nextStarted();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Signed out, the tile sends the user to sign in with value 3.
        assertEquals(3, next.getIntExtra("value", 0));
    }

    @Test
    public void notAuthenticatedTileLeadsToAuthenWay() {
        // This mobile's person is not real-name authenticated, so gated tiles stop at a dialog.
        MainActivity a = startSignedIn("13800000002"); // 李四, not real-name authenticated

        a.findViewById(R.id.ll_2).performClick();
        AlertDialog dialog = alert();
        assertTrue(dialog.isShowing());
        // Nothing is started until the dialog is answered.
        assertNull(nextStarted());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(AuthenWayActivity.class.getName(), next.getComponent().getClassName());
        // The authentication screen gets the current person's card number.
        assertEquals("A00000003", next.getStringExtra("siCardNo"));
    }

    @Test
    public void authenticatedTileOpensItsPageAndMoreOpensServiceTab() {
        MainActivity a = startSignedIn("13800000001");
        a.findViewById(R.id.ll_1).performClick();
        Intent next = nextStarted();
        assertEquals(InsuranceInfoWebActivity.class.getName(), next.getComponent().getClassName());
        // An authenticated tile opens its web page with index 1 in the "i" extra.
        assertEquals(1, next.getIntExtra("i", -1));

        // Lets the previous click's posted work finish before the next tile is tapped.
        idle();
        a.findViewById(R.id.ll_12).performClick();
        // The More tile switches the host to tab 1, the Service tab.
        assertEquals(1, ((BaseFragmentTabHost) a.findViewById(R.id.ft_tab)).getCurrentTab());
    }
}
