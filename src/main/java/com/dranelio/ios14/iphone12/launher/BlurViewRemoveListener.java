/*
 * Animation listener that, when its animation ends, clears the blur view's background drawable and
 * removes the view from the launcher's drag layer; cancel, repeat and start do nothing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;

import com.dranelio.ios14.iphone12.launher.blur.LauncherRootBlurView;

final class BlurViewRemoveListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    BlurViewRemoveListener(Launcher launcher, LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // The background is cleared first so the removed view no longer references the drawable.
        view.setBackgroundDrawable(null);
        launcher.mDragLayer.removeView(view);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
