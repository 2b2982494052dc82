/*
 * Connects CxjmcbSubmitActivity's view fields to layout views found through ButterKnife's Finder,
 * and sends every click to the activity's single onClick handler. bind looks up each required view
 * by id and casts it into the matching field. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards the click to target.onClick. unbind later clears the
 * same 17 fields that bind assigned. bind must run once the layout can be searched and before the
 * activity reads any of these fields.
 */
package com.security.huzhou.ui.cxjmcb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

/**
 * The bound T can be CxjmcbSubmitActivity or any subclass. Fields are written directly on target,
 * which works because they are package-visible and this binder is in the same package.
 */
public class CxjmcbSubmitActivity$$ViewBinder<T extends CxjmcbSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. A click-wired view is held here so that its listener can be
    // attached after the field cast.
    View view;
    // findRequiredView raises an error instead of returning null when the id is missing. The
    // description string names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.iv_idcard1, "field 'ivIdcard1' and method 'onClick'");
    target.ivIdcard1 = finder.castView(view, R.id.iv_idcard1, "field 'ivIdcard1'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released. A quick double tap on an image therefore opens one source dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_idcard2, "field 'ivIdcard2' and method 'onClick'");
    target.ivIdcard2 = finder.castView(view, R.id.iv_idcard2, "field 'ivIdcard2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The container layouts are only cast and stored, with no listener. The activity switches
    // their visibility, and that visibility decides which photos submit requires.
    target.llIdcard = finder.castView(finder.findRequiredView(source, R.id.ll_idcard, "field 'llIdcard'"), R.id.ll_idcard, "field 'llIdcard'");
    view = finder.findRequiredView(source, R.id.iv_hkb, "field 'ivHkb' and method 'onClick'");
    target.ivHkb = finder.castView(view, R.id.iv_hkb, "field 'ivHkb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.llHkb = finder.castView(finder.findRequiredView(source, R.id.ll_hkb, "field 'llHkb'"), R.id.ll_hkb, "field 'llHkb'");
    view = finder.findRequiredView(source, R.id.iv_dbz1, "field 'ivDbz1' and method 'onClick'");
    target.ivDbz1 = finder.castView(view, R.id.iv_dbz1, "field 'ivDbz1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_dbz2, "field 'ivDbz2' and method 'onClick'");
    target.ivDbz2 = finder.castView(view, R.id.iv_dbz2, "field 'ivDbz2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.llDbz = finder.castView(finder.findRequiredView(source, R.id.ll_dbz, "field 'llDbz'"), R.id.ll_dbz, "field 'llDbz'");
    view = finder.findRequiredView(source, R.id.iv_dbbyh1, "field 'ivDbbyh1' and method 'onClick'");
    target.ivDbbyh1 = finder.castView(view, R.id.iv_dbbyh1, "field 'ivDbbyh1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_dbbyh2, "field 'ivDbbyh2' and method 'onClick'");
    target.ivDbbyh2 = finder.castView(view, R.id.iv_dbbyh2, "field 'ivDbbyh2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.llDbbyh = finder.castView(finder.findRequiredView(source, R.id.ll_dbbyh, "field 'llDbbyh'"), R.id.ll_dbbyh, "field 'llDbbyh'");
    view = finder.findRequiredView(source, R.id.iv_cjz, "field 'ivCjz' and method 'onClick'");
    target.ivCjz = finder.castView(view, R.id.iv_cjz, "field 'ivCjz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.llCjz = finder.castView(finder.findRequiredView(source, R.id.ll_cjz, "field 'llCjz'"), R.id.ll_cjz, "field 'llCjz'");
    view = finder.findRequiredView(source, R.id.iv_sbz, "field 'ivSbz' and method 'onClick'");
    target.ivSbz = finder.castView(view, R.id.iv_sbz, "field 'ivSbz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.llSbz = finder.castView(finder.findRequiredView(source, R.id.ll_sbz, "field 'llSbz'"), R.id.ll_sbz, "field 'llSbz'");
    // The two ID label TextViews only receive text from the activity and get no click wiring.
    target.tvIdcard1 = finder.castView(finder.findRequiredView(source, R.id.tv_idcard1, "field 'tvIdcard1'"), R.id.tv_idcard1, "field 'tvIdcard1'");
    target.tvIdcard2 = finder.castView(finder.findRequiredView(source, R.id.tv_idcard2, "field 'tvIdcard2'"), R.id.tv_idcard2, "field 'tvIdcard2'");
    // The back area and the submit button get listeners but no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.ivIdcard1 = null;
    target.ivIdcard2 = null;
    target.llIdcard = null;
    target.ivHkb = null;
    target.llHkb = null;
    target.ivDbz1 = null;
    target.ivDbz2 = null;
    target.llDbz = null;
    target.ivDbbyh1 = null;
    target.ivDbbyh2 = null;
    target.llDbbyh = null;
    target.ivCjz = null;
    target.llCjz = null;
    target.ivSbz = null;
    target.llSbz = null;
    target.tvIdcard1 = null;
    target.tvIdcard2 = null;
  }
}
