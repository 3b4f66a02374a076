/*
 * Applies the animated float to both scale axes of the pointer icon; the guide view uses it for
 * the step that grows the pointer from 0.8 back to 1.0.
 */
package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

final class IconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    IconScaleListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    final public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.pointerIcon.setScaleX(scale);
        this.view.pointerIcon.setScaleY(scale);
    }

}
