/*
 * Applies each animated Float to the workspace, both as the hotseat page-indicator alpha and as
 * the workspace alpha with a Y translation of 0.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;

final class WorkspaceAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    WorkspaceAlphaUpdateListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        final float value = ((Float) animation.getAnimatedValue ()).floatValue();
        // When the launcher has no workspace, the frame is skipped.
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.setHotseatPageIndicatorAlpha(value);
            launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, value);
        }
    }
}
