/*
 * Hands each thread a single reused Paint. Every get restores a white, antialiased,
 * bitmap-filtered fill with no shader or transfer mode, so those changes from earlier callers
 * don't leak.
 */
package com.dranelio.ios14.iphone12.launher.bitmapUtils;

import android.graphics.Color;
import android.graphics.Paint;

public final class ThreadLocalPaint extends ThreadLocal<Paint> {
    public Paint get() {
        Paint threadLocal = super.get();
        threadLocal.setAntiAlias(true);
        threadLocal.setFilterBitmap(true);
        threadLocal.setColor(Color.WHITE);
        threadLocal.setShader(null);
        // Properties not set here, such as stroke width or alpha, keep whatever value the last
        // caller left.
        threadLocal.setStyle(Paint.Style.FILL);
        threadLocal.setXfermode(null);
        return threadLocal;
    }

    protected Paint initialValue() {
        return new Paint();
    }
}
