/*
 * Converts dp to pixels by screen density, rounding half up: 10dp at density 2.75 gives 27.5 +
 * 0.5, so 28.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

public class DimensionUtil {

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

}
