/*
 * Shows hospital label chips, each drawn as a white-filled outline whose border and text take the
 * label's own colour.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.util.DisplayUtil;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

class TagAdapter extends EasyLVAdapter<HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity> {

    private Context context;

    public TagAdapter(Context context, List<HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity> list, int... layoutIds) {
        super(context, list, layoutIds);
        this.context = context;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity entity) {
        holder.setText(R.id.tv_tip, entity.getLabel());
        TextView tvTip = holder.getView(R.id.tv_tip);
        // mutate() keeps the stroke and fill changes on this view only, instead of every view
        // sharing the drawable's state. The cast needs the background to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) tvTip.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
        // such as a null or empty labColor.
        int color = Color.parseColor(entity.getLabColor());
        // The 0.5 dp border width is converted to pixels by DisplayUtil.dp2px before being
        // applied.
        gradientDrawable.setStroke(DisplayUtil.dp2px(context, 0.5), color);
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        tvTip.setTextColor(color);
    }
}
