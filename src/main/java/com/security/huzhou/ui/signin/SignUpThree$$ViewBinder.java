/*
 * Binds SignUpThree's views: each view is looked up by id in the source, cast and stored in the
 * target's field. The two buttons and the back area get click listeners that all call
 * target.onClick, which then switches on the view id. unbind clears the stored fields.
 */
package com.security.huzhou.ui.signin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class SignUpThree$$ViewBinder<T extends com.security.huzhou.ui.signin.SignUpThree> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so the layout
    // must contain every id used here.
    view = finder.findRequiredView(source, R.id.btn_authentication, "field 'btnAuthentication' and method 'onClick'");
    target.btnAuthentication = finder.castView(view, R.id.btn_authentication, "field 'btnAuthentication'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.temporarily_certification, "field 'temporarilyCertification' and method 'onClick'");
    target.temporarilyCertification = finder.castView(view, R.id.temporarily_certification, "field 'temporarilyCertification'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The back area is only wired for clicks and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnAuthentication = null;
    target.temporarilyCertification = null;
    target.tvPhone = null;
  }
}
