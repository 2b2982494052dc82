/*
 * Binds the optional back button: it calls the parent binder first, then sends debounced clicks to
 * the activity's onClick. Unbinding only defers to the parent.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class RecordTransferWebActivity$$ViewBinder<T extends RecordTransferWebActivity> extends WebCountActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findOptionalView gives null when the layout has no rl_click_back, so no listener is set and
    // binding carries on.
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    }
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
