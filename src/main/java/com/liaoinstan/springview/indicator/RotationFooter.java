/*
 * Shows a single gear in a ProgressBar that turns with the pull and spins continuously while
 * loading. The constructor prepares one endless linear rotation about the gear's centre, and
 * createView installs the gear drawable. onPullProgress sets a static angle, startRefreshing
 * starts the rotation and reset clears it. createView has to run first, since the other callbacks
 * use the bar it finds.
 */
package com.liaoinstan.springview.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.liaoinstan.springview.R;

public class RotationFooter extends BaseFooter {

    private Context context;
    private ProgressBar progressBar;
    private int gearResId;
    private RotateAnimation rotateAnimation;


    public RotationFooter(Context context) {
        this(context, R.drawable.progress_gear);
    }

    public RotationFooter(Context context, int gearResId) {
        this.context = context;
        this.gearResId = gearResId;
        // One full turn every 600 ms, linear and repeated Integer.MAX_VALUE times, so it keeps
        // spinning until reset clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setDuration(600);
        rotateAnimation.setFillAfter(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.rotation_footer, viewGroup, true);
        this.progressBar = (ProgressBar) view.findViewById(R.id.rotation_footer_progress);

        Drawable drawable = ContextCompat.getDrawable(context, gearResId);
        progressBar.setIndeterminateDrawable(drawable);

        return view;
    }

    @Override
    public void onPullProgress(View rootView, int deltaY) {
        // Pulling the whole root height gives one full turn, and the sign is dropped. The integer
        // math truncates: deltaY -150 on a 600 px root gives 90 degrees.
        float scale = Math.abs(deltaY) * 360 / rootView.getMeasuredHeight();
        progressBar.setRotation(scale);
    }

    @Override
    public void setReleased(View rootView, boolean released) {

    }

    @Override
    public void startRefreshing() {
        progressBar.startAnimation(rotateAnimation);
    }

    @Override
    public void reset() {
        progressBar.clearAnimation();
    }

    @Override
    public void onFinish(View rootView) {

    }
}
