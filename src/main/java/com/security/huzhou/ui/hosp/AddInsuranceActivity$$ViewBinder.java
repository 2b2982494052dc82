/*
 * Wires the add-insured form's views into an AddInsuranceActivity. bind looks up five views by id
 * in the source and casts each into the matching field of the target, and it sends clicks on the
 * add button and on the back area to target.onClick. unbind clears those same five fields.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class AddInsuranceActivity$$ViewBinder<T extends AddInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so every one of these views
    // has to exist in the layout. The quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.et_add_name, "field 'etAddName'");
    target.etAddName = finder.castView(view, R.id.et_add_name, "field 'etAddName'");
    view = finder.findRequiredView(source, R.id.et_add_shehuibz_number, "field 'etAddShehuibzNumber'");
    target.etAddShehuibzNumber = finder.castView(view, R.id.et_add_shehuibz_number, "field 'etAddShehuibzNumber'");
    view = finder.findRequiredView(source, R.id.add_shebao_number, "field 'etAddShebaoNumber'");
    target.etAddShebaoNumber = finder.castView(view, R.id.add_shebao_number, "field 'etAddShebaoNumber'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    // The debouncing listener drops clicks that come in right after one it has just passed on, so
    // a quick double tap on add does not send two add requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_click_back, "field 'rl_click_back'");
    target.rl_click_back = finder.castView(view, R.id.rl_click_back, "field 'rl_click_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.etAddName = null;
    target.etAddShehuibzNumber = null;
    target.etAddShebaoNumber = null;
    target.btnAdd = null;
    target.rl_click_back = null;
  }
}
