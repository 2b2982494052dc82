/*
 * Drives a pull-to-refresh header made of one image that grows in width as the user pulls and
 * plays frame animations. The constructor preloads three AnimationDrawables from the pull and
 * refresh frame arrays. createView finds the image and shows the first pull frame, and
 * onPullProgress resizes it. setReleased plays the pull frames forward or backward,
 * startRefreshing loops the refresh frames, and reset returns to the first pull frame. createView
 * must run before the other callbacks, since they all use the image it finds.
 */
package com.liaoinstan.springview.indicator;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.R;
import com.liaoinstan.springview.util.DensityUtil;

public class MeituanHeader extends BaseHeader {

    private Context context;
    private ImageView headerImage;
    //头部drawable
    private int[] pullFrames = new int[]{
            R.drawable.mt_pull,
            R.drawable.mt_pull01,
            R.drawable.mt_pull02,
            R.drawable.mt_pull03,
            R.drawable.mt_pull04,
            R.drawable.mt_pull05
    };

    private int[] refreshFrames = new int[]{
            R.drawable.mt_refreshing01,
            R.drawable.mt_refreshing02,
            R.drawable.mt_refreshing03,
            R.drawable.mt_refreshing04,
            R.drawable.mt_refreshing05,
            R.drawable.mt_refreshing06
    };


    private AnimationDrawable pullAnimation;
    private AnimationDrawable pullReverseAnimation;
    private AnimationDrawable refreshAnimation;

    public MeituanHeader(Context context) {
        this(context, null, null);
    }

    public MeituanHeader(Context context, int[] pullFrames, int[] refreshFrames) {
        this.context = context;
        // A null array keeps the default frames, so either set can be replaced on its own.
        if (pullFrames != null) this.pullFrames = pullFrames;
        if (refreshFrames != null) this.refreshFrames = refreshFrames;

        pullAnimation = new AnimationDrawable();
        pullReverseAnimation = new AnimationDrawable();
        refreshAnimation = new AnimationDrawable();

        // Starts at index 1 because frame 0 is the still image shown by createView and reset; the
        // forward sequence plays only the frames after it, 100 ms each, once.
        for (int i = 1; i < this.pullFrames.length; i++) {
            pullAnimation.addFrame(ContextCompat.getDrawable(context, this.pullFrames[i]), 100);
            pullAnimation.setOneShot(true);
        }
        // Runs from the last frame down to index 0 so the reverse sequence ends on the same still
        // image the header rests on.
        for (int i = this.pullFrames.length - 1; i >= 0 ; i--) {
            pullReverseAnimation.addFrame(ContextCompat.getDrawable(context, this.pullFrames[i]), 100);
            pullReverseAnimation.setOneShot(true);
        }
        // Refresh frames show for 150 ms each and loop until another drawable replaces them on the
        // image.
        for (int i : this.refreshFrames) {
            refreshAnimation.addFrame(ContextCompat.getDrawable(context, i), 150);
            refreshAnimation.setOneShot(false);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflating with attachToRoot true returns the parent group, so the image is found by
        // searching that parent.
        View view = inflater.inflate(R.layout.meituan_header, viewGroup, true);
        headerImage = (ImageView) view.findViewById(R.id.meituan_header_img);
        if (pullFrames != null && pullFrames.length > 0) headerImage.setImageResource(pullFrames[0]);
        return view;
    }

    @Override
    public void onPullProgress(View rootView, int deltaY) {
        int maxHeight = DensityUtil.dp2px(context, 45.0F);
        // A pull of the whole root height maps to maxHeight, and the product is taken in int, so
        // it is truncated before becoming a float: deltaY 300, maxHeight 135 and height 900 give a
        // width of 45.
        float scale = Math.abs(deltaY) * maxHeight / rootView.getMeasuredHeight();
        // A pull longer than the root view leaves the width as it was.
        if (scale > maxHeight) {
            return;
        }
        ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
        lp.width = (int) scale;
        headerImage.setLayoutParams(lp);
    }

    @Override
    public void setReleased(View rootView, boolean released) {
        // Before release the pull frames play forward; on release they play backward to the still
        // frame.
        if (!released) {
            headerImage.setImageDrawable(pullAnimation);
            pullAnimation.start();
        } else {
            headerImage.setImageDrawable(pullReverseAnimation);
            pullReverseAnimation.start();
        }
    }

    @Override
    public void startRefreshing() {
        headerImage.setImageDrawable(refreshAnimation);
        refreshAnimation.start();
    }

    @Override
    public void reset() {
        if (pullFrames != null && pullFrames.length > 0) headerImage.setImageResource(pullFrames[0]);
    }

    @Override
    public void onFinish(View rootView) {

    }
}
