/*
 * Sets the pointer icon's X and Y scale to the animated value; the guide view uses it for the
 * first step, which shrinks the pointer from 1.0 to 0.8.
 */
package com.elrilix.launcherguide;

import android.animation.ValueAnimator;

final class ViewScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    ViewScaleListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    final public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.pointerIcon.setScaleX(scale);
        this.view.pointerIcon.setScaleY(scale);
    }

}
