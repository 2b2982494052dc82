/*
 * Exercises the out-of-town medical registration screen: field checks, the three-column region
 * picker, submission, and the server's checks on the result. Each test signs a mobile number in
 * for one card number, fills the form through the Forms helpers, and reads the stored
 * "medicalRecords" back from the server. The destination helper walks the picker dialog's view
 * tree to find its columns and its confirm view, so it depends on the columns appearing in layout
 * order. The last test changes server data mid-test and switches person, to show the form is
 * rebuilt from the new person alone.
 */
package com.security.huzhou.forms;

import static com.security.huzhou.forms.Forms.click;
import static com.security.huzhou.forms.Forms.dialogAfter;
import static com.security.huzhou.forms.Forms.pick;
import static com.security.huzhou.forms.Forms.press;
import static com.security.huzhou.forms.Forms.shows;
import static com.security.huzhou.forms.Forms.start;
import static com.security.huzhou.forms.Forms.texts;
import static com.security.huzhou.forms.Forms.toast;
import static com.security.huzhou.forms.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.security.huzhou.R;
import com.security.huzhou.ui.yidijiuyi.RecordYidijiuyiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Out-of-town medical registration. */
@RunWith(RobolectricTestRunner.class)
public class YidijiuyiTest {

    /** Picks a destination in the region picker: the named row of each column given, then 确定. */
    private static void destination(RecordYidijiuyiActivity yd, String... rows) {
        // Remembered so dialogAfter returns the picker this click opens, not a dialog already
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        click(yd, R.id.rl_zwd);
        Dialog picker = dialogAfter(before);
        List<View> views = new ArrayList<>();
        // Flattens the whole picker window, parents before children, so the ListViews come out in
        // left-to-right column order.
        all(picker.getWindow().getDecorView(), views);
        List<ListView> columns = new ArrayList<>();
        View ok = null;
        for (View v : views) {
            if (v instanceof ListView) columns.add((ListView) v);
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) ok = v;
        }
        // rows[c] is matched only in column c, so the arguments must run province, city, district;
        // passing fewer leaves later columns untouched.
        for (int c = 0; c < rows.length; c++) {
            ListView col = columns.get(c);
            for (int i = 0; i < col.getAdapter().getCount(); i++) {
                // A row matches on either its item's toString or its rendered label, since an
                // adapter item may print differently from what it shows; every matching row is
                // clicked, not just the first.
                if (rows[c].equals(col.getAdapter().getItem(i).toString())
                        || rows[c].equals(((TextView) col.getAdapter().getView(i, null, col)).getText().toString())) {
                    // A null view still fires the column's item listener with position and id i,
                    // which is what advances the next column.
                    col.performItemClick(null, i, i);
                }
            }
        }
        // Confirming applies the three selections to the destination field.
        click(ok);
    }

    /**
     * Pre-order walk: v is added before its children, and recursion covers nested groups of any
     * depth.
     */
    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aRegistrationIsCheckedThenStoredForTheChosenDestination() {
        Server s = Forms.signedIn("13800000001", "A00000002");
        RecordYidijiuyiActivity yd = start(RecordYidijiuyiActivity.class);
        assertTrue(shows(yd, R.id.tv_xz, "城乡居民基本医疗保险"));

        // Each submit with a gap shows its own toast in a fixed order: personnel category, address
        // type, phone, destination; each step fills just the field the last toast asked for.
        click(yd, R.id.btn_yidi);
        assertTrue(toast("请选择人员类别"));
        pick(yd, R.id.rl_rylb, "异地长期居住人员");
        click(yd, R.id.btn_yidi);
        assertTrue(toast("请选择地址类别"));
        click(yd, R.id.rl_yidi);
        type(yd, R.id.et_address, "杭州市西湖区文三路1号");
        // Ten digits are refused with the eleven-digit hint; the eleven-digit number below passes.
        type(yd, R.id.et_lxdh, "1381234567");
        click(yd, R.id.btn_yidi);
        assertTrue(toast(yd.getString(R.string.hint_phone_11_number)));
        type(yd, R.id.et_lxdh, "13812345678");
        click(yd, R.id.btn_yidi);
        assertTrue(toast("请选择转往的省市区"));
        destination(yd, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", Forms.text(yd, R.id.tv_zwd));

        click(yd, R.id.btn_yidi);
        Dialog done = dialogAfter(null);
        assertTrue(texts(done).contains("备案成功！"));
        // The first stored record is the one just submitted, since the list starts empty.
        JsonObject rec = s.obj("forms").getAsJsonArray("medicalRecords").get(0).getAsJsonObject();
        // The picked district is stored as a code rather than the name shown on screen.
        assertEquals("330106", Server.str(rec, "toAddressCode"));
        assertEquals("异地联系地址", Server.str(rec, "addressType"));
        assertEquals("2", Server.str(rec, "categoryPersonnel"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // The follow-up error quotes the record's stored time, so the screen reads it back from
        // the server.
        assertTrue(shows(yd, R.id.tv_error, "您已于" + Server.str(rec, "time") + "办理异地就医备案，无需重复办理"));
        // The destination field is emptied once the person is marked as registered.
        assertEquals("", Forms.text(yd, R.id.tv_zwd));
    }

    @Test
    public void aDestinationInTheInsuredCityIsRefused() {
        Server s = Forms.signedIn("13800000001", "A00000001");
        RecordYidijiuyiActivity yd = start(RecordYidijiuyiActivity.class);
        assertTrue(shows(yd, R.id.tv_xz, "职工基本医疗保险"));
        pick(yd, R.id.rl_rylb, "常驻异地工作人员");
        click(yd, R.id.rl_jiating);
        type(yd, R.id.et_address, "湖州市吴兴区人民路2号");
        type(yd, R.id.et_lxdh, "13800000001");
        destination(yd, "浙江省", "湖州市", "吴兴区");
        click(yd, R.id.btn_yidi);

        Dialog failed = dialogAfter(null);
        assertTrue(texts(failed).contains("备案失败！"));
        // The refusal names the insured area's code, so a destination inside that area is rejected
        // by the server, not by the form.
        assertTrue(texts(failed).contains("转往地须在参保地（330500）以外"));
        assertEquals(0, s.obj("forms").getAsJsonArray("medicalRecords").size());
    }

    @Test
    public void aPersonWhoMayNotRegisterKeepsNothingOfThePreviousPersonsForm() {
        Server s = Forms.signedIn("13800000001", "A00000002");
        RecordYidijiuyiActivity yd = start(RecordYidijiuyiActivity.class);
        assertTrue(shows(yd, R.id.tv_xz, "城乡居民基本医疗保险"));
        // 张三's staff medical insurance is suspended meanwhile.
        s.find("persons", "siCardNo", "A00000001").getAsJsonArray("insuDetailList").get(1).getAsJsonObject()
                .addProperty("insuStatus", "暂停缴费");
        Forms.switchTo(yd, "A00000001");
        assertTrue(shows(yd, R.id.tv_error, "您的医疗保险处于暂停缴费状态，不能办理异地就医备案"));
        assertEquals("330501199001010011", Forms.text(yd, R.id.tv_shbzh));
        assertEquals("职工基本医疗保险", Forms.text(yd, R.id.tv_xz));
        Dialog before = ShadowDialog.getLatestDialog();
        click(yd, R.id.rl_rylb);
        // The category picker opens with no rows, so nothing from the previous person's choices
        // can still be submitted.
        assertEquals(0, ((ListView) dialogAfter(before).findViewById(R.id.listview)).getCount());
    }
}
