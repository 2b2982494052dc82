/*
 * Binds views for the card application screen on top of the parent binder. It looks up the
 * optional submit text view and the back row, and routes clicks from both to the activity's
 * onClick through a debouncing listener. On unbind it clears the submit field after the parent
 * clears its own.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class CardApplyWebActivity$$ViewBinder<T extends CardApplyWebActivity> extends WebCountActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The lookup is optional, so a layout without tv_submit leaves the field null and
        // registers no listener instead of failing.
        view = finder.findOptionalView(source, R.id.tv_submit, null);
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The back row is not stored in a field; only its click listener is attached.
        view = finder.findOptionalView(source, R.id.rl_click_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tvSubmit = null;
    }
}
