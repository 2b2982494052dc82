/*
 * Abstract base for fragments built around a ViewPager, its adapter and an error layout.
 * onCreateView logs the concrete subclass name and returns mRootView, which nothing here assigns,
 * so a subclass must set it first; onViewCreated then restores the saved pager page.
 */
package com.security.huzhou.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.security.huzhou.adapter.ViewPageFragmentAdapter;
import com.security.huzhou.ui.EmptyLayout;

public abstract class BaseViewPagerFragment extends BaseFragment {
    protected View mRootView;
    protected ViewPager mViewPager;
    protected EmptyLayout mErrorLayout;
    protected ViewPageFragmentAdapter mAdapter;

    public BaseViewPagerFragment() {
    }

    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String simpleFragmentName = this.getClass().getSimpleName();
        Log.e("simpleFragmentName", simpleFragmentName);
        return mRootView;
    }

    abstract protected void bindAdapter(ViewPageFragmentAdapter adapter);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // restore the page that was shown before
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when "position" is absent, so the pager falls back to the
            // first page; mViewPager must already be non-null here.
            int position = savedInstanceState.getInt("position");
            mViewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
