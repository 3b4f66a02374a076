/*
 * Starts a prepared state animation for the all-apps host only if it is still the launcher's
 * current state animation; a runnable for an animation that was replaced or cleared does nothing.
 * When it is current, both views get the transition-start callback with the given animated flag,
 * and the animation starts after toView's next draw.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;
import android.view.View;

final class StartAnimAfterDrawRunnable implements Runnable {
    final boolean animated;
    final View fromView;
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final AppsCustomizeTabHost toView;

    StartAnimAfterDrawRunnable(Launcher launcher,  AnimatorSet stateAnimation,  View fromView, boolean animated, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.animated = animated;
        this.toView = toView;
    }
    @Override
    public final void run() {
        if (launcher.mStateAnimation == stateAnimation) {
            launcher.dispatchOnLauncherTransitionStart(fromView, animated, false);
            launcher.dispatchOnLauncherTransitionStart(toView, animated, false);
            LauncherAnimUtils.startAnimationAfterNextDraw(launcher.mStateAnimation, toView);
        }
    }
}
