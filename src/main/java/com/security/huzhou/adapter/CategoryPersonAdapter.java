/*
 * Lists person categories by their message text and shows the one whose code matches the
 * preselected entry in the main color, leaving all others black.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.security.huzhou.R;
import com.security.huzhou.bean.CodeMsgBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class CategoryPersonAdapter extends EasyLVAdapter<CodeMsgBean> {

    private CodeMsgBean selectBean;

    /**
     * The selection is fixed here and is never changed afterwards by this adapter.
     */
    public CategoryPersonAdapter(CodeMsgBean selectBean, Context context, List<CodeMsgBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
        this.selectBean = selectBean;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, CodeMsgBean item) {
        // Rows match the selection by code alone, so an empty code or a null selection always
        // gives black text.
        holder.setText(R.id.tv_person, item.getMsgX());
        //判断如果选中的,则设置为主色,否则黑色
        if (selectBean != null && !TextUtils.isEmpty(item.getCodeX()) && item.getCodeX().equals(selectBean.getCodeX())) {
            holder.setTextColor(R.id.tv_person, mContext.getResources().getColor(R.color.maincolor));
        } else {
            holder.setTextColor(R.id.tv_person, mContext.getResources().getColor(R.color.text_black1));
        }

    }

}
