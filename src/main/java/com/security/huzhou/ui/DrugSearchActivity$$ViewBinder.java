/*
 * Connects DrugSearchActivity to its layout. bind looks up four required views by id and casts
 * each into the matching activity field, then hooks the back row to the activity's onClick; unbind
 * clears those four fields again. findRequiredView and castView throw, quoting the given
 * description, when a view is missing or has another type.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class DrugSearchActivity$$ViewBinder<T extends DrugSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
        target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
        view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
        target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
        view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
        // The debouncing listener filters rapid repeat taps, so a double tap on the back row
        // reaches onClick once.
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
        target.etSearch = null;
        target.lvSearch = null;
        target.svSearch = null;
        target.errorLayout = null;
    }
}
