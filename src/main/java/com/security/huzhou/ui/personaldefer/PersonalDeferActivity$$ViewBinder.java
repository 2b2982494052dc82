/*
 * Connects PersonalDeferActivity's annotated fields and click handler to views in its layout
 * through ButterKnife. bind looks up each required view by id and casts it into the matching field
 * of target. It then attaches debounced click listeners to three views, and all three route to
 * target.onClick. unbind nulls the same fields so the activity no longer points at those views
 * once it is torn down.
 */
package com.security.huzhou.ui.personaldefer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

/**
 * T is PersonalDeferActivity or a subclass, and its bound fields have package access, which is
 * what lets this class in the same package assign them directly.
 */
public class PersonalDeferActivity$$ViewBinder<T extends PersonalDeferActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup. findRequiredView throws if the id is
        // missing rather than returning null, and the quoted text names the field or method in
        // that error.
        View view;
        view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        // castView infers its type from the field it is assigned to, so a layout view of the wrong
        // class fails here at bind time instead of later in the activity.
        target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_cardno, "field 'tvCardno'");
        target.tvCardno = finder.castView(view, R.id.tv_cardno, "field 'tvCardno'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
        view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
        target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
        view = finder.findRequiredView(source, R.id.tv_shbzh, "field 'tvShbzh'");
        target.tvShbzh = finder.castView(view, R.id.tv_shbzh, "field 'tvShbzh'");
        view = finder.findRequiredView(source, R.id.tv_cbzt, "field 'tvCbzt'");
        target.tvCbzt = finder.castView(view, R.id.tv_cbzt, "field 'tvCbzt'");
        view = finder.findRequiredView(source, R.id.tv_ltxys, "field 'tvLtxys'");
        target.tvLtxys = finder.castView(view, R.id.tv_ltxys, "field 'tvLtxys'");
        view = finder.findRequiredView(source, R.id.tv_dzys, "field 'tvDzys'");
        target.tvDzys = finder.castView(view, R.id.tv_dzys, "field 'tvDzys'");
        view = finder.findRequiredView(source, R.id.tv_wdzys, "field 'tvWdzys'");
        target.tvWdzys = finder.castView(view, R.id.tv_wdzys, "field 'tvWdzys'");
        view = finder.findRequiredView(source, R.id.tv_noticeinfo, "field 'tvNoticeinfo'");
        target.tvNoticeinfo = finder.castView(view, R.id.tv_noticeinfo, "field 'tvNoticeinfo'");
        // The back row, the switch row and the defer button are looked up only to receive clicks,
        // so no field is kept for them and the description says method instead of field.
        view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
        // DebouncingOnClickListener collapses rapid repeat taps, so one quick double tap does not
        // run onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        // All three listeners forward to the same target.onClick, which tells the
                        // sources apart by view id.
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_defer, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears exactly the fields assigned in bind; keep this list in step with bind whenever a
     * binding is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.errorLayout = null;
        target.llContent = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvCardno = null;
        target.tvError = null;
        target.llError = null;
        target.tvShbzh = null;
        target.tvCbzt = null;
        target.tvLtxys = null;
        target.tvDzys = null;
        target.tvWdzys = null;
        target.tvNoticeinfo = null;
    }
}
