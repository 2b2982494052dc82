/*
 * Checks that the app's HTTP client reaches the test server over TLS and that a host name outside
 * the server certificate fails. The first test adds one notice to the server's notices list, calls
 * RequestApi.getNoticeInfo, waits for the reply string that TestServer.into captures, and decodes
 * it as Gonggao. The second posts to the same path with the host written as 127.1 and expects a
 * reply that starts with "failure: ".
 */
package com.security.huzhou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.Gonggao;
import com.security.huzhou.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.HashMap;

import server.Server;

/**
 * The app's own client (set up by AppContext: TLS trusting only res/raw/ssl and the names it
 * holds, the version query parameter) reaches the server stand-in, whose certificate no default
 * trust store accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void requestIsAnsweredOverPinnedTls() {
        Server s = TestServer.fresh();
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "9");
        notice.addProperty("title", "今日新发布的通知");
        notice.addProperty("detailsUrl", "/h5/notice/9.html");
        notice.addProperty("publishTime", "2099-01-01 08:00");
        // This notice is what getNoticeInfo is expected to return as its data.
        s.list("notices").add(notice);

        // A one-element array lets the callback store the reply; it stays null until the
        // asynchronous answer arrives.
        final String[] reply = new String[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestApi.getNoticeInfo(activity, TestServer.into(reply));

        assertTrue(TestServer.waitFor(() -> reply[0] != null));
        Gonggao gonggao = Utils.decodeJSON(reply[0], Gonggao.class);
        assertEquals(0, gonggao.getCode());
        assertEquals("今日新发布的通知", gonggao.getData().getTitle());
        // Only the path ending is compared, whatever the returned URL has in front of it.
        assertTrue(gonggao.getData().getDetailsUrl().endsWith("/h5/notice/9.html"));
    }

    /** The same server under a name (127.1) that its certificate does not hold is refused. */
    @Test
    public void hostNotNamedByTheCertificateIsRefused() {
        TestServer.fresh();
        final String[] reply = new String[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The base URL comes from the huzhou.service.url system property; 127.1 reaches the same
        // loopback address under a different host name.
        HttpRequest.post(System.getProperty("huzhou.service.url").replace("127.0.0.1", "127.1")
                + "/notice/getNoticeInfo.json", new HashMap<String, String>(), TestServer.into(reply), activity);

        assertTrue(TestServer.waitFor(() -> reply[0] != null));
        // The reply itself is the assertion message, so an unexpected reply shows in the failure.
        assertTrue(reply[0], reply[0].startsWith("failure: "));
    }
}
