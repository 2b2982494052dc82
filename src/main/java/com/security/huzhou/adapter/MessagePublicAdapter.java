/*
 * Binds public messages to rows built from message_item_layout_public and reports checks, long
 * presses, single deletes and row taps to the AdapterView callback by position. Unlike the private
 * list, a row has no expandable content: a tap anywhere on it calls onReadDetails.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.MessageInfo;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class MessagePublicAdapter extends EasyLVAdapter<MessageInfo.MessageData.ListMessagData> {

    AdapterView adapterView;

    public MessagePublicAdapter(Context context, List<MessageInfo.MessageData.ListMessagData> list, AdapterView adapterView) {
        super(context, list);
        this.adapterView = adapterView;
    }

    @Override
    public int getLayoutId(int viewtype, MessageInfo.MessageData.ListMessagData bean) {
        return R.layout.message_item_layout_public;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, MessageInfo.MessageData.ListMessagData bean) {
        // The unread dot shows only when isRead == 0, while the private adapter hides it only when
        // isRead == 1. For a value such as 2, that list shows the dot and this one hides it.
        final CheckBox checkbox = holder.getView(R.id.checkbox);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvCreateTime = holder.getView(R.id.tv_createTime);
        View viewRed = holder.getView(R.id.v_red);
        RelativeLayout rlDeleteOne = holder.getView(R.id.rlDeleteOne);

        // 是否已读
        if (bean.getIsRead() == 0)
            viewRed.setVisibility(View.VISIBLE);
        else
            viewRed.setVisibility(View.GONE);

        // 标题和时间
        tvTitle.setText(bean.getTitle());
        tvCreateTime.setText(bean.getTime());

        // 是否选中
        checkbox.setChecked(bean.isChecked());

        // 编辑状态下显示复选框
        checkbox.setVisibility(bean.isOnSetting() ? View.VISIBLE : View.GONE);

        // The callback runs before the bean is updated, so during onChecked the bean still holds
        // the old checked value.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterView.onChecked(position, checkbox.isChecked());
                mList.get(position).setChecked(checkbox.isChecked());
            }
        });

        rlDeleteOne.setVisibility(bean.isOnDeleteOne() ? View.VISIBLE : View.GONE);

        // Starts single delete only while the checkbox is hidden. It returns false, so the long
        // press is not consumed.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (checkbox.getVisibility() == View.GONE)
                    adapterView.onStartSingleDelete(position);
                return false;
            }
        };
        holder.getConvertView().setOnLongClickListener(longClickListener);

        rlDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterView.onDeleteOne(position);
            }
        });

        // This tap handler is not gated on edit mode, so a tap on the row reports onReadDetails
        // even while the checkbox is shown.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterView.onReadDetails(position);
            }
        });

    }

    /**
     * Has the same four callbacks as the private adapter's interface but is a separate type, so
     * one screen must implement each one separately.
     */
    public interface AdapterView {

        void onChecked(int position, boolean checked);

        void onDeleteOne(int position);

        void onStartSingleDelete(int position);

        void onReadDetails(int position);
    }
}
