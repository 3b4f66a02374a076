/*
 * Starts a zoom-style transition into the all-apps host if its animation is still the launcher's
 * current state animation. It sets toView's zoom pivots, sends the start callback to both views
 * with the given animated flag, and starts the animation after toView's next draw. A runnable
 * whose animation was replaced or cleared does nothing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;
import android.view.View;

final class ZoomAnimStartRunnable implements Runnable {
    final boolean animated;
    final View fromView;
    final Launcher launcher;
    final float scale;
    final AnimatorSet stateAnimation;
    final AppsCustomizeTabHost toView;
    ZoomAnimStartRunnable(Launcher launcher, AnimatorSet stateAnimation, AppsCustomizeTabHost toView, float scale, View fromView, boolean animated) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.toView = toView;
        this.scale =scale;
        this.fromView = fromView;
        this.animated = animated;
    }

    @Override
    public final void run() {
        if (launcher.mStateAnimation == stateAnimation) {
            // The pivots are set before any start callback is sent or any frame is drawn.
            Launcher.setPivotsForZoom(toView);
            launcher.dispatchOnLauncherTransitionStart(fromView, animated, false);
            launcher.dispatchOnLauncherTransitionStart(toView, animated, false);
            LauncherAnimUtils.startAnimationAfterNextDraw(launcher.mStateAnimation, toView);
        }
    }
}
