/*
 * Callback contract a pull-down header implements. A subclass supplies its view and the state
 * callbacks; getPullDistance alone has a body, and a subclass can override it to move the release
 * point nearer or farther than the header's full height.
 */
package com.liaoinstan.springview.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A SpringView header. createView inflates it into the SpringView (attachToRoot); the SpringView
 * then reports the pull to it: onPullProgress while dragging, setReleased when the pull crosses
 * getPullDistance (true: letting go now refreshes), startRefreshing, and onFinish then reset when
 * the refresh ends.
 */
public abstract class BaseHeader {

    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup);

    /** How far the header must be pulled before letting go refreshes: its own height by default. */
    public int getPullDistance(View rootView) {
        // Measured height reads 0 before any measure pass. A header measured at 120 px needs a 120
        // px pull.
        return rootView.getMeasuredHeight();
    }

    public abstract void onPullProgress(View rootView, int deltaY);

    public abstract void setReleased(View rootView, boolean released);

    public abstract void startRefreshing();

    public abstract void reset();

    public abstract void onFinish(View rootView);
}
