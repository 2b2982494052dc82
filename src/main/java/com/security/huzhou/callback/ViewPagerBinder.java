/*
 * Attaches to an Android ViewPager and, because it is itself an OnPageChangeListener, receives
 * that pager's page events. Implementers can also take one more page-change listener, refresh
 * after the data changes and select a page by position.
 */
package com.security.huzhou.callback;

import android.support.v4.view.ViewPager;

/**********************************************
 * 文 件 名: ViewPagerBinder
 * 功能描述: (回调pagerbinder)
 ***********************************************/
public interface ViewPagerBinder extends ViewPager.OnPageChangeListener {

    void bindViewPager(ViewPager viewPager);

    void bindViewPager(ViewPager viewPager, int frameResId);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

    void setCurrentItem(int position);
}
