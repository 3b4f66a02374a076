package com.dranelio.ios14.iphone12.launher.theme;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Theme helpers for the settings screens.
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    // colorPrimary of the context's theme; a theme without it gives the night list grey
    // 0xFF222222, so a bar painted with it is never transparent.
    public static int getColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        int color = a.getColor(0, -14540254);
        a.recycle();
        return color;
    }
}
