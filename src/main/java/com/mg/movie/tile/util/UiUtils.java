package com.mg.movie.tile.util;

import android.content.Context;

/**
 * Unit conversions for layout sizes.
 */
public class UiUtils {

    /**
     * dp转px
     */
    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
