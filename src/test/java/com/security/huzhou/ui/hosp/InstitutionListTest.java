/*
 * Drives the hospital, pharmacy, service-branch and booking list screens under Robolectric against
 * the server from TestServer, and checks what rows each list holds after loading, filtering,
 * searching and paging. Each test builds a screen, waits for the first page, then acts on it
 * through the same entry points a user or the list widget would use: filter tabs, the search box's
 * IME action, onLoadMore/onLoadmore and onRefresh. names reads the adapter's data rows, while
 * shownRows counts the row views actually on screen, so a test can tell stale rows from cleared
 * data. The server field is shared by the tests and helpers, and it is replaced when a test
 * restarts the server.
 */
package com.security.huzhou.ui.hosp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Hospital, pharmacy, service branch and booking lists against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionListTest {

    private Server server;

    @Before
    public void setUp() {
        // A fresh server per test keeps rows added by one test out of the next. The static flag
        // and the User singleton are reset here because they outlive each test.
        server = TestServer.fresh();
        AppContext.isLoad = false;
        User u = User.getInstance();
        // Clearing the session makes the booking screen start without a signed-in user unless a
        // test sets one itself.
        u.setS(null);
        u.setLatitude("30.8700");
        u.setLongitude("120.0950");
    }

    /**
     * Returns the institution names held by the adapter between any header and footer views. Every
     * item in that range must be an InstDetailListEntity, or the cast fails.
     */
    static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        // The loop starts after the headers and stops before the footers. With one header, 12 data
        // rows and one footer, the adapter count is 14 and i runs over 1..12.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            out.add(((HospDetailsInfo.DataInfo.InstDetailListEntity) lv.getItemAtPosition(i)).getInstName());
        }
        return out;
    }

    /** Opens a filter tab and picks the entry with that name from its drop-down list. */
    static void pick(View tab, String name) {
        tab.performClick();
        // The tab click opens a PopupWindow, and the latest one recorded by Robolectric is the
        // drop-down just shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_popupwindow);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view for index i only to read its label. The same view is then
            // passed to performItemClick, so the list's click listener sees a real row.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_order_filter_item)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Reached only when no entry's text matches, so a renamed filter fails loudly instead of
        // leaving the list unfiltered.
        throw new AssertionError("no filter entry " + name);
    }

    static void search(EditText box, String text) {
        box.setText(text);
        // The search runs from the editor action listener, not from text changes, so setText alone
        // would not reload the list.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lets the next frames draw, then counts the institution rows the list shows. */
    static int shownRows(ListView lv) {
        // Idling 100 ms lets the list lay out again after an adapter change. Without it, the old
        // child views would still be counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int n = 0;
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Only children that contain the institution-name view count, so header, footer and
            // loading rows add nothing.
            n += lv.getChildAt(i).findViewById(R.id.hosp_name) != null ? 1 : 0;
        }
        return n;
    }

    /** n more institutions of the type in 长兴县 (bookable ones when type is "1"). */
    void add(String type, int n) {
        for (int i = 1; i <= n; i++) {
            com.google.gson.JsonObject h = new com.google.gson.JsonObject();
            // The ids repeat for the same type and i. Calling add twice on one server gives
            // duplicate instIds.
            h.addProperty("instId", "X" + type + i);
            h.addProperty("instType", type);
            h.addProperty("regFlag", "1");
            h.addProperty("instName", "长兴测试机构" + type + "-" + i);
            h.addProperty("areaCode", "330522");
            h.addProperty("address", "长兴县测试路" + i + "号");
            // The latitude is built by string concatenation, not arithmetic: i=1 gives "31.01" and
            // i=10 gives "31.010".
            h.addProperty("latitude", "31.0" + i);
            h.addProperty("longitude", "119.9");
            // Appends to the current server's institutions list, so it must run after any server
            // swap it is meant to affect.
            server.list("institutions").add(h);
        }
    }

    /** With the server down, load-more fails; the next load-more asks for that page again. */
    void nextPageAfterFailure(XListView lv, XListView.IXListViewListener screen, String type, int added, int all) {
        // Expects a full first page of 12 before the failure, so the retried call must ask for
        // page two.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 12));
        // The toast record is reset so the wait below can only match a toast raised by this failed
        // load-more.
        ShadowToast.reset();
        server.stop();
        screen.onLoadMore();
        assertTrue(TestServer.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())));
        // Reassigns the field so that the add call below and later tests in the same method use
        // the running server. The rows are added again on it.
        server = TestServer.get();
        add(type, added);
        screen.onLoadMore();
        // all is the base count plus added. For pharmacies that is 3 + 10 = 13: 12 on the first
        // page and 1 on the retried second page. For hospitals added is 0 and all is 14.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == all));
    }

    @Test
    public void hospitalsFilterByAreaAndTypeAndOpenTheDetail() {
        DingDianHospitalActivity a = Robolectric.buildActivity(DingDianHospitalActivity.class).setup().get();
        XListView lv = a.findViewById(R.id.xlv_dingdianhosp);
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 12));
        assertEquals("湖州市中心医院", names(lv).get(0));
        assertEquals("全部", ((TextView) a.findViewById(R.id.tv_tab_type)).getText().toString());

        // Area is picked before type, and the list is expected to apply both, leaving 3 rows.
        pick(a.findViewById(R.id.tv_tab_order), "长兴县");
        pick(a.findViewById(R.id.tv_tab_type), "基层卫生院");
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 3));
        assertTrue(names(lv).contains("长兴县和平镇卫生院"));
        assertTrue(!names(lv).contains("长兴县人民医院"));

        // The first data row sits just after the headers. Its child index equals its adapter
        // position while the list is scrolled to the top.
        int pos = lv.getHeaderViewsCount();
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HospitalHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The hospital list sends type "1" to the detail screen, along with the clicked row's
        // instId.
        assertEquals("1", next.getStringExtra("type"));
        HospDetailsInfo.DataInfo.InstDetailListEntity first =
                (HospDetailsInfo.DataInfo.InstDetailListEntity) lv.getItemAtPosition(pos);
        assertEquals(first.getInstId(), next.getStringExtra("instId"));
    }

    @Test
    public void hospitalPagesEndAtTheLastPage() {
        DingDianHospitalActivity a = Robolectric.buildActivity(DingDianHospitalActivity.class).setup().get();
        XListView lv = a.findViewById(R.id.xlv_dingdianhosp);
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 12));
        a.onLoadMore();
        // 12 on the first page plus 2 on the second gives 14. Because the second page is short, it
        // also raises the last-page toast.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 14));
        assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.onLoadMore();
        // A plain idle is used here, not a wait, because nothing new should arrive. The count
        // stays at 14 and the toast repeats.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(14, names(lv).size());
        assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pharmaciesSearchByKeyword() {
        DingDianPharmacyActivity a = Robolectric.buildActivity(DingDianPharmacyActivity.class).setup().get();
        XListView lv = a.findViewById(R.id.dingdian_phar_listView);
        // The pharmacy list starts with 3 rows, all on one page.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 3));
        assertEquals("湖州众安大药房", names(lv).get(0));
        search(a.findViewById(R.id.et_hos_search), "南浔");
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 1));
        assertEquals("南浔康宁药店", names(lv).get(0));
    }

    @Test
    public void serviceBranchSearchThatFindsNothingShowsNoData() {
        ServiceBranchActivity a = Robolectric.buildActivity(ServiceBranchActivity.class).setup().get();
        XListView lv = a.findViewById(R.id.xlv_service_branch);
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 3));
        search(a.findViewById(R.id.et_hos_search), "不存在的网点");
        EmptyLayout empty = a.findViewById(R.id.error_layout);
        assertTrue(TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        // Both checks are needed: the adapter must be empty, and no old row view may stay drawn
        // behind the empty layout.
        assertEquals(0, names(lv).size());
        assertEquals(0, shownRows(lv));
    }

    @Test
    public void emptyFirstPageClearsTheShownRows() {
        DingDianHospitalActivity h = Robolectric.buildActivity(DingDianHospitalActivity.class).setup().get();
        XListView hl = h.findViewById(R.id.xlv_dingdianhosp);
        assertTrue(TestServer.waitFor(() -> names(hl).size() == 12));
        // Rows must be on screen first, so the later zero proves that they were cleared and not
        // that they were never drawn.
        assertTrue(shownRows(hl) > 0);
        search(h.findViewById(R.id.et_hos_search), "不存在的医院");
        assertTrue(TestServer.waitFor(() -> h.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        assertEquals(0, shownRows(hl));

        // The booking screen reads the session at start, so it is set before the activity is
        // built.
        User.getInstance().setS(server.newSession("13800000001"));
        GuaHaoHospitalActivity g = Robolectric.buildActivity(GuaHaoHospitalActivity.class).setup().get();
        ListView gl = g.findViewById(R.id.dingdian_hosp_listView);
        assertTrue(TestServer.waitFor(() -> names(gl).size() == 2));
        assertTrue(shownRows(gl) > 0);
        search(g.findViewById(R.id.et_hos_search), "不存在的医院");
        assertTrue(TestServer.waitFor(() -> g.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        assertEquals(0, shownRows(gl));
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        DingDianHospitalActivity h = Robolectric.buildActivity(DingDianHospitalActivity.class).setup().get();
        XListView hl = h.findViewById(R.id.xlv_dingdianhosp);
        // Hospitals need no extra rows: the 14 already there span two pages.
        nextPageAfterFailure(hl, h, "1", 0, 14);

        // Ten more pharmacies are added before the screen loads, so its first page fills to 12 and
        // a second page exists.
        add("2", 10);
        DingDianPharmacyActivity p = Robolectric.buildActivity(DingDianPharmacyActivity.class).setup().get();
        XListView pl = p.findViewById(R.id.dingdian_phar_listView);
        nextPageAfterFailure(pl, p, "2", 10, 13);

        add("3", 10);
        ServiceBranchActivity b = Robolectric.buildActivity(ServiceBranchActivity.class).setup().get();
        XListView bl = b.findViewById(R.id.xlv_service_branch);
        nextPageAfterFailure(bl, b, "3", 10, 13);
    }

    @Test
    public void bookingListShowsBookableHospitalsOfTheUsersArea() {
        String s = server.newSession("13800000001");
        User.getInstance().setS(s);
        GuaHaoHospitalActivity a = Robolectric.buildActivity(GuaHaoHospitalActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.dingdian_hosp_listView);
        // 13800000001's own area is 吴兴区 (330502): its two bookable hospitals.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 2));
        // The area tab starts on the user's own area, which decides the first request.
        assertEquals("吴兴区", ((TextView) a.findViewById(R.id.tv_tab_order)).getText().toString());

        pick(a.findViewById(R.id.tv_tab_order), "全部");
        // Choosing all areas widens the list from 2 to 6 bookable hospitals.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 6));
        search(a.findViewById(R.id.et_hos_search), "安吉");
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 1));
        assertEquals("安吉县人民医院", names(lv).get(0));
    }

    @Test
    public void bookingListPagesAfterAllAreasIsRefreshed() {
        // Eleven extra bookable hospitals make 6 + 11 = 17 across all areas: a page of 12, then 5.
        add("1", 11);
        User.getInstance().setS(server.newSession("13800000001")); // own area 吴兴区 is the default
        GuaHaoHospitalActivity a = Robolectric.buildActivity(GuaHaoHospitalActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.dingdian_hosp_listView);
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 2));
        pick(a.findViewById(R.id.tv_tab_order), "全部");
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 12));
        // The item object is kept so the wait below can tell that the refresh replaced the rows
        // instead of leaving them.
        Object first = lv.getItemAtPosition(0);
        a.onRefresh();
        // Idling a full second lets any delayed refresh-complete callback run before the next
        // load-more.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(TestServer.waitFor(() -> lv.getItemAtPosition(0) != first && names(lv).size() == 12));
        a.onLoadmore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the refresh, load-more must ask for page two, so the count grows to 12 + 5 = 17.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 17));
    }

    @Test
    public void newBookingSearchAfterPagingStartsAtTheFirstPage() {
        add("1", 11);
        // setUp left no session, and the first page already holds 12 of the 17 rows, so this list
        // starts on all areas.
        GuaHaoHospitalActivity a = Robolectric.buildActivity(GuaHaoHospitalActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.dingdian_hosp_listView);
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 12));
        a.onLoadmore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 17));
        search(a.findViewById(R.id.et_hos_search), "安吉");
        // After paging to 17, a new search must start again from page one. Otherwise the single
        // match would be appended to the old rows or skipped.
        assertTrue(TestServer.waitFor(() -> names(lv).size() == 1));
        assertEquals("安吉县人民医院", names(lv).get(0));
    }
}
