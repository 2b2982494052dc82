/*
 * Connects SuggestionActivity's layout to its fields and click handler. bind looks up the
 * suggestion input, the submit button and the character counter as required views and casts them
 * into the target's fields. Clicks on the submit button and on the back row are routed to
 * target.onClick through debouncing listeners. unbind nulls the three fields; the back row has no
 * field, so nothing of it is cleared.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_suggestion, "field 'etSuggestion'");
    target.etSuggestion = finder.castView(view, R.id.et_suggestion, "field 'etSuggestion'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_textNumber, "field 'tvTextNumber'");
    target.tvTextNumber = finder.castView(view, R.id.tv_textNumber, "field 'tvTextNumber'");
    // The back row is required but never stored, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSuggestion = null;
    target.btSubmit = null;
    target.tvTextNumber = null;
  }
}
