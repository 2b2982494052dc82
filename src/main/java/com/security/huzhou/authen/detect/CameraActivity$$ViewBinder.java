/*
 * Binds CameraActivity to its layout. bind looks up the required viewfinder view, casts it and
 * stores it in the target's field. It also attaches a debouncing click listener to the back
 * control, which forwards to the target's onClick. unbind clears the field so the view is no
 * longer held.
 */
package com.security.huzhou.authen.detect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.authen.view.ViewfinderView;

public class CameraActivity$$ViewBinder<T extends com.security.huzhou.authen.detect.CameraActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewfinder_view1, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view1, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    // The debouncing listener absorbs rapid repeat taps on the back control.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0
          );
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewfinderView = null;
  }
}
