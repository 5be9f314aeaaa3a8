package com.huxq17.floatball.libarary.utils;

import android.content.Context;

/**
 * Part of the small replacement for the float-ball library: dp to pixels for this screen.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
