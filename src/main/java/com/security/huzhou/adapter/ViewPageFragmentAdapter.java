/*
 * State-saving fragment pager base that only forwards the FragmentManager; subclasses supply
 * getItem and getCount.
 */
package com.security.huzhou.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * ViewPager 的 Fragment 适配器，页面由子类提供
 */
public abstract class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    public ViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
