/*
 * Covers the drug search screen, the per-drug pharmacy list and the standard price list against a
 * fresh server. setUp signs the user out and fixes a position, so distance sorting gives a stable
 * order. The search tests read typed adapter items to tell the hot-search list from search
 * results, since both share one ListView. Some tests change server data between requests, and one
 * stops the server to make a next-page request fail and then retries it.
 */
package com.security.huzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.DrugDetailsInfo;
import com.security.huzhou.bean.DrugSearchInfo;
import com.security.huzhou.bean.HotSearchInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.drugprice.DrugListActivity;
import com.security.huzhou.ui.drugprice.DrugPriceDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Drug search, the pharmacies that stock a drug, and the standard price list. */
@RunWith(RobolectricTestRunner.class)
public class DrugTest {

    /**
     * Replaced after a test stops the server, so later steps use the running one.
     */
    private Server server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Signed out with a fixed position, so distances, and with them the nearest-first order,
        // are the same every run.
        User.getInstance().setS(null);
        User.getInstance().setLatitude("30.8700");
        User.getInstance().setLongitude("120.1000");
    }

    static void search(EditText box, String text) {
        box.setText(text);
        // Fires the IME search action, as pressing search on the keyboard does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads the pharmacy names in the adapter's current order.
     */
    static List<String> pharmacies(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((DrugDetailsInfo.DataBean.DrugListBean) lv.getAdapter().getItem(i)).getInstName());
        }
        return out;
    }

    @Test
    public void hotDrugLeadsToResultsAndResultToItsPharmacies() {
        DrugSearchActivity a = Robolectric.buildActivity(DrugSearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_search);
        assertTrue(TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1));
        // Row 0 of the hot list is the title row, stored as a hot-search item like the entries
        // below it.
        assertEquals("热门搜索", ((HotSearchInfo.DataBean) lv.getAdapter().getItem(0)).getDrugName());
        assertEquals("阿莫西林胶囊", ((HotSearchInfo.DataBean) lv.getAdapter().getItem(1)).getDrugName());

        // Tapping a hot entry searches for it; the list then holds result items instead of hot
        // items.
        lv.performItemClick(null, 1, 1);
        assertTrue(TestServer.waitFor(() -> lv.getAdapter().getCount() == 2
                && lv.getAdapter().getItem(0) instanceof DrugSearchInfo.Data.drugListInfo));
        lv.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DrugDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The result opens details keyed by its trade code.
        assertEquals("T0011", detail.getStringExtra("tradeCode"));

        DrugDetailsActivity d = Robolectric.buildActivity(DrugDetailsActivity.class, detail).setup().get();
        ListView stores = d.findViewById(R.id.lv_drug_list);
        // In stock only, nearest first: P002 has none left.
        assertTrue(TestServer.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2));
        // Of the two in-stock pharmacies, this one is nearest to the position set in setUp.
        assertEquals("湖州众安大药房", pharmacies(stores).get(0));
        assertTrue(TestServer.waitFor(() -> "青霉素类抗生素，用于敏感菌所致的呼吸道、泌尿道感染。"
                .equals(((TextView) d.findViewById(R.id.tv_details)).getText().toString())));
        assertEquals("阿莫西林胶囊", ((TextView) d.findViewById(R.id.tv_drug)).getText().toString());
    }

    @Test
    public void pharmaciesSortByPriceAndShowOutOfStockWhenAsked() {
        // The details screen is started directly with the extras a search result would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugDetailsActivity.class)
                .putExtra("drugCode", "D005").putExtra("drugName", "蒙脱石散").putExtra("tradeCode", "T0051")
                .putExtra("tradeName", "思密达").putExtra("drugType", "1").putExtra("drugTypeColor", "#34B36B")
                .putExtra("specifications", "3g*10袋").putExtra("dosageForm", "散剂");
        DrugDetailsActivity d = Robolectric.buildActivity(DrugDetailsActivity.class, intent).setup().get();
        ListView stores = d.findViewById(R.id.lv_drug_list);
        assertTrue(TestServer.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2));

        d.findViewById(R.id.rb_sort_price).performClick();
        // The first order may already match, so wait for this answer before asking for the next.
        assertTrue(TestServer.waitFor(() -> d.getProgressDialog() == null
                && "湖州众安大药房".equals(pharmacies(stores).get(0))));
        assertEquals("南浔康宁药店", pharmacies(stores).get(1));
        // A second click on the price sort reverses it.
        d.findViewById(R.id.rb_sort_price).performClick();
        assertTrue(TestServer.waitFor(() -> "南浔康宁药店".equals(pharmacies(stores).get(0))));

        // Including out-of-stock pharmacies adds a third row, which sorts last.
        d.findViewById(R.id.rb_whether_res).performClick();
        assertTrue(TestServer.waitFor(() -> stores.getAdapter().getCount() == 3));
        assertEquals("南浔康宁药店", pharmacies(stores).get(0));
        assertEquals("长兴同仁堂药店", pharmacies(stores).get(2));
    }

    @Test
    public void inStockFilterWithNoStockLeavesNoStaleRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugDetailsActivity.class)
                .putExtra("drugCode", "D002").putExtra("drugName", "布洛芬缓释胶囊").putExtra("tradeCode", "T0021")
                .putExtra("tradeName", "芬必得").putExtra("drugType", "2").putExtra("drugTypeColor", "#2A9BF0")
                .putExtra("specifications", "0.3g*20粒").putExtra("dosageForm", "胶囊剂");
        DrugDetailsActivity d = Robolectric.buildActivity(DrugDetailsActivity.class, intent).setup().get();
        ListView stores = d.findViewById(R.id.lv_drug_list);
        assertTrue(TestServer.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1));
        // Empties the stock of the one pharmacy listed, then asks again by distance.
        server.list("drugStock").get(4).getAsJsonObject().addProperty("stock", 0);
        d.findViewById(R.id.rb_sort_distance).performClick();
        // The list must drop to zero rows rather than keep the earlier one.
        assertTrue(TestServer.waitFor(() -> stores.getAdapter().getCount() == 0));
    }

    @Test
    public void searchThatFindsNothingShowsNoData() {
        DrugSearchActivity a = Robolectric.buildActivity(DrugSearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_search);
        EmptyLayout empty = a.findViewById(R.id.error_layout);
        assertTrue(TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1));
        // Straight from the hot list: no hot row is left to tap.
        search(a.findViewById(R.id.et_search), "没有这种药");
        assertTrue(TestServer.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE));
        assertEquals(0, lv.getAdapter().getCount());
        search(a.findViewById(R.id.et_search), "布洛芬");
        assertTrue(TestServer.waitFor(() -> lv.getAdapter().getCount() == 1
                && lv.getAdapter().getItem(0) instanceof DrugSearchInfo.Data.drugListInfo));
        // A second empty search after real results must clear those results too.
        search(a.findViewById(R.id.et_search), "没有这种药");
        assertTrue(TestServer.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE));
        assertEquals(0, lv.getAdapter().getCount());
        // Lays the list out again with no rows, which must not fail.
        lv.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void hotTitleAndEntriesKeepTheirOwnLookWhenScrolled() {
        DrugSearchActivity a = Robolectric.buildActivity(DrugSearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_search);
        assertTrue(TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 6));
        // Gives the list a real size, 320 by 150, so it makes child views and can recycle them on
        // scroll.
        lv.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(150, android.view.View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 320, 150);
        // Child 1 is the first entry, whose text size is the look every entry must keep.
        float entrySize = ((TextView) lv.getChildAt(1).findViewById(R.id.tv_drug)).getTextSize();
        // Scrolling one pixel past the title row's height moves it off screen, so its view is
        // recycled for an entry.
        lv.scrollListBy(lv.getChildAt(0).getHeight() + 1); // the title row scrolls off and is recycled
        assertTrue(lv.getFirstVisiblePosition() > 0);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Every visible row, recycled ones included, must use the entry text size.
            assertEquals(entrySize, ((TextView) lv.getChildAt(i).findViewById(R.id.tv_drug)).getTextSize(), 0.01);
        }
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        // Thirteen drugs make a second page: the first page shows 12, and the thirteenth only
        // arrives with the next page.
        Runnable thirteen = () -> {
            for (int i = 1; i <= 13; i++) {
                com.google.gson.JsonObject d = new com.google.gson.JsonObject();
                d.addProperty("drugCode", "X" + i);
                d.addProperty("drugName", "测试片" + i);
                d.addProperty("tradeCode", "TX" + i);
                d.addProperty("drugType", "1");
                server.list("drugs").add(d);
            }
        };
        thirteen.run();
        DrugSearchActivity a = Robolectric.buildActivity(DrugSearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_search);
        assertTrue(TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1));
        search(a.findViewById(R.id.et_search), "测试片");
        assertTrue(TestServer.waitFor(() -> lv.getAdapter().getCount() == 12
                && lv.getAdapter().getItem(0) instanceof DrugSearchInfo.Data.drugListInfo));

        // With the server stopped, the page-2 request fails.
        server.stop(); // page 2 meets no server
        a.onLoadmore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The progress dialog is gone once the failed request is handled.
        assertTrue(TestServer.waitFor(() -> a.getProgressDialog() == null));
        // TestServer.get gives a running server, and the thirteen drugs are added to it again.
        server = TestServer.get();
        thirteen.run();
        // The same next page is asked for again and now brings the thirteenth row.
        a.onLoadmore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(TestServer.waitFor(() -> lv.getAdapter().getCount() == 13));
    }

    @Test
    public void standardPriceListSearchesAndOpensThePrice() {
        DrugListActivity a = Robolectric.buildActivity(DrugListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleView);
        // The price list shows six drugs before any search.
        assertTrue(TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6));
        search(a.findViewById(R.id.et_search), "阿莫西林");
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2));
        // A RecyclerView makes no children until laid out, so child 0 exists only after this.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DrugPriceDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The price details are keyed by the drug code of the tapped row.
        assertEquals("YP0001", next.getStringExtra("drugCode"));

        DrugPriceDetailsActivity p = Robolectric.buildActivity(DrugPriceDetailsActivity.class, next).setup().get();
        TextView price = p.findViewById(R.id.tv_price);
        // Polled, because the price is filled in when the detail reply arrives.
        assertTrue(TestServer.waitFor(() -> "¥9.86".equals(price.getText().toString())));
        assertEquals("珠海联邦制药股份有限公司", ((TextView) p.findViewById(R.id.tv_qiye)).getText().toString());
    }
}
