/*
 * Signs a user in against a fresh test server, opens the main screen, taps the third tab and waits
 * for the background card lookup to land in User. App state is then restarted and card number,
 * name and status are checked again, so they must come from storage rather than memory. The
 * session and isLoad are set before the activity is built so the tab change runs as signed in.
 */
package com.security.huzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;

import com.security.huzhou.AppState;
import com.security.huzhou.RealTabHost;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * Changing tab while signed in asks the server for the current person's card (my/authen/card.json;
 * none chosen yet gives the holder's own) and stores the answer, so it is still there after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MainActivityTest {

    @Test
    public void tabChangeStoresCurrentPerson() {
        // A fresh server gives known data: the session for this mobile resolves to card A00000001.
        Server s = TestServer.fresh();
        AppState.restart();
        User.getInstance().setS(s.newSession("13800000001"));
        // Marks the app as signed in; it must be set before the activity is built.
        AppContext.isLoad = true;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();

        // The lookup finishes on another thread, so the test polls until the card number arrives
        // instead of asserting at once.
        assertTrue(TestServer.waitFor(() -> "A00000001".equals(User.getInstance().getCardNo())));
        assertEquals(2, MainActivity.selectedTab);
        // Restarting drops in-memory state; the values that follow had to be read back from
        // storage.
        AppState.restart();
        assertEquals("A00000001", User.getInstance().getCardNo());
        assertEquals("张三", User.getInstance().getName());
        assertEquals(2, User.getInstance().getStatus());
    }
}
