/*
 * Tests the main screen opened with the extra value 3, the Mine tab, where the signed-in person's
 * profile and fees show, plus logout and sending a suggestion. Each test starts from a freshly
 * loaded server with the same account signed in, so the expected texts and numbers come from the
 * server's data file. The TabHost shadows are needed because the screen works on real tab views.
 */
package com.security.huzhou.account;

import static com.security.huzhou.account.Account.click;
import static com.security.huzhou.account.Account.next;
import static com.security.huzhou.account.Account.start;
import static com.security.huzhou.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.security.huzhou.R;
import com.security.huzhou.RealTabHost;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.SuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** The Mine tab's profile and logout, and a suggestion. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MineTest {

    private Server s;
    // The session token from setUp, kept so logout can be checked against the server's sessions.
    private String token;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        token = Account.signedIn(s, "13800000001");
    }

    private MainActivity mineTab() {
        // The extra value 3 selects the tab the main screen opens on.
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("value", 3));
        // The fee text appearing is taken as the sign that the tab's requests have been answered;
        // without this wait the profile checks would race the replies.
        assertTrue(TestServer.waitFor(() -> "1234.56".equals(text(main, R.id.tv_fee))));
        return main;
    }

    private static String text(MainActivity a, int id) {
        TextView v = a.findViewById(id);
        // Null when the view is not in the current layout, so a wait keeps polling instead of
        // throwing.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void theMineTabShowsTheProfileAndOpensOthers() {
        MainActivity main = mineTab();
        assertEquals("在职职工", text(main, R.id.tv_mec));
        assertEquals("正常", text(main, R.id.tv_status));
        assertEquals("3/5", text(main, R.id.tv_insured));

        click(main, R.id.ll_others);
        assertEquals(OthersActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void thePaymentRowsDoNothingWithoutTheCardData() {
        // The bureau holds no record of the card, so the personal-info request answers with an error.
        s.list("persons").remove(s.find("persons", "siCardNo", "A00000001"));
        // Not started through mineTab, since the fee never arrives here; the error toast is what
        // the test waits for.
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("value", 3));
        assertTrue(Account.toast("无权查看该参保人信息"));

        click(main, R.id.tv_yb_click);
        click(main, R.id.tv_password_click);
        // Both payment rows were clicked, yet no screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheLogin() {
        MainActivity main = mineTab();
        // Opens a confirmation dialog; its positive button, pressed next, confirms the logout.
        click(main, R.id.tv_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The token is cleared only after the app handles the server's logout reply, hence the
        // wait.
        assertTrue(TestServer.waitFor(() -> TextUtils.isEmpty(User.getInstance().getS())));
        assertEquals(null, s.mobileOf(token));
        assertFalse(AppContext.isLoad);
        // The mobile stays set, while the session and the loaded flag are cleared.
        assertEquals("13800000001", User.getInstance().getMobile());
    }

    @Test
    public void aSuggestionIsKeptByTheServer() {
        SuggestionActivity a = start(SuggestionActivity.class);
        type(a, R.id.et_suggestion, "希望增加医保电子凭证的使用说明");
        click(a, R.id.bt_submit);

        // The suggestions list is empty after fresh, so exactly one entry shows the submit reached
        // the server; its mobile and card come from the signed-in User.
        assertTrue(TestServer.waitFor(() -> s.list("suggestions").size() == 1));
        JsonObject sug = s.list("suggestions").get(0).getAsJsonObject();
        assertEquals("希望增加医保电子凭证的使用说明", Server.str(sug, "suggestContent"));
        assertEquals("13800000001", Server.str(sug, "mobile"));
        assertEquals("A00000001", Server.str(sug, "siCardNo"));
    }
}
