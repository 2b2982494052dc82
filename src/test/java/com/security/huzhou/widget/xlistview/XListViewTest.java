/*
 * Drives an XListView over three fixed rows with hand-made touch events and footer clicks,
 * counting the listener's refresh and load-more calls. A short drag must not refresh, while a long
 * drag in steps does, once. The footer, found as the parent of its hint text, must start one load
 * per stopLoadMore: a second click while loading is ignored.
 */
package com.security.huzhou.widget.xlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.security.huzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Pull down past the header refreshes; the footer loads the next page, once until stopLoadMore.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /**
     * Calls to onRefresh, counted by the listener.
     */
    private int refreshes;
    /**
     * Calls to onLoadMore, counted by the listener.
     */
    private int loads;

    /**
     * Sends one touch at x = 100 and the given y straight to the view, then recycles the event.
     */
    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullRefreshesAndFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("甲", "乙", "丙")));
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // A short pull springs back without refreshing.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // A 20 px drag from y 10 to 30.
        touch(list, MotionEvent.ACTION_MOVE, 30);
        touch(list, MotionEvent.ACTION_UP, 30);
        assertEquals(0, refreshes);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Ten moves of 40 px take the finger from 10 down to 400, far past the header.
        for (int y = 40; y <= 400; y += 40) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
        // Ends the refresh before the footer part, so the two states do not overlap.
        list.stopRefresh();

        View footer = (View) list.findViewById(R.id.xlistview_footer_hint_textview).getParent();
        footer.performClick();
        // The second click comes while the first load is still running, so the count stays at 1.
        footer.performClick();
        assertEquals(1, loads);
        list.stopLoadMore();
        // After stopLoadMore the footer starts a load again, giving 2.
        footer.performClick();
        assertEquals(2, loads);
    }
}
