/*
 * Starts MainActivity straight on the Service tab and taps grid tiles, checking which screen each
 * one opens. Signed out, tiles either open a screen that needs no login or send the user to sign
 * in. Signed in, the tab first needs the real-name reply that sets the selected card number, and
 * the tile's page URL then carries the session token and that card number.
 */
package com.security.huzhou.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.security.huzhou.R;
import com.security.huzhou.RealTabHost;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.widget.BaseFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Tiles of the Service tab open their screens behind their guards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ServiceFragmentTest {

    // Fresh per test; supplies the session token for the signed-in test.
    private Server s;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        AppContext.getInstance().cleanLoginInfo();
    }

    private MainActivity startOnServiceTab() {
        // The "value" extra of 1 makes MainActivity open on the Service tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("value", 1);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String tap(MainActivity a, int grid, int position) {
        GridView g = a.findViewById(grid);
        // Passes the adapter's own row view, so the click listener sees a real child as in a tap.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the class name of the screen opened, or null when the tap opened nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedOutTilesOpenUngatedScreensOrSignIn() {
        MainActivity a = startOnServiceTab();
        assertEquals(DingDianHospitalActivity.class.getName(), tap(a, R.id.xxcx_gridView, 9));
        assertEquals(SignInActivity.class.getName(), tap(a, R.id.ywbl_gridView, 8)); // 城乡居民医保参保
        assertEquals(SignInActivity.class.getName(), tap(a, R.id.xxcx_gridView, 0)); // 参保信息
        assertEquals(WebCountActivity.class.getName(), tap(a, R.id.ygzw_gridView, 1)); // 法律法规
    }

    @Test
    public void signedInTileOpensPageForTheSelectedPerson() {
        User.getInstance().setS(s.newSession("13800000001"));
        AppContext.isLoad = true;
        MainActivity a = startOnServiceTab();
        BaseFragmentTabHost tabs = a.findViewById(R.id.ft_tab);
        // Leaving and returning to the tab triggers the request that sets the card number.
        tabs.setCurrentTab(2);
        tabs.setCurrentTab(1);
        // Polled, since the card number is set only when the asynchronous reply arrives.
        assertTrue(TestServer.waitFor(() -> "A00000001".equals(User.getInstance().getCardNo())));
        shadowOf(Looper.getMainLooper()).idle();

        GridView g = a.findViewById(R.id.xxcx_gridView);
        g.performItemClick(g.getAdapter().getView(5, null, g), 5, 5); // 参保证明
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebCountActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The URL is built from the session token and the selected person's card number, so both
        // must be in place before the tap.
        assertTrue(url, url.contains("insure_prove.html?s=" + User.getInstance().getS()));
        assertTrue(url, url.endsWith("&siCardNo=A00000001"));
    }
}
