/*
 * Hooks three clickable views of FindPasswordChoiceActivity, the back row and the two recovery
 * options, to its single onClick, which tells them apart by view id. No fields are bound, so
 * unbind has nothing to clear. Each view is required: findRequiredView throws with the quoted
 * description when the id cannot be found.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class FindPasswordChoiceActivity$$ViewBinder<T extends FindPasswordChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
        // Each listener is debouncing, so a quick double tap on an option starts its flow only
        // once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.find_pwd_hlli, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.find_pwd_zhima, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
    }
}
