package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

/**
 * Moves pointerIcon up by moveAnimator's value (0 to -80 dp); its sideways drift follows the same
 * value but stays between minOffset and maxOffset.
 */
final class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;
    final float minOffset;
    final float maxOffset;

    MoveUpdateListener(GuideSetDefaultView guideSetDefaultView, float minOffset, float maxOffset) {
        this.view = guideSetDefaultView;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.pointerIcon.setTranslationY(value);
        this.view.pointerIcon.setTranslationX(Math.max(this.minOffset, Math.min(this.maxOffset, value)));
    }
}
