package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AppsShowAnimListener extends AnimatorListenerAdapter{
    final boolean animated;

    final View fromView;
    final Launcher launcher;
    final AppsCustomizeTabHost toView;

    AppsShowAnimListener(Launcher launcher, AppsCustomizeTabHost toView,View fromView,boolean animated) {
        this.launcher = launcher;
        this.toView = toView;
        this.fromView = fromView;
        this.animated = animated;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Both end callbacks receive the animated value given at construction; the state
        // animation is cleared after the search bar is hidden.
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, false);
        if(launcher.mSearchDropTargetBar != null){
            launcher.mSearchDropTargetBar.hideSearchBar();
        }

        launcher.mStateAnimation = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Makes toView untranslated, visible and on top before the first frame.
        toView.setTranslationX(0.0f);
        toView.setTranslationY(0.0f);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
    }
}
