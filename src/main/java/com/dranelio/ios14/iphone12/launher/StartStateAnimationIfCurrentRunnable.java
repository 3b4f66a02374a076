/*
 * Starts the launcher's state animation only if it is non-null and still the one this runnable was
 * built with, so a runnable queued for an animation that was since replaced or cleared does
 * nothing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;

final class StartStateAnimationIfCurrentRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;

    StartStateAnimationIfCurrentRunnable(Launcher launcher, AnimatorSet stateAnimation) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
    }
    public final void run() {
        if (launcher.mStateAnimation == stateAnimation) {
            if (launcher.mStateAnimation != null) {
                launcher.mStateAnimation.start();
            }
        }
    }
}
