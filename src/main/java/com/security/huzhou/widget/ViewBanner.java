/*
 * An image view that fills its parent, shows a banner image loaded through Glide and, when tapped,
 * passes its banner to PageLogic.banner.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.security.huzhou.R;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.util.PageLogic;

/**
 * 轮播图的一页：显示banner图片，点击打开banner对应的网页
 */
public class ViewBanner extends ImageView implements View.OnClickListener {

    private BannerInfo bannerInfo;

    public ViewBanner(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center-crop fills the whole page and trims any overflow, so images of different shapes
        // all fill the banner.
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(this);
    }

    public void initData(RequestManager requestManager, BannerInfo info) {
        this.bannerInfo = info;
        // The caller's Glide RequestManager ties the load to that owner's lifecycle; the default
        // banner image shows while loading and after a failure.
        requestManager.load(info.getImgUrl())
                .placeholder(R.drawable.banner_default)
                .error(R.drawable.banner_default)
                .into(this);
    }

    @Override
    public void onClick(View v) {
        // A tap before initData does nothing.
        if (bannerInfo != null) {
            PageLogic.banner(getContext(), bannerInfo);
        }
    }
}
