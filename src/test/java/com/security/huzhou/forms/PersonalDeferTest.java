/*
 * Drives the personal deferred-contribution screen through the Forms helpers and checks both what
 * the screen shows and what the server stores in its "forms" object. The first test reads the
 * months still short, confirms in a confirm-then-result dialog pair, and sees the screen turn to
 * its already-registered error, which must clear when another person is picked. The second test
 * shows that the screen lets a person with fifteen paid years press the button, so the refusal
 * comes from the server and no registration is stored.
 */
package com.security.huzhou.forms;

import static com.security.huzhou.forms.Forms.click;
import static com.security.huzhou.forms.Forms.dialogAfter;
import static com.security.huzhou.forms.Forms.press;
import static com.security.huzhou.forms.Forms.shown;
import static com.security.huzhou.forms.Forms.shows;
import static com.security.huzhou.forms.Forms.start;
import static com.security.huzhou.forms.Forms.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.ui.personaldefer.PersonalDeferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** Personal deferred-contribution registration. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDeferTest {

    @Test
    public void aPersonShortOfFifteenYearsRegistersAfterConfirming() {
        // signedIn returns the server whose stored data the test inspects after the screen has
        // acted.
        Server s = Forms.signedIn("13800000001", "A00000001");
        PersonalDeferActivity pd = start(PersonalDeferActivity.class);
        assertTrue(shows(pd, R.id.tv_wdzys, "30"));
        assertEquals("150", Forms.text(pd, R.id.tv_dzys));
        assertEquals("参保缴费", Forms.text(pd, R.id.tv_cbzt));

        click(pd, R.id.btn_defer);
        // A null argument takes the first dialog shown; passing the previous dialog later makes
        // dialogAfter wait for a newer one, so confirm and done are always distinct dialogs.
        Dialog confirm = dialogAfter(null);
        assertTrue(texts(confirm).contains(Server.str(s.obj("forms"), "delayTips")));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        Dialog done = dialogAfter(confirm);
        assertTrue(texts(done).contains("延缴成功！"));
        // The stored registration keeps the same month count the screen showed, 30, so screen and
        // server agree.
        assertEquals("30", Server.str(s.obj("forms").getAsJsonArray("delayRegistrations").get(0).getAsJsonObject(), "unarrivalMonths"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // After the result dialog is closed the screen reloads the person and now shows the
        // duplicate-registration error.
        assertTrue(shows(pd, R.id.tv_error, "您已办理延缴登记，无需重复办理"));
        assertTrue(shown(pd, R.id.ll_error));

        // The second person, picked on the same screen, has his own months.
        Forms.switchTo(pd, "A00000007");
        assertTrue(shows(pd, R.id.tv_wdzys, "18"));
        assertEquals("周九", Forms.text(pd, R.id.tv_name));
        // Polled, because the error panel is hidden only after the second person's data has
        // arrived.
        assertTrue(TestServer.waitFor(() -> !shown(pd, R.id.ll_error)));
    }

    @Test
    public void theServerRefusesSomeoneWhoHasPaidFifteenYears() {
        Server s = Forms.signedIn("13800000002", "A00000003");
        PersonalDeferActivity pd = start(PersonalDeferActivity.class);
        assertTrue(shows(pd, R.id.tv_error, "您的累计缴费已满15年，无需办理延缴登记"));

        // The button stays open; the server turns the registration down.
        click(pd, R.id.btn_defer);
        Dialog confirm = dialogAfter(null);
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        Dialog failed = dialogAfter(confirm);
        assertTrue(texts(failed).contains("延缴失败！"));
        assertTrue(texts(failed).contains("您的累计缴费已满15年，无需办理延缴登记"));
        // An empty list proves the refused request left no record behind.
        assertEquals(0, s.obj("forms").getAsJsonArray("delayRegistrations").size());
    }
}
