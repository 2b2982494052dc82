/*
 * Binds private messages to list rows built from message_item_layout_private. Each row can expand
 * its content by a tap on the title, and every user action goes back to the AdapterView callback
 * given to the constructor, identified by row position. Bean flags drive the row: isRead hides the
 * unread dot, isOnSetting shows the multi-select checkbox, and isOnDeleteOne shows the
 * single-delete button. The callbacks do not change these flags here, so a row shows new flag
 * values only when convert runs again.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.MessagePrivate;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class MessagePrivateAdapter extends EasyLVAdapter<MessagePrivate.DataBean.ListBean> {

    AdapterView adapterView;

    public MessagePrivateAdapter(Context context, List<MessagePrivate.DataBean.ListBean> list, AdapterView adapterView) {
        super(context, list);
        this.adapterView = adapterView;
    }

    @Override
    public int getLayoutId(int viewtype, MessagePrivate.DataBean.ListBean bean) {
        return R.layout.message_item_layout_private;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, final MessagePrivate.DataBean.ListBean bean) {
        // Both arrows need explicit bounds because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws with whatever bounds the drawable already
        // has.
        Drawable drawableDown = holder.getConvertView().getResources().getDrawable(R.drawable.message_arrow_down2);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        Drawable drawableUp = holder.getConvertView().getResources().getDrawable(R.drawable.message_arrow_up2);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());

        final CheckBox checkbox = holder.getView(R.id.checkbox);
        TextView tvCreateTime = holder.getView(R.id.tv_createTime);
        final TextView tv_title = holder.getView(R.id.tv_title);
        final TextView tv_content = holder.getView(R.id.tv_content);
        final View v_contentLine = holder.getView(R.id.v_contentLine);
        View viewRed = holder.getView(R.id.v_red);
        RelativeLayout rlDeleteOne = holder.getView(R.id.rlDeleteOne);

        // 是否已读
        if (bean.getIsRead() == 1)
            viewRed.setVisibility(View.GONE);
        else
            viewRed.setVisibility(View.VISIBLE);

        // 是否选中
        checkbox.setChecked(bean.isChecked());

        // 编辑状态下显示复选框
        checkbox.setVisibility(bean.isOnSetting() ? View.VISIBLE : View.GONE);

        // The callback gets the checkbox's new state before the bean at the same position is
        // updated, so during onChecked that bean still holds its previous value.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterView.onChecked(position, checkbox.isChecked());
                mList.get(position).setChecked(checkbox.isChecked());
            }
        });

        tvCreateTime.setText(bean.getTime());
        tv_title.setText(bean.getTitle());
        tv_content.setText(bean.getContent());

        // Expanding calls onReadDetails so the message can be marked read, and collapsing does
        // not. The expanded or collapsed state is kept only in view visibility, never in the bean.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_content.getVisibility() == View.VISIBLE) {
                    tv_content.setVisibility(View.GONE);
                    v_contentLine.setVisibility(View.GONE);
                    tv_title.setCompoundDrawables(null, null, drawableDown, null);
                } else {
                    adapterView.onReadDetails(position); //  更新已读
                    tv_content.setVisibility(View.VISIBLE);
                    v_contentLine.setVisibility(View.VISIBLE);
                    tv_title.setCompoundDrawables(null, null, drawableUp, null);
                }
            }
        });

        rlDeleteOne.setVisibility(bean.isOnDeleteOne() ? View.VISIBLE : View.GONE);

        // Acts only when the checkbox is hidden, that is outside multi-select mode, and then also
        // collapses the content. Returning false leaves the long press unconsumed.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (checkbox.getVisibility() == View.GONE) {
                    adapterView.onStartSingleDelete(position);
                    tv_content.setVisibility(View.GONE);
                    v_contentLine.setVisibility(View.GONE);
                    tv_title.setCompoundDrawables(null, null, drawableDown, null);
                }
                return false;
            }
        };

        // The same listener goes on the row, the title and the content, so a long press starts
        // single delete whichever of these views receives it.
        holder.getConvertView().setOnLongClickListener(longClickListener);
        tv_title.setOnLongClickListener(longClickListener);
        tv_content.setOnLongClickListener(longClickListener);

        rlDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterView.onDeleteOne(position);
            }
        });
    }

    /**
     * Callbacks implemented by the screen that owns the list. Each one receives the position
     * captured in convert.
     */
    public interface AdapterView {

        void onChecked(int position, boolean checked);

        void onDeleteOne(int position);

        void onStartSingleDelete(int position);

        void onReadDetails(int position);
    }
}
