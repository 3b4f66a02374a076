package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherTransitionEndListener extends AnimatorListenerAdapter {
    final View fromView;
    final Launcher launcher;
    final View toView;
    LauncherTransitionEndListener(Launcher launcher, View fromView, View toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        // The state animation is cleared first, then both the outgoing and incoming views get the end callback
        // with the same flags.
        launcher.mStateAnimation = null;
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, false);
    }
}
