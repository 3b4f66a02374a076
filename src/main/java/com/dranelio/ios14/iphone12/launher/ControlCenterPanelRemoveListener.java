/*
 * Takes a control center panel out of the launcher's drag layer once its animation stops. Removal
 * happens both when the animation is cancelled and when it ends, so an interrupted animation does
 * not leave the panel on screen.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterPanel;

final class ControlCenterPanelRemoveListener extends AnimatorListenerAdapter {
    final LauncherBroadcastReceiver receiver;
    final ControlCenterPanel controlCenterPanel;

    ControlCenterPanelRemoveListener(LauncherBroadcastReceiver receiver, ControlCenterPanel controlCenterPanel) {
        this.receiver = receiver;
        this.controlCenterPanel = controlCenterPanel;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cut-short animation still takes the panel out, the same as a finished one.
        this.receiver.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.receiver.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }
}
