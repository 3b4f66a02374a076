/*
 * Gives each thread one reusable Path, which is reset on every get so callers always start from an
 * empty path.
 */
package com.dranelio.ios14.iphone12.launher.bitmapUtils;

import android.graphics.Path;

public final class ThreadLocalPath extends ThreadLocal<Path> {
    public Path get() {
        Path threadLocal = super.get();
        threadLocal.reset();
        return threadLocal;
    }

    protected Path initialValue() {
        return new Path();
    }
}
