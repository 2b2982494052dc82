/*
 * Binds CxjmcbActivity's views for Butter Knife. bind looks up fourteen views in source and stores
 * each one in the activity field of the same name. It then sends clicks on nine other ids to the
 * activity's single onClick, which tells them apart by view id. unbind clears the fourteen view
 * fields but leaves the click listeners on their views. bind has to run once the activity's layout
 * is in place, because every lookup is required.
 */
package com.security.huzhou.ui.cxjmcb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class CxjmcbActivity$$ViewBinder<T extends CxjmcbActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception that names the quoted field or method when the id is not
   * in source. A layout that lacks any of these views therefore stops binding at that point
   * instead of leaving a null field. castView then casts the found view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local variable view is reused for every lookup. The quoted string only labels the
    // error raised for a missing view.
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
    view = finder.findRequiredView(source, R.id.tv_cbsj, "field 'tvCbsj'");
    target.tvCbsj = finder.castView(view, R.id.tv_cbsj, "field 'tvCbsj'");
    view = finder.findRequiredView(source, R.id.et_lxdh, "field 'etLxdh'");
    target.etLxdh = finder.castView(view, R.id.et_lxdh, "field 'etLxdh'");
    view = finder.findRequiredView(source, R.id.tv_cbdw, "field 'tvCbdw'");
    target.tvCbdw = finder.castView(view, R.id.tv_cbdw, "field 'tvCbdw'");
    view = finder.findRequiredView(source, R.id.tv_jffs, "field 'tvJffs'");
    target.tvJffs = finder.castView(view, R.id.tv_jffs, "field 'tvJffs'");
    view = finder.findRequiredView(source, R.id.tv_rylb, "field 'tvRylb'");
    target.tvRylb = finder.castView(view, R.id.tv_rylb, "field 'tvRylb'");
    view = finder.findRequiredView(source, R.id.tv_mjlb, "field 'tvMjlb'");
    target.tvMjlb = finder.castView(view, R.id.tv_mjlb, "field 'tvMjlb'");
    // Each clickable id gets its own DebouncingOnClickListener, which ignores a further click that
    // arrives before the debounce resets. A quick double tap on btn_next or iv_submit therefore
    // reaches onClick once. All nine ids call the same target method.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cbsj, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cbdw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jffs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_rylb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mjlb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the view fields are set to null here; the listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.errorLayout = null;
    target.llContent = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCardno = null;
    target.tvError = null;
    target.llError = null;
    target.tvShbzh = null;
    target.tvCbsj = null;
    target.etLxdh = null;
    target.tvCbdw = null;
    target.tvJffs = null;
    target.tvRylb = null;
    target.tvMjlb = null;
  }
}
