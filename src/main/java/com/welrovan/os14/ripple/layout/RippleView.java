package com.welrovan.os14.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

// A frame that draws a growing, fading circle from the touch point and reports when it ends.
public class RippleView extends FrameLayout {

    public interface OnRippleCompleteListener {
        void onComplete();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mOnCompleteListener;
    private ValueAnimator mAnimator;
    private float mX;
    private float mY;
    private float mRadius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0x33FFFFFF);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            animateRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    public void animateRipple(float x, float y) {
        // A new touch restarts the ripple; the cancelled one does not report completion.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mX = x;
        mY = y;
        final float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        final int alpha = mPaint.getAlpha();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> {
            float v = (Float) a.getAnimatedValue();
            mRadius = maxRadius * v;
            mPaint.setAlpha((int) (alpha * (1f - v)));
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                mPaint.setAlpha(alpha);
                invalidate();
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
