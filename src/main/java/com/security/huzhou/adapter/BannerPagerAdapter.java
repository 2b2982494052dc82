/*
 * Pages a ViewPager through a list of banner views, handing each view itself to the pager as the
 * page key, so adding, removing and matching pages all work on the same view objects.
 */
package com.security.huzhou.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.security.huzhou.widget.ViewBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<ViewBanner> banners = new ArrayList<>();

    public BannerPagerAdapter(List<ViewBanner> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(banners.get(position));
        return banners.get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and re-add all pages whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
