/*
 * Drives the message screens under Robolectric against a fresh server state per test, signed in as
 * one phone number. Each test opens a screen through PageLogic from a bare host activity and waits
 * with TestServer.waitFor for the replies to reach the list. It then clicks rows and menu items
 * and checks both the views and the message state the server recorded. The helpers read that state
 * back: ids gives the ids a user has under a public state such as publicRead or publicDeleted, and
 * privateField gives one field of one private message. Rows are taken from the list after a forced
 * tall layout, so each adapter row has a child view.
 */
package com.security.huzhou.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.util.PageLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import server.Server;

/**
 * The message screens against the server stand-in: public news with paging, read and delete, the
 * menu with its unread counts, and the private service messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Server server;
    /**
     * Session token from newSession; it is set on the User singleton and is also expected at the
     * end of the page URL a read row opens.
     */
    private String s;
    /**
     * Plain activity that PageLogic starts the screens from and that open follows to the started
     * screen.
     */
    private Activity host;

    @Before
    public void signIn() {
        // A new server per test, so reads and deletions made by one test never show up in the
        // next.
        server = TestServer.fresh();
        s = server.newSession("13800000001");
        User.getInstance().setS(s);
        AppContext.isLoad = true;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void publicMessagesPageReadAndDeleteOne() {
        MessagePublicActivity news = open(() -> PageLogic.messagePublic(host), MessagePublicActivity.class);
        // The first page holds 12 rows; until the adapter is set, rows gives -1, so this wait
        // cannot pass early.
        assertTrue(TestServer.waitFor(() -> rows(news) == 12));
        assertEquals("系统维护公告", text(row(news, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, row(news, 0).findViewById(R.id.v_red).getVisibility());

        // Load more until the last page.
        news.onLoadmore();
        // Running the main looper for a second lets the work posted by the load-more call run
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second page adds only two rows, 12 + 2 = 14, so the next load has nothing left and
        // only shows the last-page toast.
        assertTrue(TestServer.waitFor(() -> rows(news) == 14));
        news.onLoadmore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());

        // Reading a row marks it read on the server and opens its page with v and s.
        row(news, 0).performClick();
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(WebCountActivity.class.getName(), page.getComponent().getClassName());
        // The URL carries the row's id (1014), v=3.0 and the session s from signIn.
        assertTrue(page.getStringExtra("url").endsWith("/h5/msg/1014.html?v=3.0&s=" + s));
        assertTrue(TestServer.waitFor(() -> ids("publicRead").contains("1014")));
        // The red dot goes once the read is recorded, checked only after the server holds 1014
        // under publicRead.
        assertEquals(View.GONE, row(news, 0).findViewById(R.id.v_red).getVisibility());

        // A long press offers the row's delete; only that row goes.
        View second = row(news, 1);
        second.performLongClick();
        // The row is looked up again after the long press, so the click reaches the delete control
        // of the row laid out at position 1 now.
        row(news, 1).findViewById(R.id.rlDeleteOne).performClick();
        assertTrue(TestServer.waitFor(() -> rows(news) == 13));
        assertEquals("[1013]", ids("publicDeleted"));
        // With 1013 gone, the row below moves up into position 1.
        assertEquals("生育保险待遇变化", text(row(news, 1), R.id.tv_title));
    }

    @Test
    public void publicMessagesDeleteSeveralAndReadAll() {
        MessagePublicActivity news = open(() -> PageLogic.messagePublic(host), MessagePublicActivity.class);
        assertTrue(TestServer.waitFor(() -> rows(news) == 12));
        click(news, R.id.iv_plus);
        click(news, R.id.tv_delete);
        click(news, R.id.bt_delete);
        // Pressing delete with nothing checked sends no request and only shows this toast.
        assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());

        row(news, 0).findViewById(R.id.checkbox).performClick();
        row(news, 2).findViewById(R.id.checkbox).performClick();
        click(news, R.id.bt_delete);
        // Deleting two rows from a first page of twelve still leaves 12 rows, so the wait is on
        // row 0's new title rather than on the count.
        assertTrue(TestServer.waitFor(() -> "长期护理保险试点".equals(text(row(news, 0), R.id.tv_title))));
        // The ids are recorded in the order of the checked rows, row 0 (1014) before row 2 (1012).
        assertEquals("[1014, 1012]", ids("publicDeleted"));
        assertEquals(12, rows(news));
        assertEquals(View.GONE, news.findViewById(R.id.rl_bottom).getVisibility());

        click(news, R.id.iv_plus);
        click(news, R.id.tv_readAll);
        assertTrue(TestServer.waitFor(() -> "已将消息全部设置为已读".equals(ShadowToast.getTextOfLatestToast())));
        // Row 11 is the last of the 12 rows, so its dot going shows that read-all reached the
        // whole list.
        assertTrue(TestServer.waitFor(() -> row(news, 11).findViewById(R.id.v_red).getVisibility() == View.GONE));
        // ids returns "[a, b, ...]", so splitting on commas gives one piece per id; an empty state
        // would still give one piece ("[]").
        assertEquals(12, ids("publicRead").split(",").length);
    }

    @Test
    public void theMenuWorksWhenTheFirstPageFailed() {
        // Ending the session first makes the first page request fail with the login-expired toast.
        server.endSession(s);
        MessagePublicActivity news = open(() -> PageLogic.messagePublic(host), MessagePublicActivity.class);
        assertTrue(TestServer.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));

        click(news, R.id.iv_plus);
        click(news, R.id.tv_delete);
        // The delete bar opens and closes even though no rows ever loaded.
        assertEquals(View.VISIBLE, news.findViewById(R.id.rl_bottom).getVisibility());
        click(news, R.id.cb_chooseAll);
        click(news, R.id.tv_cancel);
        assertEquals(View.GONE, news.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void menuCountsAndPrivateMessages() {
        PageLogic.messageMenu(host);
        // The started intent is built into a controller, which is kept so the menu can be paused
        // and resumed at the end.
        ActivityController<MessageMenuActivity> menuScreen =
                Robolectric.buildActivity(MessageMenuActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        MessageMenuActivity menu = menuScreen.get();
        // The two counts come in two replies, in either order.
        assertTrue(TestServer.waitFor(() -> "11".equals(text(menu.getWindow().getDecorView(), R.id.tv_private_count))));
        assertTrue(TestServer.waitFor(() -> "12".equals(text(menu.getWindow().getDecorView(), R.id.tv_public_count))));

        menu.findViewById(R.id.rl_message_private).performClick();
        // A null start is passed because the tap on the menu already started the private screen.
        MessagePrivateActivity mine = TestServer.follow(null, menu, MessagePrivateActivity.class);
        assertTrue(TestServer.waitFor(() -> rows(mine) == 12));
        assertEquals("个人参保申请受理", text(row(mine, 0), R.id.tv_title));

        // Opening a row shows its content and marks it read.
        View first = row(mine, 0);
        first.findViewById(R.id.tv_title).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_content).getVisibility());
        // Row 0 is message 2013, so opening its title sets that message's isRead to 1 on the
        // server.
        assertTrue(TestServer.waitFor(() -> "1".equals(privateField(2013, "isRead"))));

        click(mine, R.id.iv_plus);
        click(mine, R.id.tv_delete);
        row(mine, 1).findViewById(R.id.checkbox).performClick();
        row(mine, 2).findViewById(R.id.checkbox).performClick();
        click(mine, R.id.bt_delete);
        // The wait covers both the server flag and the list count, because the two change at
        // different times.
        assertTrue(TestServer.waitFor(() -> "1".equals(privateField(2012, "deleted")) && rows(mine) == 11));
        assertEquals("1", privateField(2011, "deleted"));
        // Message 2013 was not checked, so it stays undeleted; only the checked rows 2012 and 2011
        // go.
        assertEquals("0", privateField(2013, "deleted"));

        click(mine, R.id.iv_plus);
        click(mine, R.id.tv_readAll);
        assertTrue(TestServer.waitFor(() -> "1".equals(privateField(2003, "isRead"))));

        click(mine, R.id.iv_plus);
        click(mine, R.id.tv_clearAll);
        // Clear-all asks first; clickText presses the dialog's confirm button by its label.
        clickText(ShadowDialog.getLatestDialog(), "清空");
        assertTrue(TestServer.waitFor(() -> rows(mine) == 0));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_NoMessage).getVisibility());
        assertEquals("0", privateField(2101, "deleted"));

        // Back on the menu the counts are asked again.
        menuScreen.pause().resume();
        assertTrue(TestServer.waitFor(() ->
                menu.findViewById(R.id.tv_private_count).getVisibility() == View.GONE));
    }

    // ---- helpers ----

    private <T extends Activity> T open(Runnable start, Class<T> expected) {
        // follow is given the Runnable that starts the screen, the host it starts from and the
        // class expected, and returns that screen's activity.
        return TestServer.follow(start, host, expected);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.message_listView);
    }

    private static int rows(Activity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        // Returns -1 rather than 0 while no adapter is set, so a loading list is not mistaken for
        // an empty one.
        return adapter == null ? -1 : adapter.getCount();
    }

    /** The list's row on screen at a position (the list laid out tall enough to show every row). */
    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        // Exact 480 by 8000 specs make the list tall enough to create a child for every row, so
        // getChildAt(position) matches the adapter position while the first visible row is 0;
        // beyond the laid-out rows it returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, such as showing a menu or starting a request, before
        // the next step looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String ids(String state) {
        // The state object is keyed by phone number, the same one signIn used; a user with no
        // entry gives "[]".
        JsonElement ids = server.obj("messages").getAsJsonObject(state).get("13800000001");
        // Adding a space after each comma makes the JSON array read like a Java list, e.g.
        // [1014,1012] becomes "[1014, 1012]".
        return ids == null ? "[]" : ids.toString().replace(",", ", ");
    }

    private String privateField(int id, String field) {
        for (JsonElement e : server.obj("messages").getAsJsonArray("private")) {
            JsonObject m = e.getAsJsonObject();
            // Ids are compared as strings because Server.str returns the field as a string.
            if (Server.str(m, "id").equals(String.valueOf(id))) {
                return Server.str(m, field);
            }
        }
        // Null when no private message has that id.
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the search string,
        // ignoring case, so the loop below keeps only an exact match.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No view with exactly that text fails the test here rather than leaving the dialog open.
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }
}
