/*
 * Fixed set of the four bottom tabs on the main screen. Each tab pairs a string resource, an icon
 * drawable and the fragment class to show. The index in the class comment follows declaration
 * order, so reordering the constants changes every ordinal-based index.
 */
package com.security.huzhou.ui;

import com.security.huzhou.R;
import com.security.huzhou.fragment.tab.IndexFragment;
import com.security.huzhou.fragment.tab.MineFragment;
import com.security.huzhou.fragment.tab.NewsFragment;
import com.security.huzhou.fragment.tab.ServiceFragment;

/**
 * 主页底部的四个tab：0 首页，1 服务，2 人社动态，3 我的
 */
public enum MainTab {

    INDEX(R.string.tab_index, R.drawable.tab_icon_index, IndexFragment.class),
    SERVICE(R.string.tab_service, R.drawable.tab_icon_service, ServiceFragment.class),
    NEWS(R.string.tab_news, R.drawable.tab_icon_news, NewsFragment.class),
    MINE(R.string.tab_mine, R.drawable.tab_icon_mine, MineFragment.class);

    /**
     * Set once by the constructor and only read through the getters. clz is a Class, not a
     * fragment instance.
     */
    private int resName;
    private int resIcon;
    private Class<?> clz;

    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
