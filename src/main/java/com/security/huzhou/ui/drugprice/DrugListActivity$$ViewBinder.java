/*
 * Binds the drug list screen's views into a DrugListActivity once its layout exists, and clears
 * them again on unbind. The four views the screen needs are looked up as required and cast into
 * the target's fields. The back row is optional, and when it is present its debounced clicks go to
 * target.onClick.
 */
package com.security.huzhou.ui.drugprice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;

public class DrugListActivity$$ViewBinder<T extends DrugListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    // findOptionalView lets a layout without rl_click_back bind without error; the click wiring is
    // then skipped.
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
   * Only the four field references are cleared; the listener set on the back row during bind is
   * left on that view.
   */
  @Override public void unbind(T target) {
    target.recycleView = null;
    target.springView = null;
    target.etSearch = null;
    target.errorLayout = null;
  }
}
