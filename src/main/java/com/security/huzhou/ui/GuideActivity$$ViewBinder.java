/*
 * Binds the guide screen's login button, register button and watch text into GuideActivity fields,
 * and routes a click on each to the activity's onClick, which branches on view id. unbind clears
 * the three fields. findRequiredView and castView throw, naming the field, when a view is missing
 * or of another type.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        // The same view serves as both field and click source, so it is cast into the field first
        // and then given the listener.
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch' and method 'onClick'");
        target.tvWatch = finder.castView(view, R.id.tv_watch, "field 'tvWatch'");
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
        // The click listeners remain on the views; only the activity's references are dropped.
        target.btnLogin = null;
        target.btnRegister = null;
        target.tvWatch = null;
    }
}
