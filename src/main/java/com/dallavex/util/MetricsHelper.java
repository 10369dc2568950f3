package com.dallavex.util;

import android.content.Context;

public class MetricsHelper {
    /**
     * Density-independent pixels to whole pixels for the display, rounded to the nearest.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
