/*
 * Default pull-up footer built from the default_footer layout. createView caches its title and
 * spinner, and the other callbacks only swap the title text and show or hide the spinner.
 * onPullProgress and onFinish are empty, so the drag distance changes nothing on screen.
 */
package com.liaoinstan.springview.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.R;

/**
 * The default footer: a line of text telling what letting go does, and a spinner while loading.
 */
public class DefaultFooter extends BaseFooter {

    private Context context;
    private TextView title;
    private ProgressBar progressBar;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups search the
        // whole parent and the parent is what gets returned.
        View view = inflater.inflate(R.layout.default_footer, viewGroup, true);
        title = (TextView) view.findViewById(R.id.default_footer_title);
        progressBar = (ProgressBar) view.findViewById(R.id.default_footer_progressbar);
        return view;
    }

    @Override
    public void onPullProgress(View rootView, int deltaY) {
    }

    @Override
    public void setReleased(View rootView, boolean released) {
        // title is assigned only in createView, so this and the other state methods throw a
        // NullPointerException if called before it.
        title.setText(released ? "松开加载" : "上拉加载更多");
    }

    @Override
    public void startRefreshing() {
        title.setText("正在加载...");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        // Shows the same text as the not-released state and hides the spinner that startRefreshing
        // showed.
        title.setText("上拉加载更多");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(View rootView) {
    }
}
