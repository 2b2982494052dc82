/*
 * Tests the payment password kept per card: a change that needs the old password and six digits,
 * and two recovery routes that end in the same SMS step on InsurePasswordFoundActivity. The face
 * route feeds results to the fragment in fl_content through static fields and onActivityResult.
 * The other route plays the external app's part by posting to the certify address itself and
 * delivering the return deep link. Both then set the new password with the code the server issued.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.bean.HLKey;
import com.security.huzhou.bean.HLLivenessDetectionResult;
import com.security.huzhou.bean.HLLivenessDetectionResultCode;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.face.Face;
import com.security.huzhou.ui.FindPasswordChoiceActivity;
import com.security.huzhou.ui.UpdateInsuPayPwdActivity;
import com.security.huzhou.ui.indexwebview.ZhiMaWebActivity;
import com.security.huzhou.ui.insure.InsurePasswordFoundActivity;
import com.security.huzhou.ui.insure.MessageIndentifyFragment;
import com.security.huzhou.ui.reset.RestPaymentPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Base64;
import java.util.HashMap;

import server.Server;

/** The payment password changed with the old one, or recovered by face or Alipay and SMS. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private Server s;

    @Before
    public void setUp() {
        s = TestServer.fresh();
        Account.signedIn(s, "13800000001");
    }

    private String payPassword(String siCardNo) {
        // Payment passwords are stored per card in payPasswords, as hashes, so tests compare them
        // with md5.
        return Server.str(s.find("payPasswords", "siCardNo", siCardNo), "password");
    }

    private static Intent forCard(Class<?> cls, String siCardNo) {
        // The screens here take the card they work on from the siCardNo extra.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("siCardNo", siCardNo);
    }

    private static Fragment shown(Activity a) {
        // The fragment now in fl_content; in the face route it becomes MessageIndentifyFragment
        // once the face check passes.
        return a.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The SMS step: a code sent to the account's mobile, then the new password with it. */
    private void smsStep(InsurePasswordFoundActivity a, String purpose, String password) {
        click(a, R.id.tv_send);
        // Codes are keyed by purpose plus the account's mobile, e.g. purpose paypw: gives paypw:
        // followed by the mobile; clicking only asks the server to issue one.
        assertTrue(TestServer.waitFor(() -> s.lastCode(purpose + "13800000001") != null));
        type(a, R.id.ed_newPassword, password);
        type(a, R.id.ed_message_code, s.lastCode(purpose + "13800000001"));
        click(a, R.id.btn_confirm);
        // The success toast is the checkpoint both recovery tests share before their own end
        // checks.
        assertTrue(toast("设置新密码成功"));
    }

    @Test
    public void thePaymentPasswordChangesOnlyWithTheOldOne() {
        // Opened for the signed-in holder's own card; the reset row then leads to the change
        // screen.
        UpdateInsuPayPwdActivity menu = start(UpdateInsuPayPwdActivity.class, forCard(UpdateInsuPayPwdActivity.class, "A00000001"));
        click(menu, R.id.rl_reset_pwd_layout);
        RestPaymentPasswordActivity a = open(next(menu));

        type(a, R.id.et_password, "000000");
        type(a, R.id.et_new_password, "112233");
        click(a, R.id.btn_login);
        assertTrue(toast("原支付密码错误"));
        // A wrong old password leaves the seeded hash unchanged.
        assertEquals(md5("135790"), payPassword("A00000001"));

        type(a, R.id.et_password, "135790");
        click(a, R.id.btn_login);
        assertTrue(toast(a.getString(R.string.pass_update_succeed)));
        // On success the change screen finishes itself.
        assertTrue(a.isFinishing());
        assertEquals(md5("112233"), payPassword("A00000001"));
    }

    @Test
    public void aPaymentPasswordMustBeSixDigits() {
        RestPaymentPasswordActivity a = start(RestPaymentPasswordActivity.class, forCard(RestPaymentPasswordActivity.class, "A00000001"));
        type(a, R.id.et_password, "135790");
        // A letter in the new password makes the screen show the tip toast, and the stored hash
        // stays as seeded.
        type(a, R.id.et_new_password, "12345a");
        click(a, R.id.btn_login);

        assertTrue(toast(a.getString(R.string.tip_paymentpassword)));
        assertEquals(md5("135790"), payPassword("A00000001"));
    }

    @Test
    public void thePaymentPasswordIsRecoveredByFaceAndSms() throws Exception {
        // A00000007 is another person on the account, not the holder's card, so recovery runs for
        // someone else.
        FindPasswordChoiceActivity choice = start(FindPasswordChoiceActivity.class, forCard(FindPasswordChoiceActivity.class, "A00000007"));
        click(choice, R.id.find_pwd_hlli);
        InsurePasswordFoundActivity a = open(next(choice));

        // The liveness screen's result, as it leaves it when the person passed: first one that is
        // no picture, which the server refuses, then a picture of the face.
        HLLivenessDetectionResult.resultCode = HLLivenessDetectionResultCode.COMPLETE;
        HLLivenessDetectionResult.detectionString = "not-a-picture";
        // The result travels in the static fields set above, so no Intent data is passed with the
        // liveness request code.
        shown(a).onActivityResult(HLKey.HLLivenessActivityRequestCode, Activity.RESULT_OK, null);
        assertTrue(toast("人脸识别失败，请重试"));
        // Base64 text of the bytes from Face.jpeg replaces the first value, and this time the
        // server accepts it.
        HLLivenessDetectionResult.detectionString = Base64.getEncoder().encodeToString(Face.jpeg(320, 240));
        shown(a).onActivityResult(HLKey.HLLivenessActivityRequestCode, Activity.RESULT_OK, null);
        // The fragment changes only after the server's reply, so it is waited for instead of
        // checked at once.
        assertTrue(TestServer.waitFor(() -> shown(a) instanceof MessageIndentifyFragment));

        smsStep(a, "paypw:", "445566");
        assertTrue(a.isFinishing());
        // The new password is stored for the card the flow was opened with, not for the holder's.
        assertEquals(md5("445566"), payPassword("A00000007"));
    }

    @Test
    public void thePaymentPasswordIsRecoveredThroughAlipayAndSms() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.example.alipay";
        alipay.activityInfo.name = "com.example.alipay.Start";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        FindPasswordChoiceActivity choice = start(FindPasswordChoiceActivity.class, forCard(FindPasswordChoiceActivity.class, "A00000001"));
        click(choice, R.id.find_pwd_zhima);
        ActivityController<ZhiMaWebActivity> web = Robolectric.buildActivity(ZhiMaWebActivity.class, next(choice)).setup();

        // The agreement page's button (ykfAndroid.getPayApp) asks for the Alipay check.
        web.get().getZhimaAuthUrl();
        Uri toAlipay = next(web.get()).getData();
        assertEquals("alipays", toAlipay.getScheme());
        String certify = toAlipay.getQueryParameter("url");

        // Alipay: its user passes the check, then it returns to the app through the deep link.
        String[] passed = new String[1];
        // The test posts to the certify address itself, doing what the external app would do once
        // its user passes.
        HttpRequest.post(certify, new HashMap<>(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                passed[0] = result;
            }

            @Override
            public void onFailure(String msg) {
                passed[0] = msg;
            }
        }, null);
        // Success and failure both fill passed[0], so this wait only shows the request finished.
        assertTrue(TestServer.waitFor(() -> passed[0] != null));
        // newIntent delivers the returnUrl deep link to the running web screen, as the external
        // app's return would.
        web.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(certify).getQueryParameter("returnUrl"))));

        Intent found = next(web.get());
        // The found screen's intent carries isZhima true on this route.
        assertTrue(found.getBooleanExtra("isZhima", false));
        InsurePasswordFoundActivity a = open(found);
        smsStep(a, "zhima:", "778899");
        // After this route the app goes on to the payment-password menu.
        assertEquals(UpdateInsuPayPwdActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(md5("778899"), payPassword("A00000001"));
    }
}
