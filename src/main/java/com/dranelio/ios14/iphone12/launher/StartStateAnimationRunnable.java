/*
 * Begins a transition if its animation is still the launcher's current one: both views get the
 * start callback with animated true, toView requests focus, and then the animation starts.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;
import android.view.View;

final class StartStateAnimationRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final View toView;

    StartStateAnimationRunnable(Launcher launcher, AnimatorSet stateAnimation, View fromView, View toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.toView = toView;
    }
    @Override
    public final void run() {
        if (launcher.mStateAnimation == stateAnimation) {
            launcher.dispatchOnLauncherTransitionStart(fromView, true, false);
            launcher.dispatchOnLauncherTransitionStart(toView, true, false);
            toView.requestFocus();
            // Unlike the after-draw runnables, this starts stateAnimation immediately instead of
            // waiting for toView's next draw.
            stateAnimation.start();
        }
    }
}
