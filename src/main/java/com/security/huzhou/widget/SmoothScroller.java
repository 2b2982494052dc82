/*
 * A decelerating Scroller that ignores any requested duration and always scrolls over a fixed 800
 * ms. bingViewPager installs it in a ViewPager by writing the pager's private mScroller field
 * through reflection.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 放慢ViewPager翻页速度的Scroller，通过反射替换ViewPager的mScroller
 */
public class SmoothScroller extends Scroller {

    private int duration = 800;

    public SmoothScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    public void bingViewPager(ViewPager viewPager) {
        try {
            // If the field is missing or cannot be written, the exception is caught and the pager
            // keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            // 取不到时保持ViewPager原来的翻页速度
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored; the fixed field value is always used.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
