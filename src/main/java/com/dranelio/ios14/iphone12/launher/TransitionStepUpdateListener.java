/*
 * Relays each frame of a value animation to the outgoing view and the all-apps host as a
 * transition step. The value must be a Float; it becomes t and is passed to fromView first, then
 * toView.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;
import android.view.View;

final class TransitionStepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View fromView;
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    TransitionStepUpdateListener(Launcher launcher, View fromView, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A null animator throws a RuntimeException before any value is read.
        if(animation == null) {
            throw new RuntimeException("animation is null");
        }
        float t = ((Float) animation.getAnimatedValue()).floatValue();

        Launcher.dispatchOnLauncherTransitionStep(fromView, t);
        Launcher.dispatchOnLauncherTransitionStep(toView, t);

    }
}
