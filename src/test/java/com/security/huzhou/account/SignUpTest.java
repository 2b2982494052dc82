/*
 * Walks the three-step registration through Robolectric and checks what the test server recorded.
 * Step one takes a name, a social security number and a card number. Step two takes a mobile, an
 * SMS code read back from the server under the key "register:<mobile>" and a password, then
 * creates the account and signs in. Step three can be left straight away for the screen named by
 * the className extra. The other tests start step two directly or exercise step one's checks, each
 * on the new server and the signed-out state that setUp gives.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.signin.SignUpOne;
import com.security.huzhou.ui.signin.SignUpThree;
import com.security.huzhou.ui.signin.SignUpTwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Sign up in three steps, and the checks each step rests on. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private Server s;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        Account.signedOut();
    }

    /**
     * Starts step two with the card details and className that step one would pass, which lets a
     * test skip step one's card check.
     */
    private SignUpTwo stepTwo(String idCardNo, String siCardNo) {
        return start(SignUpTwo.class, new Intent(RuntimeEnvironment.getApplication(), SignUpTwo.class)
                .putExtra("idCardNo", idCardNo).putExtra("siCardNo", siCardNo)
                .putExtra("className", MainActivity.class.getName()));
    }

    @Test
    public void signUpCreatesTheAccountAndSignsIn() {
        SignUpOne one = start(SignUpOne.class, new Intent(RuntimeEnvironment.getApplication(), SignUpOne.class)
                .putExtra("className", MainActivity.class.getName()));
        type(one, R.id.et_reg_name, "钱七");
        type(one, R.id.et_shehuibz_number, "330503198808085678");
        type(one, R.id.et_shebao_number, "A00000005");
        click(one, R.id.btn_next);

        SignUpTwo two = open(next(one));
        type(two, R.id.et_phone_number, "13900000005");
        click(two, R.id.send_sms_code);
        // The code is sent asynchronously, so the test polls until the server holds one for this
        // mobile before typing it.
        assertTrue(TestServer.waitFor(() -> s.lastCode("register:13900000005") != null));
        type(two, R.id.et_sms_code, s.lastCode("register:13900000005"));
        type(two, R.id.et_reg_password, "pass1234");
        click(two, R.id.btn_next);

        Intent third = next(two);
        assertEquals(SignUpThree.class.getName(), third.getComponent().getClassName());
        // The server stores the MD5 digest from Account.md5, not the typed password.
        assertEquals(md5("pass1234"), Server.str(s.find("accounts", "mobile", "13900000005"), "password"));
        // A successful step two also signs in: User's token resolves to the new mobile.
        assertEquals("13900000005", s.mobileOf(User.getInstance().getS()));
        assertEquals("A00000005", User.getInstance().getSiCardNo());

        SignUpThree three = open(third);
        // Choosing to certify later goes straight to the className screen.
        click(three, R.id.temporarily_certification);
        assertEquals(MainActivity.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredMobileGetsNoCode() {
        SignUpTwo two = stepTwo("330503199505056789", "A00000006");
        // This mobile already has an account on the test server, so step two must refuse before
        // any code is sent.
        type(two, R.id.et_phone_number, "13800000001");
        click(two, R.id.send_sms_code);

        assertTrue(toast("该手机号已注册"));
        assertNull(s.lastCode("register:13800000001"));
        // The send button keeps its get_code label because no code went out.
        assertEquals(two.getString(R.string.get_code), ((TextView) two.findViewById(R.id.send_sms_code)).getText().toString());
    }

    @Test
    public void aWrongCodeCreatesNoAccount() {
        User.getInstance().setMainName("孙八");
        SignUpTwo two = stepTwo("330503199505056789", "A00000006");
        type(two, R.id.et_phone_number, "13900000006");
        click(two, R.id.send_sms_code);
        assertTrue(TestServer.waitFor(() -> s.lastCode("register:13900000006") != null));
        // Types a six-digit value that is sure to differ from the real code: 222222 if the real
        // code is 111111, otherwise 111111.
        type(two, R.id.et_sms_code, "111111".equals(s.lastCode("register:13900000006")) ? "222222" : "111111");
        type(two, R.id.et_reg_password, "pass1234");
        click(two, R.id.btn_next);

        assertTrue(toast("验证码错误或已失效"));
        // No account row for the mobile, so the wrong code stopped creation on the server and not
        // just on the screen.
        assertNull(s.find("accounts", "mobile", "13900000006"));
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void stepOneChecksItsFieldsThenTheCard() {
        // Started with no extras; the checks run in order: name, then security number, then
        // whether name, number and card belong together.
        SignUpOne one = start(SignUpOne.class);
        click(one, R.id.btn_next);
        assertTrue(toast("请输入姓名"));

        type(one, R.id.et_reg_name, "钱七");
        click(one, R.id.btn_next);
        assertTrue(toast("请输入社会保障号"));
        // This number differs from the one paired with A00000005 in the first test, so the three
        // fields do not match.
        type(one, R.id.et_shehuibz_number, "330503199505056789");
        type(one, R.id.et_shebao_number, "A00000005");
        click(one, R.id.btn_next);
        assertTrue(toast("姓名、社会保障号与社保卡号不匹配"));
        // A failed check starts no next step.
        assertNull(shadowOf(one).getNextStartedActivity());
    }
}
