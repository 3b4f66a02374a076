/*
 * Animation listener that, when a fade-out animation ends, clears the blur view's background
 * drawable and detaches the view from the launcher's drag layer; the other callbacks do nothing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;

import com.dranelio.ios14.iphone12.launher.blur.LauncherRootBlurView;

final class BlurViewFadeOutListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    BlurViewFadeOutListener(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // The drawable is dropped before removal so the detached view stops holding it.
        view.setBackgroundDrawable(null);
        launcher.mDragLayer.removeView(view);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
