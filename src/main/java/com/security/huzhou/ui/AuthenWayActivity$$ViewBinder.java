/*
 * Connects AuthenWayActivity's views. bind looks up three status texts and four clickable rows as
 * required views, casts each one and stores it on the target. It then attaches a debouncing
 * listener to each row and to the back row, so every tap reaches the target's single onClick,
 * which tells them apart by view id. unbind sets the seven stored fields back to null.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class AuthenWayActivity$$ViewBinder<T extends AuthenWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id here must exist.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // One lookup serves both the field and the listener, so the description names both.
    view = finder.findRequiredView(source, R.id.rl_face, "field 'rlFace' and method 'onClick'");
    target.rlFace = finder.castView(view, R.id.rl_face, "field 'rlFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sene, "field 'rlSene' and method 'onClick'");
    target.rlSene = finder.castView(view, R.id.rl_sene, "field 'rlSene'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_crad_status, "field 'tvCradStatus'");
    target.tvCradStatus = finder.castView(view, R.id.tv_crad_status, "field 'tvCradStatus'");
    view = finder.findRequiredView(source, R.id.rl_crad, "field 'rlCrad' and method 'onClick'");
    target.rlCrad = finder.castView(view, R.id.rl_crad, "field 'rlCrad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhima_status, "field 'tvZhimaStatus'");
    target.tvZhimaStatus = finder.castView(view, R.id.tv_zhima_status, "field 'tvZhimaStatus'");
    view = finder.findRequiredView(source, R.id.rl_zhima, "field 'rlZhima' and method 'onClick'");
    target.rlZhima = finder.castView(view, R.id.rl_zhima, "field 'rlZhima'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back row is bound only for clicks and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners stay attached to their views; only the fields are nulled.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.rlFace = null;
    target.rlSene = null;
    target.tvCradStatus = null;
    target.rlCrad = null;
    target.tvZhimaStatus = null;
    target.rlZhima = null;
  }
}
