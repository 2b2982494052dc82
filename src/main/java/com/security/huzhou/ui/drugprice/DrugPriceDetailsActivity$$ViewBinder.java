/*
 * Binds the nine TextViews of the drug detail screen into a DrugPriceDetailsActivity after its
 * layout is inflated, and nulls them on unbind. Each view is looked up as required, so a layout
 * missing any of these ids fails during bind rather than later when initData writes to the field.
 * The back row is looked up as optional, and when it is present its debounced clicks are sent to
 * target.onClick. bind and unbind touch the same nine fields, so adding a bound view means editing
 * both methods.
 */
package com.security.huzhou.ui.drugprice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class DrugPriceDetailsActivity$$ViewBinder<T extends DrugPriceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the description string to name the field in its error when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_qiye, "field 'tvQiye'");
    target.tvQiye = finder.castView(view, R.id.tv_qiye, "field 'tvQiye'");
    view = finder.findRequiredView(source, R.id.tv_tongyongName, "field 'tvTongyongName'");
    target.tvTongyongName = finder.castView(view, R.id.tv_tongyongName, "field 'tvTongyongName'");
    view = finder.findRequiredView(source, R.id.tv_shangpingName, "field 'tvShangpingName'");
    target.tvShangpingName = finder.castView(view, R.id.tv_shangpingName, "field 'tvShangpingName'");
    view = finder.findRequiredView(source, R.id.tv_jixing, "field 'tvJixing'");
    target.tvJixing = finder.castView(view, R.id.tv_jixing, "field 'tvJixing'");
    view = finder.findRequiredView(source, R.id.tv_guige, "field 'tvGuige'");
    target.tvGuige = finder.castView(view, R.id.tv_guige, "field 'tvGuige'");
    view = finder.findRequiredView(source, R.id.tv_danwei, "field 'tvDanwei'");
    target.tvDanwei = finder.castView(view, R.id.tv_danwei, "field 'tvDanwei'");
    view = finder.findRequiredView(source, R.id.tv_caizhi, "field 'tvCaizhi'");
    target.tvCaizhi = finder.castView(view, R.id.tv_caizhi, "field 'tvCaizhi'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tvBeizhu'");
    target.tvBeizhu = finder.castView(view, R.id.tv_beizhu, "field 'tvBeizhu'");
    // With the optional lookup, a layout without rl_click_back still binds; the back click is
    // simply not wired.
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.onClick(v);
          }
        });
    }
  }

  /**
   * Only field references are cleared; the back row keeps the listener attached during bind.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvQiye = null;
    target.tvTongyongName = null;
    target.tvShangpingName = null;
    target.tvJixing = null;
    target.tvGuige = null;
    target.tvDanwei = null;
    target.tvCaizhi = null;
    target.tvBeizhu = null;
  }
}
