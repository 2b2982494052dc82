/*
 * Binds the record screen's back control, when the layout has one, to the activity's onClick after
 * the parent binder has bound the shared views. A layout without that view is simply skipped, and
 * taps go through a debouncing listener so rapid repeats are ignored.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class RecordYiDiJiuYiWebActivity$$ViewBinder<T extends com.security.huzhou.ui.indexwebview.RecordYiDiJiuYiWebActivity> extends com.security.huzhou.ui.indexwebview.WebCountActivity$$ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  public void unbind(T target) {
    super.unbind(target);
  }
}
