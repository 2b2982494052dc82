/*
 * Binds the retrieve-password screen's phone, code and security fields, the send-code text, the
 * next button and the back area into RetrievePasActivity. Clicks on the last three go to its
 * onClick, which tells them apart by view id. Every view is required, so a missing id fails during
 * bind with a message naming the field. unbind nulls all six fields while the listeners stay on
 * the views.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

public class RetrievePasActivity$$ViewBinder<T extends RetrievePasActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.etPhone = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'"));
    target.etVerification = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'"), R.id.et_verification, "field 'etVerification'"));
    // The send-code text is both a field and a click target, so one lookup feeds both the cast and
    // the listener.
    View view = (View)finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = ((TextView)finder.castView(view, R.id.tv_code, "field 'tvCode'"));
    // Debouncing ignores a second tap in the same main-thread pass, so one quick double tap cannot
    // start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.etSecurity = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.et_security, "field 'etSecurity'"), R.id.et_security, "field 'etSecurity'"));
    view = (View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = ((Button)finder.castView(view, R.id.btn_next, "field 'btnNext'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // Unlike the reset binder, the back area here is also kept, as the rl_back field.
    view = (View)finder.findRequiredView(source, R.id.rl_click_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = ((RelativeLayout)finder.castView(view, R.id.rl_click_back, "field 'rl_back'"));
    view.setOnClickListener(new DebouncingOnClickListener()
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
    target.etPhone = null;
    target.etVerification = null;
    target.tvCode = null;
    target.etSecurity = null;
    target.btnNext = null;
    target.rl_back = null;
  }
}
