/*
 * Connects SetUpActivity's modify-password row to its rlModify field. Taps on that row and on the
 * back area go to onClick, which branches on the view id. Both views must exist in the layout or
 * bind fails. The back area gets only a listener, so unbind has just rlModify to clear.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class SetUpActivity$$ViewBinder<T extends SetUpActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.rl_modify, "field 'rlModify' and method 'onClick'");
    target.rlModify = ((RelativeLayout)finder.castView(view, R.id.rl_modify, "field 'rlModify'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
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
    target.rlModify = null;
  }
}
