/*
 * Paints an anti-aliased filled rounded rectangle over the drawable's bounds, with color and
 * corner radius set by callers. onBoundsChange copies the bounds into a float rectangle that draw
 * reuses; before any bounds arrive that rectangle is empty and nothing is painted.
 */
package com.dranelio.ios14.iphone12.launher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundCornerDrawable extends Drawable {
    private Paint  mPaint;
    private float  mRadius;
    private RectF  mRectF;

    public RoundCornerDrawable() {
        super();
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setStyle(Paint.Style.FILL);
        // A zero radius gives square corners until setRadius is called.
        this.mRadius = 0.0f;
        this.mRectF = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF mRectF = this.mRectF;
        float mRadius = this.mRadius;
        // Equal x and y radii make circular rather than elliptical corners.
        canvas.drawRoundRect(mRectF, mRadius, mRadius, this.mPaint);
    }

    /**
     * Reported as transparent, as the rounded corners leave pixels outside the fill uncovered.
     */
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    protected final void onBoundsChange(Rect bound) {
        super.onBoundsChange(bound);
        // Keeping the float copy here spares draw a conversion on every frame.
        this.mRectF.set(bound);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
    }

    public final void setColor(int color) {
        // The color's alpha channel replaces any alpha set earlier through setAlpha.
        this.mPaint.setColor(color);
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.mPaint.setColorFilter(colorFilter);
    }

    public final void setRadius(float radius) {
        this.mRadius = radius;
        this.invalidateSelf();
    }
}
