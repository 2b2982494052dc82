/*
 * Tests the interrupted-pension back-payment screen against a fresh test server. The screen shows
 * the missing months and a monthly grade, lets the user pick another grade, and submits only after
 * an SMS code check and a confirmation. The tests cover a successful application and a total the
 * server rejects after its data changes. They also cover a refused reload after submitting and a
 * person with no gaps. Each test signs in through Forms.signedIn before starting the activity, and
 * verified walks the shared SMS path.
 */
package com.security.huzhou.forms;

import static com.security.huzhou.forms.Forms.click;
import static com.security.huzhou.forms.Forms.dialogAfter;
import static com.security.huzhou.forms.Forms.idle;
import static com.security.huzhou.forms.Forms.press;
import static com.security.huzhou.forms.Forms.shown;
import static com.security.huzhou.forms.Forms.shows;
import static com.security.huzhou.forms.Forms.start;
import static com.security.huzhou.forms.Forms.texts;
import static com.security.huzhou.forms.Forms.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.security.huzhou.R;
import com.security.huzhou.ui.canbaozhongduan.CanBaoZhongDuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** Back-payment of interrupted pension insurance, with the SMS check. */
@RunWith(RobolectricTestRunner.class)
public class CanBaoZhongDuanTest {

    /**
     * The same number is typed into the SMS dialog and forms the server's code key "overpay:" +
     * MOBILE, so changing it changes both.
     */
    private static final String MOBILE = "13912345678";

    /** Through the SMS dialog to the confirmation: a code is sent, a wrong one refused, the right one taken. */
    private static Dialog verified(Server s, CanBaoZhongDuanActivity cb) {
        click(cb, R.id.tv_todo);
        Dialog sms = dialogAfter(null);
        ((TextView) sms.findViewById(R.id.et_mobile)).setText(MOBILE);
        click(sms.findViewById(R.id.bt_getCode));
        assertTrue(toast("成功发送短信验证码，请注意查收"));
        ((TextView) sms.findViewById(R.id.et_code)).setText("000000".equals(s.lastCode("overpay:" + MOBILE)) ? "111111" : "000000");
        click(sms.findViewById(R.id.tv_save));
        assertTrue(toast("短信验证码错误或已失效"));
        ((TextView) sms.findViewById(R.id.et_code)).setText(s.lastCode("overpay:" + MOBILE));
        click(sms.findViewById(R.id.tv_save));
        // The SMS dialog may still be showing, so it is passed as previous to make sure the dialog
        // returned is the confirmation.
        Dialog confirm = dialogAfter(sms);
        assertTrue(texts(confirm).contains("是否确认提交养老中断年限补缴申请？"));
        return confirm;
    }

