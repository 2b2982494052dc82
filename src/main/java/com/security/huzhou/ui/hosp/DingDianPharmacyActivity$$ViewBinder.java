/*
 * Connects the pharmacy screen's views to its fields and its back control to its click handler.
 * bind looks up the error layout, search box and filter view as optional lookups, so each of these
 * fields may be left null, while the list view is required. A found rl_click_back gets a debounced
 * listener that passes taps on to target.onClick. unbind clears the four view fields.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.widget.FilterView;
import com.security.huzhou.widget.xlistview.XListView;

public class DingDianPharmacyActivity$$ViewBinder<T extends DingDianPharmacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.et_hos_search, null);
    target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
    view = finder.findOptionalView(source, R.id.pharmacy_filter_view, null);
    target.pharmacyFilterView = finder.castView(view, R.id.pharmacy_filter_view, "field 'pharmacyFilterView'");
    // This is a required lookup, so binding fails here if the layout has no such list view.
    view = finder.findRequiredView(source, R.id.dingdian_phar_listView, "field 'dingdianPharListView'");
    target.dingdianPharListView = finder.castView(view, R.id.dingdian_phar_listView, "field 'dingdianPharListView'");
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    // Without the back control no listener is attached and no error occurs.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    }
  }

  @Override public void unbind(T target) {
    target.errorLayout = null;
    target.etHosSearch = null;
    target.pharmacyFilterView = null;
    target.dingdianPharListView = null;
  }
}
