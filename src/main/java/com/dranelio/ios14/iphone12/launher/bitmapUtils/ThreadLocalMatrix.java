/*
 * Gives each thread one lazily created Matrix, which is handed back as is, without being reset.
 */
package com.dranelio.ios14.iphone12.launher.bitmapUtils;

import android.graphics.Matrix;

public final class ThreadLocalMatrix extends ThreadLocal<Matrix> {
    @Override
    protected Matrix initialValue() {
        return new Matrix();
    }
}
