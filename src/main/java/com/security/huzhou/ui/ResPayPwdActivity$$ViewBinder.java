/*
 * Binds ResPayPwdActivity's two password fields, its button and its two eye icons. Clicks on the
 * button, both icons and the back area all go to target.onClick. Every lookup is optional, so a
 * layout without one of these ids leaves that field null instead of failing. unbind nulls the five
 * fields.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ResPayPwdActivity$$ViewBinder<T extends ResPayPwdActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null when the id is absent, and castView passes that null on, which
    // matches the @Nullable fields in the activity.
    view = finder.findOptionalView(source, R.id.et_password, null);
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findOptionalView(source, R.id.et_new_password, null);
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findOptionalView(source, R.id.btn_login, null);
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The listener is attached only when the view exists, because calling setOnClickListener on a
    // missing view would throw a NullPointerException.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_watch_old, null);
    target.ivWatchOld = finder.castView(view, R.id.iv_watch_old, "field 'ivWatchOld'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_watch, null);
    target.ivWatch = finder.castView(view, R.id.iv_watch, "field 'ivWatch'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The back area has no field and is looked up only to receive a click listener.
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.etPassword = null;
    target.etNewPassword = null;
    target.btnLogin = null;
    target.ivWatchOld = null;
    target.ivWatch = null;
  }
}
