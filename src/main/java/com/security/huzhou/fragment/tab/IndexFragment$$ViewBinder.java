/*
 * Wires the views of an IndexFragment layout into that fragment's fields and routes taps on the
 * twelve ll tiles to its single onClick. bind looks each id up in source through the Finder and
 * casts it to the field's type. For the tiles it also attaches a debouncing click listener. unbind
 * later clears the same nineteen fields. bind must run before the fragment reads any field, and
 * after unbind every field is null while the listeners stay attached to the views.
 */
package com.security.huzhou.fragment.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;

/**
 * The type bound accepts IndexFragment or any subclass, so a subclass gets these bindings for the
 * fields it inherits.
 */
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws, naming the quoted field and method, if the id is absent from
   * source, so a layout missing any of these ids cannot be bound at all. The quoted text only
   * feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for each tile: it first serves the cast into the field and then receives the
    // listener, so the listener sits on the same view the field holds.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onClick'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    // The debouncing listener ignores a click that arrives while the previous debounced click has
    // not yet been released, so a fast double tap on a tile opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All twelve tiles forward to the same onClick, which tells them apart by the clicked
        // view's id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onClick'");
    target.ll2 = finder.castView(view, R.id.ll_2, "field 'll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onClick'");
    target.ll3 = finder.castView(view, R.id.ll_3, "field 'll3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onClick'");
    target.ll4 = finder.castView(view, R.id.ll_4, "field 'll4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onClick'");
    target.ll5 = finder.castView(view, R.id.ll_5, "field 'll5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_6, "field 'll6' and method 'onClick'");
    target.ll6 = finder.castView(view, R.id.ll_6, "field 'll6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_7, "field 'll7' and method 'onClick'");
    target.ll7 = finder.castView(view, R.id.ll_7, "field 'll7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_8, "field 'll8' and method 'onClick'");
    target.ll8 = finder.castView(view, R.id.ll_8, "field 'll8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_9, "field 'll9' and method 'onClick'");
    target.ll9 = finder.castView(view, R.id.ll_9, "field 'll9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_10, "field 'll10' and method 'onClick'");
    target.ll10 = finder.castView(view, R.id.ll_10, "field 'll10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_11, "field 'll11' and method 'onClick'");
    target.ll11 = finder.castView(view, R.id.ll_11, "field 'll11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_12, "field 'll12' and method 'onClick'");
    target.ll12 = finder.castView(view, R.id.ll_12, "field 'll12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining seven fields have no click handler, so each is looked up and cast in a single
    // expression.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.vp_pager, "field 'mViewPager'"), R.id.vp_pager, "field 'mViewPager'");
    target.llBanner = finder.castView(finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'"), R.id.ll_banner, "field 'llBanner'");
    // The view with this id must be an EmptyLayout; castView fails with the quoted field name if
    // it has another type.
    target.errorLayout = finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.indexSpringView = finder.castView(finder.findRequiredView(source, R.id.index_spring_view, "field 'indexSpringView'"), R.id.index_spring_view, "field 'indexSpringView'");
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
    target.rlMessage = finder.castView(finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage'"), R.id.rl_message, "field 'rlMessage'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * the fragment must not read these fields after this runs.
   */
  @Override public void unbind(T target) {
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.ll8 = null;
    target.ll9 = null;
    target.ll10 = null;
    target.ll11 = null;
    target.ll12 = null;
    target.mViewPager = null;
    target.llBanner = null;
    target.errorLayout = null;
    target.tabLayout = null;
    target.indexSpringView = null;
    target.tvMessage = null;
    target.rlMessage = null;
  }
}
