package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AppsShowAnimListener extends AnimatorListenerAdapter{
    long animStartMillis;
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
        (new StringBuilder("show allapps anim cost ")).append(System.currentTimeMillis() - animStartMillis);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Records the start time, then makes toView untranslated, visible and on top before the
        // first frame.
        animStartMillis = System.currentTimeMillis();
        toView.setTranslationX(0.0f);
        toView.setTranslationY(0.0f);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
    }
}
