package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

/**
 * Moves pointerIcon on from where it is by the animator's change since the last frame, so each
 * step starts where the step before it left the pointer.
 */
abstract class PointerStepListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;
    private float last;

    PointerStepListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The value only grows within one play, so a smaller one means a new play has begun.
        if (value < this.last) {
            this.last = 0f;
        }
        step(value - this.last);
        this.last = value;
    }

    abstract void step(float delta);
}
