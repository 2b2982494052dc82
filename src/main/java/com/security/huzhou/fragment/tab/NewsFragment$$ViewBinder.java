/*
 * Generated ButterKnife binder that finds NewsFragment's error layout, WebView and refresh button
 * in the given source, casts them into the fragment's fields and sends refresh clicks to the
 * fragment's onClick; unbind clears the same fields.
 */
package com.security.huzhou.fragment.tab;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.news_fragmet_webView, "field 'newsFragmetWebView'");
    target.newsFragmetWebView = finder.castView(view, R.id.news_fragmet_webView, "field 'newsFragmetWebView'");
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'tv_refresh' and method 'onClick'");
    target.tv_refresh = finder.castView(view, R.id.refresh_btn, "field 'tv_refresh'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(
          clickedView
        );
      }
    });
  }

  /**
   * Runs through ButterKnife.unbind in onDestroyView, so the fragment drops its references to the
   * destroyed views.
   */
  @Override public void unbind(T target) {
    target.errorLayout = null;
    target.newsFragmetWebView = null;
    target.tv_refresh = null;
  }
}
