/*
 * Helpers for the account tests. They set the User singleton the way the app's sign-in would leave
 * it, start screens through Robolectric, type and click, and wait for what the app does after a
 * server reply. signedIn clears through signedOut first and then copies values from the server's
 * records, so tests load the server with TestServer.fresh before calling it.
 */
package com.security.huzhou.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Test support for the account screens: the signed-in state, typing, clicks and what follows. */
final class Account {

    private Account() {
    }

    /** No one signed in: User as after a fresh install. */
    static void signedOut() {
        User u = User.getInstance();
        u.setS(null);
        u.setMobile(null);
        u.setSiCardNo(null);
        u.setCardNo(null);
        u.setName(null);
        u.setMainName(null);
        u.setStatus(0);
        u.setAliasImsiStr(null);
        // Cleared together with User so screens that check the loaded flag treat the app as signed
        // out.
        AppContext.isLoad = false;
    }

    /** The account of mobile signed in on the server, with User as sign-in leaves it. */
    static String signedIn(Server s, String mobile) {
        signedOut();
        // The account's siCardNo fills both siCardNo and cardNo below, so the current person
        // starts as the account holder.
        String card = Server.str(s.find("accounts", "mobile", mobile), "siCardNo");
        // Creates a session on the server, so requests carrying this token count as coming from
        // this mobile.
        String token = s.newSession(mobile);
        User u = User.getInstance();
        u.setS(token);
        u.setMobile(mobile);
        u.setSiCardNo(card);
        u.setCardNo(card);
        u.setName(Server.str(s.find("persons", "siCardNo", card), "name"));
        // Set last, after User holds the whole sign-in, as the mirror of signedOut.
        AppContext.isLoad = true;
        return token;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** The screen the intent opens, started as the app would start it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The unchecked cast trusts the caller's expected type; a mismatch shows up as a
            // ClassCastException where the result is assigned.
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Idling first lets pending work, such as handling a reply, finish so the view is in its
        // current state; idling after runs what the click posted.
        idle();
        // performClick returns false when the view has no click listener, so the assertion catches
        // a click on a view that does nothing.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waiting for the server's reply first. */
    static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent taken off the queue, and the
        // one-element array is needed because a lambda cannot assign a local; null is returned if
        // nothing starts within about 10 s.
        TestServer.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The latest toast, waiting until it is the one expected. */
    static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text no longer
        // counts once another has appeared.
        return TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String md5(String plain) {
        return Utils.md5(plain);
    }
}
