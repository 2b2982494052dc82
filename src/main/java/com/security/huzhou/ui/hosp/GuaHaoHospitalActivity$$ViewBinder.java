/*
 * Butter Knife binder that fills five view fields of the hospital list activity and routes taps on
 * the back row to its onClick. In bind, each view is looked up by id in source and cast into its
 * field. The back row gets a click listener only when the view exists. In unbind, the five fields
 * are set back to null; the click listener stays attached to the back row.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.widget.FilterView;

public class GuaHaoHospitalActivity$$ViewBinder<T extends GuaHaoHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView is used because the fields are annotated Nullable, so an id missing from
    // the layout leaves the field null instead of failing the bind.
    view = finder.findOptionalView(source, R.id.dingdian_hosp_listView, null);
    target.dingdianHospListView = finder.castView(view, R.id.dingdian_hosp_listView, "field 'dingdianHospListView'");
    view = finder.findOptionalView(source, R.id.hos_springView, null);
    target.hosSpringView = finder.castView(view, R.id.hos_springView, "field 'hosSpringView'");
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.hos_filter_view, null);
    target.hosFilterView = finder.castView(view, R.id.hos_filter_view, "field 'hosFilterView'");
    view = finder.findOptionalView(source, R.id.et_hos_search, null);
    target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      // Butter Knife's debouncing listener drops repeat taps that arrive before the first one has
      // been handled, so a quick double tap finishes the screen only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.dingdianHospListView = null;
    target.hosSpringView = null;
    target.errorLayout = null;
    target.hosFilterView = null;
    target.etHosSearch = null;
  }
}
