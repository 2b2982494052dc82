/*
 * Binds MainActivity's content frame and tab host from the inflated layout by id and clears both
 * fields on unbind.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.security.huzhou.R;
import com.security.huzhou.widget.BaseFragmentTabHost;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_Content'");
    target.fl_Content = finder.castView(view, R.id.fl_content, "field 'fl_Content'");
    view = finder.findRequiredView(source, R.id.ft_tab, "field 'ft_tab'");
    // findRequiredView fails when an id is missing from the layout, so both views must exist in
    // activity_main.
    target.ft_tab = finder.castView(view, R.id.ft_tab, "field 'ft_tab'");
  }

  @Override public void unbind(T target) {
    target.fl_Content = null;
    target.ft_tab = null;
  }
}
