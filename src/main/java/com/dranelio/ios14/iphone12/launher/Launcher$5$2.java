package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterPanel;

final class Launcher$5$2 extends AnimatorListenerAdapter {
    final Launcher$5 outer;
    final ControlCenterPanel controlCenterPanel;

    Launcher$5$2(Launcher$5 launcher$5, ControlCenterPanel controlCenterPanel) {
        this.outer = launcher$5;
        this.controlCenterPanel = controlCenterPanel;
    }

    /**
     * The panel leaves the drag layer whether its animation ends or is cancelled.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        this.outer.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so this can follow onAnimationCancel;
     * removing a view that is no longer a child does nothing.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.outer.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }
}
