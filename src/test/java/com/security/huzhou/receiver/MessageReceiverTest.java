/*
 * Sends the push service's notification broadcasts to the app and checks which activity each
 * payload starts. The payload's "type" picks the family: type 5 opens a web page, the persons
 * screen or the message menu depending on "url", and type 6 opens the private messages screen.
 * Other types, and notifications that were only received, start nothing.
 */
package com.security.huzhou.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.security.huzhou.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A tapped push notification, sent as the push service broadcasts it, opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    /**
     * The base web address comes from a system property, so expected URLs follow whatever the
     * build sets.
     */
    private static final String H5 = System.getProperty("huzhou.h5.url");

    @Test
    public void openedNotificationsRouteByType() {
        // The session token is appended to web URLs as s.
        User.getInstance().setS("token1");

        Intent web = opened("{\"url\":\"" + H5 + "/msg/1001.html\",\"msgId\":\"1001\",\"type\":\"5\"}");
        assertEquals("com.security.huzhou.ui.indexwebview.WebCountActivity", web.getComponent().getClassName());
        // A URL without a query gets "?v=3.0&s=" and the token.
        assertEquals(H5 + "/msg/1001.html?v=3.0&s=token1", web.getStringExtra("url"));

        Intent query = opened("{\"url\":\"" + H5 + "/msg/1002.html?id=2\",\"msgId\":\"1002\",\"type\":\"5\"}");
        // A URL that already has a query gets the same pair joined with "&".
        assertEquals(H5 + "/msg/1002.html?id=2&v=3.0&s=token1", query.getStringExtra("url"));

        // A url of "1" opens the persons screen instead of a page.
        Intent persons = opened("{\"url\":\"1\",\"msgId\":\"1003\",\"type\":\"5\"}");
        assertEquals("com.security.huzhou.ui.OthersActivity", persons.getComponent().getClassName());
        // Started from a receiver, not an activity, so the new-task flag is set.
        assertTrue((persons.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty url on type 5 falls back to the message menu.
        Intent menu = opened("{\"url\":\"\",\"msgId\":\"1004\",\"type\":\"5\"}");
        assertEquals("com.security.huzhou.ui.message.MessageMenuActivity", menu.getComponent().getClassName());

        Intent mine = opened("{\"url\":\"\",\"msgId\":\"2001\",\"type\":\"6\"}");
        assertEquals("com.security.huzhou.ui.message.MessagePrivateActivity", mine.getComponent().getClassName());
        assertTrue((mine.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Other types, and notifications only received, open nothing.
        assertNull(opened("{\"url\":\"\",\"msgId\":\"3001\",\"type\":\"7\"}"));
        send(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"\",\"msgId\":\"3002\",\"type\":\"6\"}");
        // A received notification, unlike an opened one, starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static Intent opened(String extra) {
        send(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void send(String action, String extra) {
        Intent intent = new Intent(action);
        // Limits the broadcast to this app's own receivers.
        intent.setPackage(app().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app().sendBroadcast(intent);
        // Robolectric delivers the broadcast on the main looper, so idling runs the receiver
        // before the start is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
