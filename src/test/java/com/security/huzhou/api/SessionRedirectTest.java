/*
 * Sends two requests with the session token "ended" from a GuideActivity host and checks which of
 * them starts SignInOnActivity. Both replies carry code 2. The card-number look-up still reaches
 * its callback and starts nothing, while the my-info request starts the re-login screen.
 */
package com.security.huzhou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.security.huzhou.AppState;
import com.security.huzhou.TestServer;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.signin.SignInOnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A reply with code 2 (session unknown or ended) opens the re-login screen, except for the
 * person look-ups made while not signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRedirectTest {

    @Test
    public void code2OpensSignInOnExceptForCardLookUpWhileSignedOut() {
        TestServer.fresh();
        AppState.restart();
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();

        final String[] card = new String[1];
        RequestApi.requestCardNo("ended", "", TestServer.into(card), host);
        assertTrue(TestServer.waitFor(() -> card[0] != null));
        // The code 2 reply reaches the callback as it is.
        assertTrue(card[0].contains("\"code\":2"));
        // The card look-up is exempt, so the host has started no screen.
        assertNull(shadowOf(host).getNextStartedActivity());

        final String[] info = new String[1];
        RequestApi.requestMyInfo("ended", TestServer.into(info), host);
        assertTrue(TestServer.waitFor(() -> info[0] != null));
        // The queue was empty after the first check, so this is what requestMyInfo started.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SignInOnActivity.class.getName(), next.getComponent().getClassName());
    }
}