    @Test
    public void theChosenGradeSetsTheTotalThatIsAppliedForAfterTheSmsCheck() {
        Server s = Forms.signedIn("13800000001", "A00000001");
        CanBaoZhongDuanActivity cb = start(CanBaoZhongDuanActivity.class);
        // Person A00000001 has two gaps, 2016-03 to 2016-12 (10 months) and 2018-01 to 2018-06 (6
        // months), 16 months in all; at 600 a month that is the 9600 total.
        assertTrue(shows(cb, R.id.tv_amountTotal, "9600"));
        assertEquals("16个月", Forms.text(cb, R.id.tv_month));
        assertEquals("2016-03\u20142016-12\n2018-01\u20142018-06", Forms.text(cb, R.id.tv_zhongduanYears));
        assertEquals("600元/月", Forms.text(cb, R.id.tv_amoumtPMonth));

        click(cb, R.id.rl_amoumtPMonth);
        assertTrue(shown(cb, R.id.rl_choose));
        ListView grades = cb.findViewById(R.id.lv_choose);
        // The second grade (position 1, id 1) is clicked with no row view; at 900 a month the
        // total becomes 900 × 16 = 14400.
        grades.performItemClick(null, 1, 1);
        idle();
        assertEquals("900元/月", Forms.text(cb, R.id.tv_amoumtPMonth));
        assertEquals("14400", Forms.text(cb, R.id.tv_amountTotal));

        press(verified(s, cb), DialogInterface.BUTTON_POSITIVE);
        // null is passed because the confirmation has already closed, so any newest non-progress
        // dialog is the result dialog.
        Dialog done = dialogAfter(null);
        assertTrue(texts(done).contains("提交成功"));
        JsonObject applied = s.obj("forms").getAsJsonArray("overpays").get(0).getAsJsonObject();
        assertEquals("14400", Server.str(applied, "amount"));
        // The grade at list position 1 is stored on the server as compStan "2".
        assertEquals("2", Server.str(applied, "compStan"));
        assertEquals(MOBILE, Server.str(applied, "mobile"));

        // Closing the result dialog reloads the screen, which now reports the pending application
        // and clears the total to an empty string.
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(cb, R.id.tv_errorMsg, "您的中断补缴申请正在审核中，请耐心等待"));
        assertEquals("", Forms.text(cb, R.id.tv_amountTotal));
    }

    @Test
    public void aTotalTheServerNoLongerAgreesWithIsRefusedOnTheScreen() {
        Server s = Forms.signedIn("13800000001", "A00000007");
        CanBaoZhongDuanActivity cb = start(CanBaoZhongDuanActivity.class);
        assertTrue(shows(cb, R.id.tv_amountTotal, "4800"));
        // The SMS check passes first, so the refusal below can only come from the server's recheck
        // of months and amount at submit time.
        Dialog confirm = verified(s, cb);
        // Meanwhile the pension office records another interruption month.
        JsonObject gap = new JsonObject();
        gap.addProperty("starttime", "2021-01");
        gap.addProperty("endtime", "2021-01");
        // A one-month gap is added to the second entry of the server's pension list after the
        // screen loaded, so the 4800 the screen holds no longer matches the server's own count.
        s.obj("forms").getAsJsonArray("pension").get(1).getAsJsonObject().getAsJsonArray("gaps").add(gap);

        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(cb, R.id.tv_errorMsg, "补缴月数或金额与核定不一致，请刷新后重试"));
        assertTrue(shown(cb, R.id.ll_error));
        // The refused application must leave the server's overpays list empty.
        assertEquals(0, s.obj("forms").getAsJsonArray("overpays").size());
    }

    @Test
    public void aRefusedReloadLeavesTheShownGradeUnusable() {
        Server s = Forms.signedIn("13800000001", "A00000007");
        CanBaoZhongDuanActivity cb = start(CanBaoZhongDuanActivity.class);
        assertTrue(shows(cb, R.id.tv_amountTotal, "4800"));
        press(verified(s, cb), DialogInterface.BUTTON_POSITIVE);
        Dialog done = dialogAfter(null);
        // Meanwhile the office corrects the person's name, so the reload is refused.
        s.find("persons", "siCardNo", "A00000007").addProperty("name", "周玖");
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast("姓名与社保卡号不一致"));
        click(cb, R.id.tv_todo);
        // The tv_todo check fails on the grade even though a grade was shown before, proving the
        // refused reload cleared the selection.
        assertTrue(toast("请选择补缴标准"));
    }

    @Test
    public void someoneWithoutInterruptionsHasNoGradeToChooseOrApplyWith() {
        Forms.signedIn("13800000002", "A00000003");
        CanBaoZhongDuanActivity cb = start(CanBaoZhongDuanActivity.class);
        assertTrue(shows(cb, R.id.tv_errorMsg, "您没有可补缴的中断缴费年限"));
        click(cb, R.id.rl_amoumtPMonth);
        // The grade sheet still opens, but its list has no rows, so nothing can be chosen.
        assertEquals(0, ((ListView) cb.findViewById(R.id.lv_choose)).getAdapter().getCount());
        click(cb, R.id.iv_chooseClose);
        click(cb, R.id.tv_todo);
        assertTrue(toast("请选择补缴标准"));
    }
}
