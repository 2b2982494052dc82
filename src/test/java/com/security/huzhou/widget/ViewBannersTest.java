/*
 * Tests ViewBanners, the home carousel, by putting it in a plain activity and feeding it
 * BannerInfo entries through initData. The shown helper builds the view, adds two banners to a
 * list the caller owns and idles the looper so the pager has its pages. The first test taps a page
 * and reads the started intent, then waits for the automatic turn and checks that the turning
 * stops while the view is detached and starts again once it is back. The second test calls
 * initData again with fewer banners and checks that the old pages are gone.
 */
package com.security.huzhou.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.ui.indexwebview.BannerWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home carousel: one page per banner, turning by itself, a tap opening the banner's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewBannersTest {

    /**
     * BannerInfo with only the title and site URL set, the two values a tap passes on.
     */
    private static BannerInfo banner(String title, String url) {
        BannerInfo info = new BannerInfo();
        info.setBannerTitle(title);
        info.setSiteUrl(url);
        return info;
    }

    /** Two banners in a ViewBanners that is the activity's content. */
    private static ViewBanners shown(Activity activity, List<BannerInfo> list) {
        // The list is filled by this method, so the caller's own list holds both banners and can
        // be sliced afterwards.
        ViewBanners banners = new ViewBanners(activity);
        activity.setContentView(banners);
        list.add(banner("医保电子凭证上线", "https://127.0.0.1/h5/banner/ecert.html"));
        list.add(banner("城乡居民参保缴费开始", "https://127.0.0.1/h5/banner/cxjm.html"));
        banners.initData(Glide.with(activity), list);
        // Idling lets the pager create its pages before the test reads its children.
        ShadowLooper.idleMainLooper();
        return banners;
    }

    @Test
    public void carouselAdvancesAndTapOpensBannerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BannerInfo> list = new ArrayList<>();
        ViewBanners banners = shown(activity, list);

        final ViewPager pager = banners.findViewById(R.id.vp_banners);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The page shown first is the first banner; a tap opens its page.
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://127.0.0.1/h5/banner/ecert.html", intent.getStringExtra("url"));
        assertEquals("医保电子凭证上线", intent.getStringExtra("title"));

        // It turns to the next banner by itself, the first time after about two seconds.
        assertTrue(TestServer.waitFor(() -> pager.getCurrentItem() == 1));

        // Taken off the screen it stops turning; put back, it turns again.
        activity.setContentView(new FrameLayout(activity));
        // The view is detached at item 1; with two pages the next turn would give 0, so a wait
        // that never sees 0 shows the turning stopped.
        assertFalse(TestServer.waitFor(() -> pager.getCurrentItem() == 0));
        activity.setContentView(banners);
        // Put back, it moves from item 1 to item 0, which shows it turning again and wrapping
        // round past the last page.
        assertTrue(TestServer.waitFor(() -> pager.getCurrentItem() == 0));
    }

    /** Fewer banners than before (the server's answer after the cached ones): one page each. */
    @Test
    public void fewerBannersReplaceThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BannerInfo> list = new ArrayList<>();
        ViewBanners banners = shown(activity, list);

        // subList(1, 2) holds only the second banner.
        banners.initData(Glide.with(activity), list.subList(1, 2));
        ShadowLooper.idleMainLooper();
        ViewPager pager = banners.findViewById(R.id.vp_banners);
        assertEquals(1, pager.getAdapter().getCount());
        // One child as well as a count of one shows the first call's two pages were removed, not
        // kept beside the new one.
        assertEquals(1, pager.getChildCount());
        pager.getChildAt(0).performClick();
        assertEquals("城乡居民参保缴费开始", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
