package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

/**
 * Slides pointerIcon down from where it is by slideAnimator's change since the last frame (150
 * px in all).
 */
final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;
    private float last;

    SlideUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The value only grows within one play, so a smaller one means a new play has begun.
        if (value < this.last) {
            this.last = 0f;
        }
        this.view.pointerIcon.setTranslationY(this.view.pointerIcon.getTranslationY() + value - this.last);
        this.last = value;
    }
}
