/*
 * Converts dp to pixels by screen density, adding 0.5 before truncating: 3.3 dp at density 2 is
 * 6.6, which becomes 7.1 and then 7.
 */
package com.liaoinstan.springview.util;

import android.content.Context;

/**
 * dp to pixel conversion for the springview headers and footers.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
