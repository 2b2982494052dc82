/*
 * Draws one dot per ViewPager page, sizes itself from the adapter's count and redraws when a page
 * is selected. Until bindViewPager runs, the count is 0 and nothing is drawn; notifyDataSetChanged
 * measures again after the adapter's count changes.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器：每页一个点，当前页为实心白点
 */
public class CirclePagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    private float radius;

    public CirclePagerIndicator(Context context) {
        this(context, null);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp radius in pixels; the dot spacing and the view size are both derived from it.
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        // White with alpha 0x88 marks the pages that are not current.
        pagePaint.setColor(0x88FFFFFF);
    }

    public void bindViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Removing the listener from the previous pager stops it from updating this view
            // later.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        }
        // requestLayout because the width depends on the count, and invalidate to move the filled
        // dot.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each dot takes four radii of width: with a 3px radius and 5 pages that is 60px plus
        // padding. The height is one diameter plus padding plus 1.
        int width = (int) (count * radius * 4 + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        // resolveSize keeps the wanted size within the parent's measure spec limits.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // Zero or one page draws nothing, even though onMeasure still reserves space for the dots.
        if (count <= 1) {
            return;
        }
        float step = radius * 4;
        // Centers the row: with width 100, step 12 and 5 dots, start is (100 - 60) / 2 + 6 = 26,
        // so the dots fall at 26, 38, 50, 62 and 74.
        float start = (getWidth() - step * count) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selected page moves the filled dot; scroll progress in onPageScrolled is ignored.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
