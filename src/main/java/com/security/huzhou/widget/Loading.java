/*
 * A plain ProgressBar subclass that adds no behaviour; its look comes from layout attributes or
 * the theme.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 空白页中的加载动画
 */
public class Loading extends ProgressBar {

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
