/*
 * Connects CanBaoZhongDuanActivity to its inflated layout. bind looks up twelve views by id and
 * stores them in the activity's fields. It then attaches listeners to five clickable views, and
 * every listener forwards to the activity's single onClick, which switches on the clicked id.
 * unbind clears the same twelve fields, so bind must run before any of those fields is read, and
 * unbind only after the screen is done with them.
 */
package com.security.huzhou.ui.canbaozhongduan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class CanBaoZhongDuanActivity$$ViewBinder<T extends CanBaoZhongDuanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // source, so each of these ids must exist in the layout. castView then converts the found
        // view to the field's declared type, such as CircleImageView here.
        target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvCardno = finder.castView(finder.findRequiredView(source, R.id.tv_cardno, "field 'tvCardno'"), R.id.tv_cardno, "field 'tvCardno'");
        target.tvErrorMsg = finder.castView(finder.findRequiredView(source, R.id.tv_errorMsg, "field 'tvErrorMsg'"), R.id.tv_errorMsg, "field 'tvErrorMsg'");
        target.llError = finder.castView(finder.findRequiredView(source, R.id.ll_error, "field 'llError'"), R.id.ll_error, "field 'llError'");
        target.tvShbzh = finder.castView(finder.findRequiredView(source, R.id.tv_shbzh, "field 'tvShbzh'"), R.id.tv_shbzh, "field 'tvShbzh'");
        target.tvZhongduanYears = finder.castView(finder.findRequiredView(source, R.id.tv_zhongduanYears, "field 'tvZhongduanYears'"), R.id.tv_zhongduanYears, "field 'tvZhongduanYears'");
        target.tvMonth = finder.castView(finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'"), R.id.tv_month, "field 'tvMonth'");
        target.tvAmoumtPMonth = finder.castView(finder.findRequiredView(source, R.id.tv_amoumtPMonth, "field 'tvAmoumtPMonth'"), R.id.tv_amoumtPMonth, "field 'tvAmoumtPMonth'");
        target.tvAmountTotal = finder.castView(finder.findRequiredView(source, R.id.tv_amountTotal, "field 'tvAmountTotal'"), R.id.tv_amountTotal, "field 'tvAmountTotal'");
        target.lvChoose = finder.castView(finder.findRequiredView(source, R.id.lv_choose, "field 'lvChoose'"), R.id.lv_choose, "field 'lvChoose'");
        target.rlChoose = finder.castView(finder.findRequiredView(source, R.id.rl_choose, "field 'rlChoose'"), R.id.rl_choose, "field 'rlChoose'");
        // One local is reused for every click target because none of these five views is kept as a
        // field.
        View view;
        view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
        // or submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets onClick tell the five targets apart by getId.
                target.onClick(clicked);
            }
        });
        // Each target below follows the same pattern, and the id looked up here is the one that
        // onClick's switch matches.
        view = finder.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_todo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_amoumtPMonth, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_chooseClose, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the twelve fields are reset to null; the five listeners set in bind are left on their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.tvName = null;
        target.tvCardno = null;
        target.tvErrorMsg = null;
        target.llError = null;
        target.tvShbzh = null;
        target.tvZhongduanYears = null;
        target.tvMonth = null;
        target.tvAmoumtPMonth = null;
        target.tvAmountTotal = null;
        target.lvChoose = null;
        target.rlChoose = null;
    }
}
