/*
 * Tests the persons an account may act for: listing, adding and deleting on the others screens,
 * the switch dialog that changes the current person in User, and the authentication-way screen for
 * one card. Each test reloads the server and signs in the same account. The add and delete checks
 * read the account's insured array in the server data, and whether a person is authenticated
 * decides what the switch dialog lets through.
 */
package com.security.huzhou.account;

import static com.security.huzhou.account.Account.click;
import static com.security.huzhou.account.Account.idle;
import static com.security.huzhou.account.Account.next;
import static com.security.huzhou.account.Account.open;
import static com.security.huzhou.account.Account.start;
import static com.security.huzhou.account.Account.toast;
import static com.security.huzhou.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.AuthenActivity;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.SetUpActivity;
import com.security.huzhou.ui.hosp.AddInsuranceActivity;
import com.security.huzhou.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Insured persons, switching the current person, authentication status. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest {

    private Server s;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        Account.signedIn(s, "13800000001");
    }

    private boolean sees(String siCardNo) {
        // True when the card is in the account's insured array on the server.
        return s.find("accounts", "mobile", "13800000001").getAsJsonArray("insured").contains(new JsonPrimitive(siCardNo));
    }

    private static ListAdapter loaded(OthersActivity o, int persons) {
        ListView lv = o.findViewById(R.id.lv_others);
        // Waits for exactly the expected count, since the list fills only after the server
        // answers.
        assertTrue(TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == persons));
        return lv.getAdapter();
    }

    private static void press(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        // Idles so what the button posted runs before the caller checks.
        idle();
    }

    @Test
    public void othersAreListedAddedAndDeleted() {
        OthersActivity o = start(OthersActivity.class);
        // Two persons on the list at the start.
        loaded(o, 2);
        // 2 added with 3 more allowed gives a limit of 2 + 3 = 5 for this list.
        assertEquals("已添加2人,还可添加3人", ((TextView) o.findViewById(R.id.tv_footer)).getText().toString());

        click(o, R.id.ll_add);
        AddInsuranceActivity add = open(next(o));
        type(add, R.id.et_add_name, "赵六");
        type(add, R.id.et_add_shehuibz_number, "330502199212124567");
        type(add, R.id.add_shebao_number, "A00000004");
        click(add, R.id.btn_add);
        // The dialog shows after the server's reply, so the wait gives it time to appear.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // The negative button leaves the add screen, which finishes.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(add.isFinishing());
        assertTrue(sees("A00000004"));

        // A new screen fetches the list again, now with the added person: 2 + 1 = 3.
        OthersActivity again = start(OthersActivity.class);
        ListAdapter adapter = loaded(again, 3);
        click(again, R.id.tv_submit);
        ListView lv = again.findViewById(R.id.lv_others);
        // Rows are picked by card number rather than by position, since the order comes from the
        // server.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("A00000002".equals(((Psnl) adapter.getItem(i)).getSiCardNo())) {
                assertTrue(adapter.getView(i, null, lv).findViewById(R.id.ll_all).performClick());
            }
        }
        click(again, R.id.tv_delete);
        // Confirms the delete dialog.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast("删除成功"));
        // Only the picked card is gone; the one added above and the other existing one stay.
        assertTrue(!sees("A00000002") && sees("A00000004") && sees("A00000007"));
    }

    @Test
    public void addingSomeoneWhoseDetailsDoNotMatchIsRefused() {
        AddInsuranceActivity add = start(AddInsuranceActivity.class);
        type(add, R.id.et_add_name, "赵六");
        // Same name and card as the accepted add above but a different second number, so the
        // server finds no match.
        type(add, R.id.et_add_shehuibz_number, "330502199212120000");
        type(add, R.id.add_shebao_number, "A00000004");
        click(add, R.id.btn_add);

        assertTrue(toast("姓名、社会保障号与社保卡号不匹配"));
        // The refused person is not added to the account.
        assertTrue(!sees("A00000004"));
    }

    @Test
    public void switchingThePersonSetsUserAndReloadsTheCaller() {
        SetUpActivity host = start(SetUpActivity.class);
        String[] chosen = new String[1];
        // The callback stores the chosen card number, so chosen[0] stays null until a switch goes
        // through.
        Utils.switchInsure(true, result -> chosen[0] = result, host);
        // The wait needs the dialog to hold its list, not only to exist.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_inst) != null));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView lv = picker.findViewById(R.id.lv_inst);
        assertEquals(4, lv.getAdapter().getCount());

        View wangWu = null;
        View zhouJiu = null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            String card = ((InsuListStatus) lv.getAdapter().getItem(i)).getSiCardNo();
            // Rows are built with getView and picked by card number, so the test does not depend
            // on list order.
            if ("A00000002".equals(card)) wangWu = lv.getAdapter().getView(i, null, lv);
            if ("A00000007".equals(card)) zhouJiu = lv.getAdapter().getView(i, null, lv);
        }
        // Not authenticated: sent to authentication, the current person stays.
        wangWu.findViewById(R.id.rl_inst).performClick();
        // Runs what the click posted before the checks.
        idle();
        assertNull(chosen[0]);
        assertEquals("A00000001", User.getInstance().getCardNo());

        // This person is authenticated, so the click switches: the callback gets the card, and
        // User takes its card and name.
        zhouJiu.findViewById(R.id.rl_inst).performClick();
        idle();
        assertEquals("A00000007", chosen[0]);
        assertEquals("A00000007", User.getInstance().getCardNo());
        assertEquals("周九", User.getInstance().getName());
    }

    @Test
    public void authenWayShowsTheStatesAndOpensEachRoute() {
        AuthenWayActivity a = start(AuthenWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenWayActivity.class).putExtra("siCardNo", "A00000002"));
        TextView face = a.findViewById(R.id.tv_status);
        // The face status is filled after the server replies, hence the wait.
        assertTrue(TestServer.waitFor(() -> "未认证".equals(face.getText().toString())));

        click(a, R.id.rl_face);
        // The face route passes the person's name and ID number on to AuthenActivity.
        Intent authen = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthenActivity.class.getName(), authen.getComponent().getClassName());
        assertEquals("王五", authen.getStringExtra("name"));
        assertEquals("330501201201010033", authen.getStringExtra("idCardNo"));

        // For this person the card route shows a toast with the status.
        click(a, R.id.rl_crad);
        assertTrue(toast("未认证"));
    }

    @Test
    public void aCardTheAccountMayNotSeeClosesAuthenWay() {
        AuthenWayActivity a = start(AuthenWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenWayActivity.class).putExtra("siCardNo", "A00000003"));
        // A00000003 is not in the account's insured list, so the server refuses and the screen
        // closes itself.
        assertTrue(toast("无权查看该参保人信息"));
        assertTrue(a.isFinishing());
    }
}
