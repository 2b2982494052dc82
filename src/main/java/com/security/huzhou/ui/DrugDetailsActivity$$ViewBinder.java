/*
 * Wires DrugDetailsActivity to its layout. bind fetches twelve required views by id, casts each to
 * its field's declared type and assigns it, then attaches a debounced click listener to the back
 * area that forwards to the activity's onClick. It must run before the activity touches any of
 * those fields, and unbind later sets all twelve back to null.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class DrugDetailsActivity$$ViewBinder<T extends DrugDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's type, so if a layout id points to a view of another class,
    // binding fails here and names the field in the message.
    target.errorLayout = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'");
    target.lvDrugList = finder.castView(finder.findRequiredView(source, R.id.lv_drug_list, "field 'lvDrugList'"), R.id.lv_drug_list, "field 'lvDrugList'");
    target.svDetails = finder.castView(finder.findRequiredView(source, R.id.sv_details, "field 'svDetails'"), R.id.sv_details, "field 'svDetails'");
    target.llDrugDesc = finder.castView(finder.findRequiredView(source, R.id.ll_drug_desc, "field 'llDrugDesc'"), R.id.ll_drug_desc, "field 'llDrugDesc'");
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    target.tvDrug = finder.castView(finder.findRequiredView(source, R.id.tv_drug, "field 'tvDrug'"), R.id.tv_drug, "field 'tvDrug'");
    target.tvSpecifications = finder.castView(finder.findRequiredView(source, R.id.tv_specifications, "field 'tvSpecifications'"), R.id.tv_specifications, "field 'tvSpecifications'");
    target.tvDosageForm = finder.castView(finder.findRequiredView(source, R.id.tv_dosageForm, "field 'tvDosageForm'"), R.id.tv_dosageForm, "field 'tvDosageForm'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvDetails = finder.castView(finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'"), R.id.tv_details, "field 'tvDetails'");
    // rbShowPopup is only bound here; its sort and stock callbacks are connected in the activity's
    // createView through setPoupuListener.
    target.rbShowPopup = finder.castView(finder.findRequiredView(source, R.id.rb_show_popup, "field 'rbShowPopup'"), R.id.rb_show_popup, "field 'rbShowPopup'");
    target.llNotice = finder.castView(finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice'"), R.id.ll_notice, "field 'llNotice'");
    // Only the back area gets a click listener here; the list's item clicks are set in the
    // activity itself. DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it, so a quick double tap calls onClick once.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind these fields are null. This is why the delayed Runnables in onRefresh() and
   * onLoadmore() check svDetails for null before using it. Any other callback that arrives late
   * would meet null views as well.
   */
  @Override public void unbind(T target) {
    target.errorLayout = null;
    target.lvDrugList = null;
    target.svDetails = null;
    target.llDrugDesc = null;
    target.rlTitle = null;
    target.tvDrug = null;
    target.tvSpecifications = null;
    target.tvDosageForm = null;
    target.tvType = null;
    target.tvDetails = null;
    target.rbShowPopup = null;
    target.llNotice = null;
  }
}
