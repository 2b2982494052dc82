/*
 * Binds the views of a MessagePublicActivity for ButterKnife. bind looks up each required view by
 * id in the source and casts it into the matching activity field. For the clickable ids it
 * attaches a debouncing listener that forwards every click to the activity's single onClick
 * method. unbind nulls the fields that bind set. The three ids bound only for clicks (back,
 * read-all and the delete menu entry) have no field, so there is nothing to clear for them.
 */
package com.security.huzhou.ui.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class MessagePublicActivity$$ViewBinder<T extends MessagePublicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the quoted
    // description names the field so that the failure says which binding was missing.
    view = finder.findRequiredView(source, R.id.ll_NoMessage, "field 'llNoMessage'");
    target.llNoMessage = finder.castView(view, R.id.ll_NoMessage, "field 'llNoMessage'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.message_springView, "field 'messageSpringView'");
    target.messageSpringView = finder.castView(view, R.id.message_springView, "field 'messageSpringView'");
    view = finder.findRequiredView(source, R.id.message_listView, "field 'messageListView'");
    target.messageListView = finder.castView(view, R.id.message_listView, "field 'messageListView'");
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn'");
    target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");
    // The description names both the field and the click handler because this view serves as both.
    // The cast result goes into the field, and the listener is put on the same view.
    view = finder.findRequiredView(source, R.id.cb_chooseAll, "field 'cbChooseAll' and method 'onClick'");
    target.cbChooseAll = finder.castView(view, R.id.cb_chooseAll, "field 'cbChooseAll'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onClick'");
    target.btDelete = finder.castView(view, R.id.bt_delete, "field 'btDelete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'");
    target.llSelect = finder.castView(view, R.id.ll_select, "field 'llSelect'");
    // This is only a click binding: no field receives this view, which is why unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_readAll, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields that bind assigned. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llNoMessage = null;
    target.errorLayout = null;
    target.messageSpringView = null;
    target.messageListView = null;
    target.refreshBtn = null;
    target.cbChooseAll = null;
    target.ivPlus = null;
    target.tvCancel = null;
    target.btDelete = null;
    target.rlBottom = null;
    target.llSelect = null;
  }
}
