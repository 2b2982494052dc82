/*
 * Stops a surrounding ScrollView from taking over drags that begin inside this container, and
 * gives touch control back when the gesture ends.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 地图外层容器：手指在地图上时让外层ScrollView不拦截触摸，地图可以拖动
 */
public class MapContainer extends FrameLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        // Until a ScrollView is set, touches are handled normally.
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getActionMasked();
            // Up or cancel lets the ScrollView intercept again. Every other action, including down
            // and each move, blocks it.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never intercepts, so child views such as the map still receive every event.
        return false;
    }
}
