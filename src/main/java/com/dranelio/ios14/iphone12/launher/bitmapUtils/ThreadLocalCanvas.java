/*
 * Gives each thread one lazily created Canvas. On every get it also sets a draw filter that turns
 * on bitmap filtering and antialiasing.
 */
package com.dranelio.ios14.iphone12.launher.bitmapUtils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public final class ThreadLocalCanvas extends ThreadLocal<Canvas> {
    @Override
    public Canvas get() {
        Canvas canvas = super.get();
        // A new filter object is set on each call, replacing any filter a previous caller left on
        // this shared canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return canvas;
    }

    @Override
    protected Canvas initialValue() {
        return new Canvas();
    }
}
