/*
 * Wires the reset-password screen's views into ResetPasActivity's fields. Clicks on the eye icon,
 * the done button and the back area all go to the single onClick, which switches on the view id.
 * bind must run after the layout is inflated because every lookup is required. unbind clears the
 * fields but leaves the listeners attached to the views.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

public class ResetPasActivity$$ViewBinder<T extends com.security.huzhou.ui.ResetPasActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.etNewPassword = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'"), R.id.et_new_password, "field 'etNewPassword'"));
    // findRequiredView fails with an error naming this field and method when the id is missing
    // from the layout, so a renamed id breaks at bind time rather than later.
    View view = (View)finder.findRequiredView(source, R.id.iv_watch, "field 'ivWatch' and method 'onClick'");
    target.ivWatch = ((ImageView)finder.castView(view, R.id.iv_watch, "field 'ivWatch'"));
    // The debouncing listener drops any further click that arrives before the main thread next
    // runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = ((Button)finder.castView(view, R.id.btn_done, "field 'btnDone'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.lltext = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_text, "field 'lltext'"), R.id.ll_text, "field 'lltext'"));
    ((View)finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    // The back area has no field, so only the four bound views are cleared here.
    target.etNewPassword = null;
    target.ivWatch = null;
    target.btnDone = null;
    target.lltext = null;
  }
}
