/*
 * Drives the sign-in screens with Robolectric against the Server from TestServer.fresh(), typing
 * and clicking through the Account helpers, then checks the started Intent, the User singleton and
 * the server's records. setUp runs before each test, so every test starts from a new server and
 * the signed-out state, and the assertions on User.getInstance() rely on that. The first two tests
 * cover a right and a wrong password on SignInActivity. The third ends a session on the server, so
 * that OthersActivity hands off to SignInOnActivity, which is then completed with the password.
 */
package com.security.huzhou.account;

import static com.security.huzhou.account.Account.click;
import static com.security.huzhou.account.Account.next;
import static com.security.huzhou.account.Account.open;
import static com.security.huzhou.account.Account.start;
import static com.security.huzhou.account.Account.toast;
import static com.security.huzhou.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.ui.signin.SignInOnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Sign in, and sign in again when the server says the session is gone. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Kept so tests can turn the session token in User back into a mobile, and can end sessions.
     */
    private Server s;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        Account.signedOut();
        // Granted before any screen is started, so no test here has to answer a permission request
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The extra value 3 is what the first test expects to see again on the MainActivity intent.
     */
    private SignInActivity signInScreen() {
        return start(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
                .putExtra("value", 3).putExtra("finish", false));
    }

    @Test
    public void signInKeepsTheSessionAndOpensTheTabAsked() {
        SignInActivity a = signInScreen();
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_password, "123456");
        click(a, R.id.btn_login);

        // next(a) is the Intent the screen started; it is MainActivity with the same value extra
        // only when sign-in went through.
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("value", 0));
        User u = User.getInstance();
        // The token in User resolves on the server to the typed mobile, so the client kept the
        // session it was issued.
        assertEquals("13800000001", s.mobileOf(u.getS()));
        assertEquals("A00000001", u.getCardNo());
        assertEquals("张三", u.getName());
        assertEquals(2, u.getStatus());
        assertEquals("alias13800000001", u.getAliasImsiStr());
    }

    @Test
    public void aWrongPasswordSignsNoOneIn() {
        SignInActivity a = signInScreen();
        type(a, R.id.et_phone, "13800000001");
        // One digit too many, so the password no longer matches.
        type(a, R.id.et_password, "1234567");
        click(a, R.id.btn_login);

        assertTrue(toast("账号或密码错误"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // No session token may be stored after a refused sign-in.
        assertNull(User.getInstance().getS());
    }

    @Test
    public void anEndedSessionLeadsToReSignIn() {
        // The session is ended before OthersActivity starts, so that screen must hand off to
        // SignInOnActivity.
        s.endSession(Account.signedIn(s, "13800000002"));
        OthersActivity others = start(OthersActivity.class);

        Intent again = next(others);
        assertEquals(SignInOnActivity.class.getName(), again.getComponent().getClassName());
        SignInOnActivity on = open(again);
        // The re-sign-in screen already shows the mobile of the ended session, so only the
        // password is typed.
        assertEquals("13800000002", ((TextView) on.findViewById(R.id.tv_phone)).getText().toString());
        type(on, R.id.et_password, "654321");
        click(on, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), next(on).getComponent().getClassName());
        assertEquals("13800000002", s.mobileOf(User.getInstance().getS()));
        // The card number belongs to the second account, which shows that User was refilled by the
        // new sign-in.
        assertEquals("A00000003", User.getInstance().getSiCardNo());
    }
}
