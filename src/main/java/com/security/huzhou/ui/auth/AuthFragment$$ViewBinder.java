/*
 * Binds AuthFragment's required start button into tvStart and forwards its debounced clicks to the
 * fragment's no-argument onClick. unbind clears the field.
 */
package com.security.huzhou.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class AuthFragment$$ViewBinder<T extends AuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the fragment's handler takes no parameter.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvStart = null;
  }
}
