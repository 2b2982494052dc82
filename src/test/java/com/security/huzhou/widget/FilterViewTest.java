/*
 * Checks that HosFilterView, filled from one AreaData, lists the areas and institution types in
 * drop-down popups and hands the tapped entry back through its two listeners. openList taps a tab,
 * picks up the latest PopupWindow Robolectric recorded and lays out its list so its rows exist to
 * click. The listeners store what they receive in the test's fields, and the asserts compare those
 * with the entries built here by identity, then check that the tab shows the chosen name.
 */
package com.security.huzhou.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.AreaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The filter bars drop down the server's areas / institution types and hand back the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {

    /**
     * Set by the area listener; null until an area row is tapped.
     */
    private AreaInfo.AreaData.AreaListEntity chosenArea;
    /**
     * Set by the type listener; null until a type row is tapped.
     */
    private AreaInfo.AreaData.LocateTypeListEntity chosenType;

    private static ListView openList(TextView tab) {
        tab.performClick();
        // Idling runs the click's posted work so the popup exists before it is looked up.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_popupwindow);
        // An unspecified measure followed by a 480 by 800 layout makes the list create its row
        // children, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void chosenAreaAndTypeAreHandedBack() {
        AreaInfo.AreaData.AreaListEntity all = new AreaInfo.AreaData.AreaListEntity();
        all.setAreaCode("");
        all.setAreaName("全部");
        AreaInfo.AreaData.AreaListEntity wuxing = new AreaInfo.AreaData.AreaListEntity();
        wuxing.setAreaCode("330502");
        wuxing.setAreaName("吴兴区");
        AreaInfo.AreaData.LocateTypeListEntity general = new AreaInfo.AreaData.LocateTypeListEntity();
        general.setLocateTypeCode("1");
        general.setLocateTypeName("综合医院");
        AreaInfo.AreaData data = new AreaInfo.AreaData();
        data.setAreaList(Arrays.asList(all, wuxing));
        data.setLocateTypeList(Arrays.asList(general));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HosFilterView view = new HosFilterView(activity);
        activity.setContentView(view);
        view.setOnFilterItemClickListener(item -> chosenArea = item);
        view.setOnFilterItemClickListenerRight(item -> chosenType = item);
        view.setFilterData(data, "", "全部");
        // The second call fills the type tab's data from the same AreaData.
        view.setFilterStringData(data, "", "");

        TextView areaTab = view.findViewById(R.id.tv_tab_order);
        ListView areas = openList(areaTab);
        assertEquals(2, areas.getAdapter().getCount());
        // Position 1 is the second area, wuxing.
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        // assertSame shows the listener receives the very entry that was put into the list.
        assertSame(wuxing, chosenArea);
        assertEquals("吴兴区", areaTab.getText().toString());

        TextView typeTab = view.findViewById(R.id.tv_tab_type);
        ListView types = openList(typeTab);
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertSame(general, chosenType);
        assertEquals("综合医院", typeTab.getText().toString());
    }
}
