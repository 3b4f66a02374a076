/*
 * Turns dp into pixels by display density: 10 dp at density 2.0 is 20 px.
 */
package com.elrilix.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
