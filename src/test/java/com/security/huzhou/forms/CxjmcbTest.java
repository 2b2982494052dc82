/*
 * Tests resident medical-insurance enrolment under Robolectric, against a fresh test server per
 * sign-in. Step one checks its fields in a fixed order and then starts CxjmcbSubmitActivity. Step
 * two asks for a set of photos that depends on the chosen personnel category and exemption, and
 * the server may still refuse a category that does not fit the person's age. Other tests cover
 * switching to a person who may not enrol, a failed village load, and the records screen. Photos
 * are small JPEG files written to the cache and made readable through the content resolver before
 * they are handed to setPickedImage.
 */
package com.security.huzhou.forms;

import static com.security.huzhou.forms.Forms.click;
import static com.security.huzhou.forms.Forms.dialogAfter;
import static com.security.huzhou.forms.Forms.pick;
import static com.security.huzhou.forms.Forms.pickIn;
import static com.security.huzhou.forms.Forms.press;
import static com.security.huzhou.forms.Forms.shown;
import static com.security.huzhou.forms.Forms.shows;
import static com.security.huzhou.forms.Forms.start;
import static com.security.huzhou.forms.Forms.text;
import static com.security.huzhou.forms.Forms.texts;
import static com.security.huzhou.forms.Forms.toast;
import static com.security.huzhou.forms.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.FindCxjmcbRecord.DataBean.CxjmcbRecordVOListBean;
import com.security.huzhou.ui.cxjmcb.CxjmcbActivity;
import com.security.huzhou.ui.cxjmcb.CxjmcbRecordActivity;
import com.security.huzhou.ui.cxjmcb.CxjmcbSubmitActivity;
import com.security.huzhou.widget.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Resident medical-insurance enrolment, its photos step, and its records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CxjmcbTest {

    /** A JPEG file standing for a document photo, as the gallery or the camera leaves it. */
    static Uri photo(String name, int color) throws Exception {
        // Each call writes its own name in the app's cache directory; a second call with the same
        // name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 60 x 40 bitmap of one colour, saved as JPEG at quality 90, is enough for a decodable
        // image while keeping the file small.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file Uri is registered with the shadow content resolver so the screen can open it as
        // it would a gallery result.
        return Forms.readable(Uri.fromFile(f));
    }

    /** Step one filled in for 李四 (41): the checks in screen order, then step two's intent. */
    private static Intent stepOne(String category, String exemption) {
        CxjmcbActivity cx = start(CxjmcbActivity.class);
        assertTrue(shows(cx, R.id.tv_shbzh, "330502198505050022"));
        assertFalse(shown(cx, R.id.ll_error));

        // Each press of next stops at the first missing or invalid field, so the toasts arrive in
        // screen order: insure time, then phone, then insuring unit.
        click(cx, R.id.btn_next);
        assertTrue(toast("请选择参保时间"));
        pick(cx, R.id.rl_cbsj, "2027年度");
        // A 10-digit number is refused with the app's own 11-digit hint string; the 11-digit one
        // on the next step is accepted.
        type(cx, R.id.et_lxdh, "1391234567");
        click(cx, R.id.btn_next);
        assertTrue(toast(cx.getString(R.string.hint_phone_11_number)));
        type(cx, R.id.et_lxdh, "13912345678");
        click(cx, R.id.btn_next);
        assertTrue(toast("请选择参保单位"));

        // The newest dialog is noted before the click so dialogAfter returns only the area dialog
        // this click opens.
        Dialog before = ShadowDialog.getLatestDialog();
        click(cx, R.id.rl_cbdw);
        Dialog area = dialogAfter(before);
        pickIn(area, "月河街道");
        // Town and village are picked in the same dialog, and the unit text is their names joined
        // with nothing between them.
        pickIn(area, "馆驿河头社区");
        assertEquals("月河街道馆驿河头社区", text(cx, R.id.tv_cbdw));
        pick(cx, R.id.rl_jffs, "银行代扣");
        pick(cx, R.id.rl_rylb, category);
        pick(cx, R.id.rl_mjlb, exemption);
        click(cx, R.id.btn_next);
        // next is the intent the screen tried to start; the caller builds the submit screen from
        // it with Forms.start.
        Intent next = shadowOf(cx).getNextStartedActivity();
        assertEquals(CxjmcbSubmitActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JsonObject lastRecord(Server s) {
        // Walks the whole array and keeps the final element, the most recently added record; an
        // empty array leaves last null and the call throws.
        JsonElement last = null;
        for (JsonElement e : s.obj("forms").getAsJsonArray("cxjmcbRecords")) {
            last = e;
        }
        return last.getAsJsonObject();
    }

    @Test
    public void enrolmentIsCheckedThenSubmittedWithThePhotosItsCategoriesNeed() throws Exception {
        Server s = Forms.signedIn("13800000002", "A00000003");
        Intent next = stepOne("其他居民", "低保边缘户");
        // Picking "2027年度" is passed on as the bare year, and the chosen area goes on as the cun
        // extra.
        assertEquals("2027", next.getStringExtra("insureTime"));
        assertEquals("330502001002", next.getStringExtra("cun"));

        CxjmcbSubmitActivity sub = start(next);
        // Personnel 8 with exemption 07 asks for both pages of the low-income-margin certificate.
        assertTrue(shown(sub, R.id.ll_dbbyh) && !shown(sub, R.id.ll_dbz) && !shown(sub, R.id.ll_sbz));
        assertEquals("参保人身份证正面", text(sub, R.id.tv_idcard1));
        // Slots 2, 3 and 4 are given in every test here; this category and exemption also need
        // slots 7 and 8, and 8 is held back to trigger the missing-page toast.
        sub.setPickedImage(2, photo("a.jpg", Color.RED));
        sub.setPickedImage(3, photo("b.jpg", Color.GREEN));
        sub.setPickedImage(4, photo("c.jpg", Color.BLUE));
        sub.setPickedImage(7, photo("d.jpg", Color.YELLOW));
        click(sub, R.id.btn_submit);
        assertTrue(toast("请上传低保边缘户证最低生活保障金年审情况表"));

        sub.setPickedImage(8, photo("e.jpg", Color.CYAN));
        click(sub, R.id.btn_submit);
        Dialog done = dialogAfter(null);
        assertTrue(texts(done).contains("提交成功！"));
        JsonObject rec = lastRecord(s);
        assertEquals("A00000003", Server.str(rec, "siCardNo"));
        assertEquals("审核中", Server.str(rec, "declareStatus"));
        // The five photos given end up on the server as five names in this order.
        assertEquals("[\"sfzz\",\"sfzf\",\"cbrhk\",\"dbbyhzcy\",\"dbbyhzzdb\"]", rec.get("photos").toString());
        press(done, DialogInterface.BUTTON_POSITIVE);
        // Pressing OK on the success dialog closes the submit screen.
        assertTrue(sub.isFinishing());
    }

    @Test
    public void theServerRefusesACategoryThatDoesNotFitTheAge() throws Exception {
        Forms.signedIn("13800000002", "A00000003");
        CxjmcbSubmitActivity sub = start(stepOne("未成年人", "无"));
        // Personnel 1 is a guardian's application; exemption 00 needs no certificate.
        assertEquals("监护人身份证正面", text(sub, R.id.tv_idcard1));
        assertTrue(!shown(sub, R.id.ll_dbz) && !shown(sub, R.id.ll_dbbyh) && !shown(sub, R.id.ll_cjz));
        sub.setPickedImage(2, photo("a.jpg", Color.RED));
        click(sub, R.id.btn_submit);
        assertTrue(toast("请上传监护人身份证反面"));
        sub.setPickedImage(3, photo("b.jpg", Color.GREEN));
        sub.setPickedImage(4, photo("c.jpg", Color.BLUE));
        // All photos the screen asks for are present, so the submit reaches the server, which
        // checks the category against the person's age.
        click(sub, R.id.btn_submit);

        Dialog failed = dialogAfter(null);
        assertTrue(texts(failed).toString(), texts(failed).contains("人员类别“未成年人”与参保人年龄（41岁）不符"));
        // On the server's refusal the submit screen stays open so the user can change the
        // category.
        assertFalse(sub.isFinishing());
    }

    @Test
    public void aWorkingAgeResidentMustAddTheSocialInsuranceCertificate() throws Exception {
        Server s = Forms.signedIn("13800000002", "A00000003");
        // The working-age category adds ll_sbz to the required photos.
        CxjmcbSubmitActivity sub = start(stepOne("劳动年龄段居民", "无"));
        assertTrue(shown(sub, R.id.ll_sbz));
        sub.setPickedImage(2, photo("a.jpg", Color.RED));
        sub.setPickedImage(3, photo("b.jpg", Color.GREEN));
        sub.setPickedImage(4, photo("c.jpg", Color.BLUE));
        click(sub, R.id.btn_submit);
        assertTrue(toast("请上传社保证明"));
        // The refusal is on the screen only: the server still holds just the one record it started
        // with.
        assertEquals(1, s.obj("forms").getAsJsonArray("cxjmcbRecords").size());
    }

    @Test
    public void aPersonWhoMayNotEnrolGetsNoneOfThePreviousPersonsChoices() {
        Forms.signedIn("13800000001", "A00000002");
        CxjmcbActivity cx = start(CxjmcbActivity.class);
        assertTrue(shows(cx, R.id.tv_shbzh, "330501201201010033"));
        // The screen is first loaded for A00000002 and then switched to A00000001, who is refused
        // enrolment.
        Forms.switchTo(cx, "A00000001");
        assertTrue(shows(cx, R.id.tv_error, "您已参加职工基本医疗保险，不能参加城乡居民医保"));
        assertEquals("330501199001010011", text(cx, R.id.tv_shbzh));
        Dialog before = ShadowDialog.getLatestDialog();
        click(cx, R.id.rl_cbsj);
        // The insure-time list must be empty after the switch, so no year kept from the previous
        // person can be picked.
        assertEquals(0, ((ListView) dialogAfter(before).findViewById(R.id.listview)).getCount());
    }

    @Test
    public void aTownWhoseVillagesFailToLoadOffersNoOtherTownsVillages() {
        Server s = Forms.signedIn("13800000002", "A00000003");
        CxjmcbActivity cx = start(CxjmcbActivity.class);
        assertTrue(shows(cx, R.id.tv_shbzh, "330502198505050022"));
        Dialog before = ShadowDialog.getLatestDialog();
        click(cx, R.id.rl_cbdw);
        Dialog area = dialogAfter(before);
        pickIn(area, "月河街道");
        View villages = area.findViewById(R.id.rl_village);
        // Villages load from the server after the town is picked, so the village row appears only
        // once that reply arrives.
        assertTrue(TestServer.waitFor(() -> villages.getVisibility() == View.VISIBLE));
        click(area.findViewById(R.id.rl_town));
        // Meanwhile 八里店镇 is merged away, so its villages are refused.
        s.obj("forms").getAsJsonArray("towns").remove(1);
        pickIn(area, "八里店镇");
        assertTrue(toast("请选择乡镇（街道）"));
        // The refusal hides the village row again, so no village loaded for the earlier town can
        // be chosen.
        assertEquals(View.GONE, villages.getVisibility());
    }

    private static List<CxjmcbRecordVOListBean> records(XListView list) {
        // Collects only adapter items that are record beans, skipping items of any other type; a
        // null adapter yields an empty list.
        List<CxjmcbRecordVOListBean> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CxjmcbRecordVOListBean) {
                out.add((CxjmcbRecordVOListBean) list.getAdapter().getItem(i));
            }
        }
        return out;
    }

    @Test
    public void recordsShowEachPersonsApplications() {
        Forms.signedIn("13800000001", "A00000002");
        CxjmcbActivity cx = start(CxjmcbActivity.class);
        assertTrue(shows(cx, R.id.tv_name, "王五"));
        click(cx, R.id.iv_submit);
        CxjmcbRecordActivity rec = start(shadowOf(cx).getNextStartedActivity());
        XListView list = rec.findViewById(R.id.listview);
        // The list fills after an asynchronous load, so the test polls until exactly one record is
        // present.
        assertTrue(TestServer.waitFor(() -> records(list).size() == 1));
        assertEquals("审核不通过", records(list).get(0).getDeclareStatus());
        assertEquals("户口本照片不清晰，请重新提交", records(list).get(0).getDeclareMessage());
        assertFalse(shown(rec, R.id.ll_norecord));

        // Someone never enrolled: the server has no records, and neither does the screen.
        Forms.signedIn("13800000001", "A00000001");
        CxjmcbActivity other = start(CxjmcbActivity.class);
        // 张三 pays staff insurance: the server says why he can't enrol.
        assertTrue(shows(other, R.id.tv_error, "您已参加职工基本医疗保险，不能参加城乡居民医保"));
        click(other, R.id.iv_submit);
        CxjmcbRecordActivity none = start(shadowOf(other).getNextStartedActivity());
        // With no records, the empty-list view ll_norecord becomes visible once the load finishes.
        assertTrue(TestServer.waitFor(() -> shown(none, R.id.ll_norecord)));
    }
}
