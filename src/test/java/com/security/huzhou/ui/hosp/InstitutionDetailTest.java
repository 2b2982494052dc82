/*
 * Opens the hospital home page for institutions served by a fresh test server and checks the name,
 * address and picture, the map location, dialling, the hand-off to the booking app, and navigation
 * with spoken guidance. Setup signs out by default, grants location permissions and simulates a
 * GPS fix for the map and navigation. open starts the screen with the extras it reads and waits
 * for the name loaded from the server, so tests can assert on loaded data at once.
 */
package com.security.huzhou.ui.hosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.Server;

/** Institution detail: the map, the dialer, booking through the other app, and drive navigation. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionDetailTest {

    /**
     * Kept so the booking test can create a session on the same server the screen queries.
     */
    private Server server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        app = RuntimeEnvironment.getApplication();
        // Signed out by default; only the booking test signs in.
        AppContext.isLoad = false;
        User.getInstance().setS(null);
        // Permissions are granted before the fix is simulated, so the screen's location requests
        // are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.8600);
        fix.setLongitude(120.0800);
        // A current timestamp gives the fix a recent time.
        fix.setTime(System.currentTimeMillis());
        // This fix is the user's position; its latitude 30.8600 reappears as userLatitude when
        // navigation starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private HospitalHomePageActivity open(String instId, String type) {
        Intent intent = new Intent(app, HospitalHomePageActivity.class)
                .putExtra("instId", instId).putExtra("title", "医院详情")
                .putExtra("imageType", "0").putExtra("type", type);
        HospitalHomePageActivity a = Robolectric.buildActivity(HospitalHomePageActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.tv_name);
        // A non-empty name is the sign that the detail has loaded; it arrives asynchronously.
        assertTrue(TestServer.waitFor(() -> name.getText().length() > 0));
        return a;
    }

    @Test
    public void detailShowsTheInstitutionMarksItOnTheMapAndDials() {
        HospitalHomePageActivity a = open("H001", "1");
        assertEquals("湖州市中心医院", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("吴兴区红旗路198号", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_guahao_layout).getVisibility());
        assertTrue(TestServer.showsPicture(a.findViewById(R.id.iv_bg)));

        MapView map = a.findViewById(R.id.map);
        assertTrue(TestServer.waitFor(() -> map.getMap().getMyLocation() != null));
        // These coordinates differ from the simulated fix, so the map's own location is not simply
        // that fix.
        assertEquals(30.8720, map.getMap().getMyLocation().getLatitude(), 1e-6);
        assertEquals(120.0950, map.getMap().getMyLocation().getLongitude(), 1e-6);

        a.findViewById(R.id.tv_tel).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; nothing is called.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0572-2023300", dial.getData().toString());
    }

    @Test
    public void institutionWithoutPhoneCannotBeDialled() {
        HospitalHomePageActivity a = open("H007", "1");
        TextView tel = a.findViewById(R.id.tv_tel);
        assertEquals("暂无", tel.getText().toString());
        // With no number shown as 暂无, the field is not clickable, so tapping it does nothing.
        assertFalse(tel.isClickable());
        assertEquals(View.GONE, a.findViewById(R.id.rl_guahao_layout).getVisibility());
    }

    @Test
    public void bookingOpensTheOtherAppForASignedInUser() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.epsoft.efastpay";
        other.versionCode = 20;
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // Installs the booking app so the screen finds it; versionCode 20 is the version the
        // package reports.
        shadowOf(app.getPackageManager()).installPackage(other);
        AppContext.isLoad = true;
        String s = server.newSession("13800000001");
        User.getInstance().setS(s);

        HospitalHomePageActivity a = open("H001", "1");
        a.findViewById(R.id.rl_guahao_layout).performClick();
        final Intent[] started = new Intent[1];
        // The click leads to work off the main thread, so the test polls; the array lets the
        // lambda hand the intent back.
        assertTrue(TestServer.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals("com.epsoft.efastpay.activity.PatientManageImportActivity", started[0].getComponent().getClassName());
        assertEquals("H001", started[0].getStringExtra("thirdHospId"));
        // The signed-in session is passed on to the other app as thirdS.
        assertEquals(s, started[0].getStringExtra("thirdS"));
    }

    @Test
    public void navigationRoutesFromTheFixToTheInstitutionAndSpeaks() {
        HospitalHomePageActivity a = open("H002", "1");
        MapView map = a.findViewById(R.id.map);
        // The test waits for a location before tapping navigation, so a start point is available.
        assertTrue(TestServer.waitFor(() -> map.getMap().getMyLocation() != null));
        a.findViewById(R.id.btn_location).performClick();
        Intent navi = shadowOf(a).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(30.8600, navi.getDoubleExtra("userLatitude", 0), 1e-6);
        // The target latitude comes from the institution's data, not from the fix.
        assertEquals(30.8660, navi.getDoubleExtra("tagerLatitude", 0), 1e-6);

        Robolectric.buildActivity(NaviActivity.class, navi).setup();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // The speech engine becomes ready; guidance that arrived before is spoken then.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Guidance may be spoken shortly after init rather than during it, so the test polls for
        // spoken text.
        assertTrue(TestServer.waitFor(() -> shadowOf(tts).getLastSpokenText() != null));
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("开始导航，全程约"));
    }
}
