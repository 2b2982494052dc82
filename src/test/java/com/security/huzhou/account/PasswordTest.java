/*
 * Tests the login password flows against the server: recovery by SMS code on the retrieve and
 * reset screens, and a change on the modify screen that needs the current password. Each test
 * reloads the server and starts signed out. Passwords are checked in the server's data as MD5
 * hashes, computed with the app's own Utils.md5.
 */
package com.security.huzhou.account;

import static com.security.huzhou.account.Account.click;
import static com.security.huzhou.account.Account.md5;
import static com.security.huzhou.account.Account.next;
import static com.security.huzhou.account.Account.open;
import static com.security.huzhou.account.Account.start;
import static com.security.huzhou.account.Account.toast;
import static com.security.huzhou.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.ModifyPasActivity;
import com.security.huzhou.ui.ResetPasActivity;
import com.security.huzhou.ui.RetrievePasActivity;
import com.security.huzhou.ui.SetUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** A forgotten login password reset by SMS, and a change with the old one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private Server s;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        Account.signedOut();
    }

    private String password(String mobile) {
        // Reads the stored hash for the account, so tests compare it with md5 of the expected
        // plain text.
        return Server.str(s.find("accounts", "mobile", mobile), "password");
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndSignsIn() {
        RetrievePasActivity r = start(RetrievePasActivity.class);
        type(r, R.id.et_phone, "13800000002");
        click(r, R.id.tv_code);
        // The code comes back through lastCode under the key forget: followed by the mobile, so
        // the test reads it from the server instead of an SMS.
        assertTrue(TestServer.waitFor(() -> s.lastCode("forget:13800000002") != null));
        type(r, R.id.et_verification, s.lastCode("forget:13800000002"));
        type(r, R.id.et_security, "A00000003");
        click(r, R.id.btn_next);

        // open starts the reset screen from the intent the retrieve screen sent, with the extras
        // it passed along.
        ResetPasActivity reset = open(next(r));
        type(reset, R.id.et_new_password, "fresh789");
        click(reset, R.id.btn_done);

        Intent main = next(reset);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // 3 is the same extra MineTest uses to open the Mine tab.
        assertEquals(3, main.getIntExtra("value", 0));
        assertEquals(md5("fresh789"), password("13800000002"));
        // The reset also signs in: the token User now holds maps to this mobile on the server.
        assertEquals("13800000002", s.mobileOf(User.getInstance().getS()));

        // The code was used up: the same code does not verify twice.
        click(r, R.id.btn_next);
        assertTrue(toast("验证码错误或已失效"));
    }

    @Test
    public void theLoginPasswordChangesOnlyWithTheOldOne() {
        // Signing in here rather than in setUp keeps the SMS test signed out.
        Account.signedIn(s, "13800000001");
        SetUpActivity setUp = start(SetUpActivity.class);
        click(setUp, R.id.rl_modify);
        ModifyPasActivity m = open(next(setUp));

        // A wrong current password is refused, and the stored hash stays that of the seeded
        // 123456.
        type(m, R.id.et_password, "1234567");
        type(m, R.id.et_new_password, "next5678");
        click(m, R.id.btn_login);
        assertTrue(toast("原密码错误"));
        assertEquals(md5("123456"), password("13800000001"));

        // Only the old-password field is retyped; the new password is still in its field from the
        // first try.
        type(m, R.id.et_password, "123456");
        click(m, R.id.btn_login);
        assertTrue(toast(m.getString(R.string.pass_update_succeed)));
        assertEquals(MainActivity.class.getName(), next(m).getComponent().getClassName());
        assertEquals(md5("next5678"), password("13800000001"));
    }
}
