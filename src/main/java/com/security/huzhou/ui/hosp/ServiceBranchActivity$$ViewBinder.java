/*
 * Binds ServiceBranchActivity's annotated view fields from the inflated source and routes clicks
 * on the back row to target.onClick. Only the list view is looked up as required, so binding fails
 * if it is missing. The other three fields and the back row may be absent, in which case they stay
 * null. unbind clears the four view fields.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class ServiceBranchActivity$$ViewBinder<T extends ServiceBranchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.service_filter_view, null);
    target.serviceFilterView = finder.castView(view, R.id.service_filter_view, "field 'serviceFilterView'");
    view = finder.findOptionalView(source, R.id.et_hos_search, null);
    target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
    view = finder.findRequiredView(source, R.id.xlv_service_branch, "field 'xlvServiceBranch'");
    target.xlvServiceBranch = finder.castView(view, R.id.xlv_service_branch, "field 'xlvServiceBranch'");
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    // The listener is attached only when the back row exists. DebouncingOnClickListener ignores
    // further clicks that arrive in quick succession.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // The back row's listener is not removed here; only the field references are cleared.
    target.errorLayout = null;
    target.serviceFilterView = null;
    target.etHosSearch = null;
    target.xlvServiceBranch = null;
  }
}
