/*
 * Connects the record screen's views into a CxjmcbRecordActivity. It stores the error layout,
 * content panel, no-record panel and list in the target's fields and sends back-area taps to
 * onClick. unbind clears the same four fields; the back-area listener stays attached.
 */
package com.security.huzhou.ui.cxjmcb;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.widget.xlistview.XListView;

public class CxjmcbRecordActivity$$ViewBinder<T extends CxjmcbRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_norecord, "field 'llNorecord'");
    target.llNorecord = finder.castView(view, R.id.ll_norecord, "field 'llNorecord'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The back area is only a click target, not a field, so nothing for it is cleared in unbind.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.errorLayout = null;
    target.llContent = null;
    target.llNorecord = null;
    target.listview = null;
  }
}
