/*
 * Connects CardApplyCameraActivity's views. bind looks up seven required views and casts each into
 * its field on the target. It then attaches debouncing listeners to the back row, the shutter,
 * retake and confirm controls, and each listener forwards to the target's single onClick, which
 * tells them apart by view id. unbind nulls the seven fields.
 */
package com.security.huzhou.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class CardApplyCameraActivity$$ViewBinder<T extends CardApplyCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing, so the camera layout
    // must contain every id listed here, including the SurfaceView that the preview draws on.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
    target.llImage = finder.castView(view, R.id.ll_image, "field 'llImage'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.iv_camera_background, "field 'iv_camera_background'");
    target.iv_camera_background = finder.castView(view, R.id.iv_camera_background, "field 'iv_camera_background'");
    // The four clickable ids get no field; each is looked up only to receive a listener.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The debouncing listener ignores a second click that arrives before it resets, which keeps a
    // quick double tap from starting two captures.
    view = finder.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confrim, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the four click listeners remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.ivPic = null;
    target.llImage = null;
    target.surfaceView = null;
    target.tv_1 = null;
    target.ll_bg = null;
    target.tv_tip = null;
    target.iv_camera_background = null;
  }
}
