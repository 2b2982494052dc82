/*
 * Callback contract a pull-up footer implements. Unlike BaseHeader it has no default
 * getPullDistance, so all six members are abstract and a subclass must supply its view and every
 * state callback.
 */
package com.liaoinstan.springview.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A SpringView footer, told about a pull up the same way BaseHeader is told about a pull down.
 */
public abstract class BaseFooter {

    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup);

    public abstract void onPullProgress(View rootView, int deltaY);

    public abstract void setReleased(View rootView, boolean released);

    public abstract void startRefreshing();

    public abstract void reset();

    public abstract void onFinish(View rootView);
}
