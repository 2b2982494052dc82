/*
 * Connects OthersActivity to its layout. bind looks up eight views by id and casts each into the
 * matching field of the target. It puts click listeners on four views, and every listener forwards
 * to the single target.onClick, which switches on the view id. unbind clears the eight fields
 * again. Every lookup is required, so bind must run after the layout is set and fails if a view is
 * missing.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class OthersActivity$$ViewBinder<T extends OthersActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error raised when the view is not in the layout.
    // castView then converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_others, "field 'lvOthers'");
    target.lvOthers = finder.castView(view, R.id.lv_others, "field 'lvOthers'");
    view = finder.findRequiredView(source, R.id.sv_list, "field 'svList'");
    target.svList = finder.castView(view, R.id.sv_list, "field 'svList'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // The debouncing listener ignores rapid repeat taps, so a double tap on delete still makes a
    // single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.el_empty, "field 'elEmpty'");
    target.elEmpty = finder.castView(view, R.id.el_empty, "field 'elEmpty'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
    target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    // The back area is bound only for its click, so no field receives it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners set in bind stay on their views and still
   * refer to target.
   */
  @Override public void unbind(T target) {
    target.lvOthers = null;
    target.svList = null;
    target.tvDelete = null;
    target.tvSubmit = null;
    target.elEmpty = null;
    target.tvAdd = null;
    target.llAdd = null;
    target.tvFooter = null;
  }
}
