/*
 * Connects the camera screen's layout views to the matching fields of a CameraCardActivity and
 * sends taps on the shutter icon and the back area to its onClick. bind looks up each view by id
 * and casts it into the target's field. ButterKnife's findRequiredView throws when an id is
 * missing from the layout. unbind clears the same seven fields afterwards.
 */
package com.security.huzhou.ui.cxjmcb;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class CameraCardActivity$$ViewBinder<T extends CameraCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.ll_camera_pre, "field 'llCameraPre'");
    target.llCameraPre = finder.castView(view, R.id.ll_camera_pre, "field 'llCameraPre'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    // The shutter image is both a stored field and a click source, so one lookup feeds the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClick'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
    // The debouncing listener drops a second tap that arrives right after the first, before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera_pre, "field 'ivCameraPre'");
    target.ivCameraPre = finder.castView(view, R.id.iv_camera_pre, "field 'ivCameraPre'");
    view = finder.findRequiredView(source, R.id.rl_opera, "field 'rlOpera'");
    target.rlOpera = finder.castView(view, R.id.rl_opera, "field 'rlOpera'");
    // The back area is only a click target and is not stored, so unbind has no field to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the click listeners set in bind stay attached to
    // their views.
    target.tv1 = null;
    target.tvTip = null;
    target.llCameraPre = null;
    target.surfaceView = null;
    target.iv_camera = null;
    target.ivCameraPre = null;
    target.rlOpera = null;
  }
}
