/*
 * Gives tests one in-process server per class loader and a way to wait for asynchronous replies.
 * get starts the server when needed, and fresh also reloads its data, so tests call fresh in setup
 * to begin from a clean state. waitFor is the loop the other helpers build on: it drains the main
 * looper, where the app's network callbacks land, until a condition holds or 10 s pass. into and
 * follow capture a reply or the next started screen for assertions.
 */
package com.security.huzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.security.huzhou.callback.RequestCallback;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.Server;

/**
 * Test support: the server stand-in, started in-process once per JVM on the port that the build
 * sets (system property server.port), and a wait that lets the main looper run until the app has
 * handled a reply.
 *
 * Robolectric may load this class in several class loaders; the server shares one listener per port
 * across them, and whichever loader asks last answers (with the data file freshly loaded).
 */
public final class TestServer {

    /**
     * Static per class loader and written only inside the synchronized get; fresh reaches it only
     * through get.
     */
    private static Server server;

    private TestServer() {
    }

    /** The running server of this class loader, started (or taken over) when needed. */
    public static synchronized Server get() {
        // Runs on every call, not only at first start, so it holds for each test that goes through
        // get or fresh.
        AppState.enableClicks();
        // Starts a new server when there is none or the existing one no longer serves, so the
        // caller always gets one that is serving.
        if (server == null || !server.isServing()) {
            try {
                // The port defaults to 18043 and the data file to stubs/server/data.json when the
                // build sets no server.port or server.data property.
                server = Server.start(Integer.getInteger("server.port", 18043),
                        System.getProperty("server.data", "stubs/server/data.json"));
            } catch (Exception e) {
                // Wrapped unchecked so callers such as @Before methods need no throws clause; the
                // cause keeps the original start failure.
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        return server;
    }


    /** The server with its data file loaded afresh and no sessions or codes. */
    public static Server fresh() {
        Server s = get();
        try {
            // Reloading the shared instance keeps one test's changes to lists, sessions or codes
            // out of the next test.
            s.reload();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    /** Waits until Glide has put a fetched picture into the view (cross-faded in, or straight from its cache). */
    public static boolean showsPicture(ImageView view) {
        return waitFor(() -> {
            Drawable d = view.getDrawable();
            // A cross-fade holds the old and new drawables as layers 0 and 1, so layer 1 is the
            // fetched picture; a cache hit sets the bitmap drawable directly.
            if (d instanceof TransitionDrawable) {
                d = ((TransitionDrawable) d).getDrawable(1);
            }
            return d instanceof GlideBitmapDrawable;
        });
    }

    /**
     * Runs the main looper with short sleeps (replies arrive on background threads and are posted
     * to it) until the condition holds; false when ~10 s pass first.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every task already due on the main looper, so replies posted from
            // background threads are handled before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a state that already holds returns
            // true on the first pass without sleeping.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > until) {
                return false;
            }
            try {
                // The 20 ms pause gives background threads time to post their replies instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, returning false as for a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** A callback that keeps the reply in reply[0], or "failure: " and the message. */
    public static RequestCallback into(final String[] reply) {
        // Both outcomes write the same slot, so a caller polling reply[0] != null sees either one;
        // the prefix lets an assertion tell a failure from a reply.
        return new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onFailure(String msg) {
                reply[0] = "failure: " + msg;
            }
        };
    }

    /** Runs what starts a screen from {@code from} (if anything), checks that it started and opens it. */
    public static <T extends Activity> T follow(Runnable start, Activity from, Class<T> expected) {
        if (start != null) {
            start.run();
        }
        // Takes the intent off Robolectric's queue of started activities, so a second call gets
        // the next one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // Compared by name because the intent's component holds the class as a string.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen has run its first lifecycle
        // work.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
