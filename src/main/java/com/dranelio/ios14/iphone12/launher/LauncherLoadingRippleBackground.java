/*
 * Plays a looping loading ripple. showWaveAnimation runs a repeating 0-to-1 animator whose value
 * goes into mProgress and triggers a redraw, and onDraw turns that progress into three expanding,
 * fading white rings. init must run first, because onDraw skips drawing while the paint is null.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Shown while the desktop loads: three rings grow from the centre and fade out, one after another.
public class LauncherLoadingRippleBackground extends View {
    private Paint mPaint;
    private ValueAnimator mWaveAnimator;
    private float mProgress;

    public LauncherLoadingRippleBackground(Context context) {
        this(context, null);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without this call onDraw returns at once, so no ring is drawn.
     */
    public void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void showWaveAnimation() {
        // Cancelling the earlier animator keeps two animators from driving mProgress after
        // repeated calls.
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
        }
        setVisibility(VISIBLE);
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator.setDuration(1800L);
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.addUpdateListener(this::onWaveUpdate);
        mWaveAnimator.start();
    }

    void onWaveUpdate(ValueAnimator animation) {
        mProgress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    public void stopWaveAnimation() {
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
            mWaveAnimator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the infinite animator once the view leaves the window.
        stopWaveAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 4f;
        for (int i = 0; i < 3; i++) {
            // Each ring runs a third of a cycle behind the one before it.
            float p = (mProgress + i / 3f) % 1f;
            // With mProgress 0.25, ring 0 has p 0.25, radius a quarter of maxRadius and alpha 90,
            // which falls to 0 as p nears 1.
            mPaint.setAlpha((int) (120 * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, mPaint);
        }
    }
}
