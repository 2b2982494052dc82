/*
 * Connects the camera screen's layout views to the activity's fields and sends clicks from two
 * views to the activity's single onClick handler. bind must run before the activity touches these
 * fields. unbind only clears the fields and leaves the click listeners on the views.
 */
package com.security.huzhou.ui.cameracard;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class CameraCardActivity$$ViewBinder<T extends CameraCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    // The shutter image is both stored in a field and given the click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClick'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.iv_camera_background, "field 'iv_camera_background'");
    target.iv_camera_background = finder.castView(view, R.id.iv_camera_background, "field 'iv_camera_background'");
    // The back area only gets a listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay attached. Only the activity's references are dropped.
    target.surfaceView = null;
    target.iv_camera = null;
    target.tv_1 = null;
    target.iv_camera_background = null;
  }
}
