/*
 * Binds InsurePasswordFoundActivity's layout: the required content frame is stored in flContent,
 * and the back area gets a debounced listener that calls onClick with the clicked view.
 */
package com.security.huzhou.ui.insure;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class InsurePasswordFoundActivity$$ViewBinder<T extends InsurePasswordFoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    // The back area is bound for its click only, so it has no field and unbind leaves nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.flContent = null;
  }
}
