/*
 * Gives each thread one reusable Rect. get returns it with its current bounds, while newRect
 * overwrites it to span from the origin to the given right and bottom.
 */
package com.dranelio.ios14.iphone12.launher.bitmapUtils;

import android.graphics.Rect;

public final class ThreadLocalRect extends ThreadLocal<Rect> {
    public Rect get() {
        return super.get();
    }

    protected Rect initialValue() {
        return new Rect();
    }

    /**
     * The same object is returned each time, so a later newRect also changes a rect handed out
     * earlier on this thread.
     */
    public Rect newRect(int right, int bottom) {
        Rect rect = super.get();
        rect.set(0, 0, right, bottom);
        return rect;
    }
}
