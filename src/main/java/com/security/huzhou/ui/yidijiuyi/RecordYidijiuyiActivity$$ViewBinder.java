/*
 * Connects the fields and click handler of RecordYidijiuyiActivity to the views found in a source
 * object, using ButterKnife's Finder. bind looks up each required view by resource id, casts it to
 * the field's declared type where needed, and assigns it to the target. It then attaches a
 * debouncing click listener to seven clickable views, and each listener forwards to the target's
 * single onClick method, which tells them apart by view id. The target's view fields stay null
 * until bind has run. unbind clears all seventeen fields again but leaves the click listeners on
 * the views.
 */
package com.security.huzhou.ui.yidijiuyi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

/**
 * The type parameter is bounded by the activity, so the binder can assign its package-visible
 * fields directly without reflection.
 */
public class RecordYidijiuyiActivity$$ViewBinder<T extends com.security.huzhou.ui.yidijiuyi.RecordYidijiuyiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field or method in that failure, so a layout missing any of these ids breaks binding for the
    // whole screen.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_cardno, "field 'tvCardno'");
    target.tvCardno = finder.castView(view, R.id.tv_cardno, "field 'tvCardno'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
    view = finder.findRequiredView(source, R.id.tv_shbzh, "field 'tvShbzh'");
    target.tvShbzh = finder.castView(view, R.id.tv_shbzh, "field 'tvShbzh'");
    view = finder.findRequiredView(source, R.id.tv_xz, "field 'tvXz'");
    target.tvXz = finder.castView(view, R.id.tv_xz, "field 'tvXz'");
    view = finder.findRequiredView(source, R.id.tv_rylb, "field 'tvRylb'");
    target.tvRylb = finder.castView(view, R.id.tv_rylb, "field 'tvRylb'");
    view = finder.findRequiredView(source, R.id.cb_jiating, "field 'cbJiating'");
    target.cbJiating = finder.castView(view, R.id.cb_jiating, "field 'cbJiating'");
    // lineJiating and lineYidi are declared as plain View, so the found view is assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.line_jiating, "field 'lineJiating'");
    target.lineJiating = view;
    view = finder.findRequiredView(source, R.id.cb_yidi, "field 'cbYidi'");
    target.cbYidi = finder.castView(view, R.id.cb_yidi, "field 'cbYidi'");
    view = finder.findRequiredView(source, R.id.line_yidi, "field 'lineYidi'");
    target.lineYidi = view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_lxdh, "field 'etLxdh'");
    target.etLxdh = finder.castView(view, R.id.et_lxdh, "field 'etLxdh'");
    view = finder.findRequiredView(source, R.id.tv_zwd, "field 'tvZwd'");
    target.tvZwd = finder.castView(view, R.id.tv_zwd, "field 'tvZwd'");
    // These seven ids carry no field binding, only a click listener; the text in quotes names the
    // method for the failure message when the id is missing.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on btn_yidi does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_rylb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jiating, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yidi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    // The submit button goes through the same onClick dispatcher as the six views before it;
    // onClick's switch on the id decides that this one runs submitRecord.
    view = finder.findRequiredView(source, R.id.btn_yidi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.errorLayout = null;
    target.llContent = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCardno = null;
    target.tvError = null;
    target.llError = null;
    target.tvShbzh = null;
    target.tvXz = null;
    target.tvRylb = null;
    target.cbJiating = null;
    target.lineJiating = null;
    target.cbYidi = null;
    target.lineYidi = null;
    target.etAddress = null;
    target.etLxdh = null;
    target.tvZwd = null;
  }
}
