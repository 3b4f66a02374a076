package com.elrilix.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Releases the second press: the pointer returns to full size before the slide step.
 */
final class ScaleDownEndListener extends AnimatorListenerAdapter {
    final GuideSetDefaultView view;

    ScaleDownEndListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.pointerIcon.setScaleX(1.0f);
        this.view.pointerIcon.setScaleY(1.0f);
    }
}
