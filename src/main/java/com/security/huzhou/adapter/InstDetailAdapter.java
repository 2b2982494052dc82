/*
 * Binds each nearby institution row: a fresh TagAdapter fills the row's label strip, name and
 * address are set, distance is shown or hidden, and Glide loads the picture with the given
 * placeholder.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class InstDetailAdapter extends EasyLVAdapter<HospDetailsInfo.DataInfo.InstDetailListEntity> {

    private Context context;
    /**
     * A drawable resource id that Glide shows while the picture loads.
     */
    private int imageShow;

    public InstDetailAdapter(Context context, List<HospDetailsInfo.DataInfo.InstDetailListEntity> datas, int layoutId, int imageShow) {
        super(context, datas, layoutId);
        this.context = context;
        this.imageShow = imageShow;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, HospDetailsInfo.DataInfo.InstDetailListEntity item) {
        //设置标签适配器
        LinearLayoutForListView tagListView = holder.getView(R.id.item_tag_linearlayout);
        List<HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity> tag = item.getLabelDetails();
        // A new tag adapter is built on every bind, so a reused row shows only the current item's
        // labels.
        TagAdapter tagAdapter = new TagAdapter(context, tag, R.layout.item_nearby_hospital_tag_layout);
        tagListView.setAdapter(tagAdapter);
        holder.setText(R.id.hosp_name, item.getInstName()).setText(R.id.hosp_address, item.getAddress());
        //获取距离
        TextView textViewJuli = holder.getView(R.id.hosp_distance);
        ImageView imageViewJuli = holder.getView(R.id.im_hosp_juli);
        String distanceInst = item.getDistance();
        // A null or empty distance makes the text and icon INVISIBLE rather than GONE, so the row
        // keeps their space and its layout does not shift.
        if (distanceInst != null && !distanceInst.equals("")) {
            textViewJuli.setVisibility(View.VISIBLE);
            imageViewJuli.setVisibility(View.VISIBLE);
            textViewJuli.setText("距离" + distanceInst);
        } else {
            textViewJuli.setVisibility(View.INVISIBLE);
            imageViewJuli.setVisibility(View.INVISIBLE);
        }

        //获取图片,并设置图片
        ImageView imageView = holder.getView(R.id.hosp_image);
        // The picture cross-fades in over the placeholder once loaded.
        Glide.with(mContext).load(item.getPicsUrl()).placeholder(imageShow).crossFade().into(imageView);
    }

}
