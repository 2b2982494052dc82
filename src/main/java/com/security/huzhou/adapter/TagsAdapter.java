/*
 * Binds each InsuDetailList entry to a tag view that shows its insurance name. The tag's outline
 * and text are green when the status equals the fixed status literal, and grey otherwise.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.InsuDetailList;
import com.security.huzhou.util.DisplayUtil;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TagsAdapter extends EasyLVAdapter<InsuDetailList> {

    private Context context;

    public TagsAdapter(Context context, List<InsuDetailList> mList, int... layoutIds) {
        super(context, mList, layoutIds);
        this.context = context;
    }

    @Override
    public void convert(EasyLVHolder viewHolder, int position, InsuDetailList detail) {
        viewHolder.setText(R.id.tv_tip, detail.getInsuName());
        TextView tvTip = viewHolder.getView(R.id.tv_tip);
        tvTip.setText(detail.getInsuName());
        // The literal is the receiver of equals, so a null status is safe and falls into the grey
        // branch.
        int color = "正常缴费".equals(detail.getInsuStatus())?Color.parseColor("#87be5e"):Color.parseColor("#bbbbbb");
        // The cast requires tv_tip's background to be a GradientDrawable; its stroke is changed on
        // this tag's own copy, so the other tags keep theirs.
        GradientDrawable myGrad = (GradientDrawable) tvTip.getBackground().mutate();
        // 0.5 dp is converted to pixels for the device density, so the outline keeps the same
        // physical width on every screen.
        myGrad.setStroke(DisplayUtil.dp2px(context, 0.5), color);
        tvTip.setTextColor(color);
    }

}
