/*
 * Renders a header of five gears that turn as the user pulls and spin at different speeds while
 * refreshing. Gears 1 and 4 use gearResId and turn clockwise; gears 2, 3 and 5 use gearFuResId and
 * turn counter-clockwise. This split holds both for the pull angle in onPullProgress and for the
 * five endless rotations prepared in the constructor. createView must run before the pull and
 * refresh callbacks, which all use the bars it finds. startRefreshing starts every rotation and
 * reset clears them together.
 */
package com.liaoinstan.springview.indicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.liaoinstan.springview.R;

public class RotationHeader extends BaseHeader {

    private Context context;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ProgressBar progressBar4;
    private ProgressBar progressBar5;
    private int gearResId;
    private int gearFuResId;
    /**
     * One rotation per gear, because each gear has its own direction and speed.
     */
    private RotateAnimation rotateAnimation1;
    private RotateAnimation rotateAnimation2;
    private RotateAnimation rotateAnimation3;
    private RotateAnimation rotateAnimation4;
    private RotateAnimation rotateAnimation5;


    public RotationHeader(Context context) {
        this(context, R.drawable.progress_gear, R.drawable.progress_gear_fu);
    }

    public RotationHeader(Context context, int gearResId, int gearFuResId) {
        this.context = context;
        this.gearResId = gearResId;
        this.gearFuResId = gearFuResId;
        // Each animation turns about its gear's centre. A full turn takes 1200, 800, 500, 400 and
        // 800 ms for gears 1 to 5, so a shorter duration spins faster, and a negative end angle
        // turns counter-clockwise.
        rotateAnimation1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        rotateAnimation1.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation1.setDuration(1200);
        rotateAnimation1.setFillAfter(true);

        rotateAnimation2 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        rotateAnimation2.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation2.setDuration(800);
        rotateAnimation2.setFillAfter(true);

        rotateAnimation3 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation3.setInterpolator(new LinearInterpolator());
        rotateAnimation3.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation3.setDuration(500);
        rotateAnimation3.setFillAfter(true);

        rotateAnimation4 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation4.setInterpolator(new LinearInterpolator());
        rotateAnimation4.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation4.setDuration(400);
        rotateAnimation4.setFillAfter(true);

        rotateAnimation5 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation5.setInterpolator(new LinearInterpolator());
        rotateAnimation5.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation5.setDuration(800);
        rotateAnimation5.setFillAfter(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.rotation_header, viewGroup, true);
        this.progressBar1 = (ProgressBar) view.findViewById(R.id.progress1);
        this.progressBar2 = (ProgressBar) view.findViewById(R.id.progress2);
        this.progressBar3 = (ProgressBar) view.findViewById(R.id.progress3);
        this.progressBar4 = (ProgressBar) view.findViewById(R.id.progress4);
        this.progressBar5 = (ProgressBar) view.findViewById(R.id.progress5);

        // The drawables follow the direction split: the gearResId gear for the clockwise bars 1
        // and 4, the gearFuResId gear for the counter-clockwise bars.
        progressBar1.setIndeterminateDrawable(ContextCompat.getDrawable(context, gearResId));
        progressBar2.setIndeterminateDrawable(ContextCompat.getDrawable(context, gearFuResId));
        progressBar3.setIndeterminateDrawable(ContextCompat.getDrawable(context, gearFuResId));
        progressBar4.setIndeterminateDrawable(ContextCompat.getDrawable(context, gearResId));
        progressBar5.setIndeterminateDrawable(ContextCompat.getDrawable(context, gearFuResId));

        return view;
    }

    @Override
    public int getPullDistance(View rootView) {
        // A quarter of the root's measured height, e.g. 200 px for an 800 px root.
        return rootView.getMeasuredHeight() / 4;
    }

    @Override
    public void onPullProgress(View rootView, int deltaY) {
        // Unlike the footer, the sign of deltaY is kept, so pulling back reverses the gears. A
        // pull of the full root height is one turn and integer division truncates: 200 on an 800
        // px root gives 90 degrees, and -90 for the reversed gears.
        float scale = deltaY * 360 / rootView.getMeasuredHeight();
        this.progressBar1.setRotation(scale);
        this.progressBar2.setRotation(-scale);
        this.progressBar3.setRotation(-scale);
        this.progressBar4.setRotation(scale);
        this.progressBar5.setRotation(-scale);
    }

    @Override
    public void setReleased(View rootView, boolean released) {

    }

    @Override
    public void startRefreshing() {
        this.progressBar1.startAnimation(rotateAnimation1);
        this.progressBar2.startAnimation(rotateAnimation2);
        this.progressBar3.startAnimation(rotateAnimation3);
        this.progressBar4.startAnimation(rotateAnimation4);
        this.progressBar5.startAnimation(rotateAnimation5);
    }

    @Override
    public void reset() {
        this.progressBar1.clearAnimation();
        this.progressBar2.clearAnimation();
        this.progressBar3.clearAnimation();
        this.progressBar4.clearAnimation();
        this.progressBar5.clearAnimation();
    }

    @Override
    public void onFinish(View rootView) {

    }
}
