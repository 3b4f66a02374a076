/*
 * Drives pointerIcon's scale from scaleDownAnimator on each frame, and ScaleDownEndListener later
 * puts it back to 1.0.
 */
package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

/**
 * Presses the pointer again: its scale follows scaleDownAnimator from 1.0 to 0.8.
 */
final class ScaleDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    ScaleDownUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Both axes get the same value, so at 0.8 the pointer is a fifth smaller each way.
        this.view.pointerIcon.setScaleX(scale);
        this.view.pointerIcon.setScaleY(scale);
    }
}
