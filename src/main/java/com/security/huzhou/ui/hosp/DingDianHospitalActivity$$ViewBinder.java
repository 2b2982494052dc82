/*
 * Binds the hospital list screen's views into a DingDianHospitalActivity. Only the list view is
 * required. The error layout, filter view and search box are looked up as optional, so their
 * fields may be left null. A back area, when present, forwards clicks to target.onClick, and
 * unbind nulls the four fields.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class DingDianHospitalActivity$$ViewBinder<T extends DingDianHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null for an id the layout lacks, and castView then stores that null
    // in the field.
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.hos_filter_view, null);
    target.hosFilterView = finder.castView(view, R.id.hos_filter_view, "field 'hosFilterView'");
    view = finder.findOptionalView(source, R.id.et_hos_search, null);
    target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
    view = finder.findRequiredView(source, R.id.xlv_dingdianhosp, "field 'xlvDingdianhosp'");
    target.xlvDingdianhosp = finder.castView(view, R.id.xlv_dingdianhosp, "field 'xlvDingdianhosp'");
    // The back area has no field on the target, so it only gets a listener, and only when the view
    // is found.
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    }
  }

  @Override
  public void unbind(T target) {
    target.errorLayout = null;
    target.hosFilterView = null;
    target.etHosSearch = null;
    target.xlvDingdianhosp = null;
  }
}
