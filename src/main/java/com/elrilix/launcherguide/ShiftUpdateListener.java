package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

/**
 * Shifts pointerIcon right from where the move step left it, by shiftAnimator's change since the
 * last frame (20 dp in all).
 */
final class ShiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;
    private float last;

    ShiftUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The value only grows within one play, so a smaller one means a new play has begun.
        if (value < this.last) {
            this.last = 0f;
        }
        this.view.pointerIcon.setTranslationX(this.view.pointerIcon.getTranslationX() + value - this.last);
        this.last = value;
    }
}
