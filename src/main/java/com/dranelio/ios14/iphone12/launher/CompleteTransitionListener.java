/*
 * When its animation ends, hides the outgoing widget, sends the end callback to both widgets with
 * both flags true, and runs an optional completion task. It then shows the workspace after the
 * drawer and refreshes the all-apps current page scroll. The start callback adds nothing to the
 * base adapter.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CompleteTransitionListener extends AnimatorListenerAdapter {
    CompleteTransitionListener(Launcher launcher , View fromWidget , View toWidget , Runnable onComplete) {
        this.launcher = launcher;
        this.fromWidget = fromWidget;
        this.toWidget = toWidget;
        this.onComplete = onComplete;

    }

    final Launcher launcher;
    final View fromWidget;
    final View toWidget;
    final Runnable onComplete;

    @Override
    public void onAnimationEnd(Animator animation) {
        // fromWidget is set to GONE before the end callbacks run, so they see it already hidden.
        fromWidget.setVisibility(View.GONE);

        launcher.dispatchOnLauncherTransitionEnd(fromWidget, true, true);
        launcher.dispatchOnLauncherTransitionEnd(toWidget, true, true);

        // onComplete is optional. It runs after both end callbacks and before showWorkspaceAfterDrawer and the
        // page scroll update.
        if(onComplete != null) {
            onComplete.run();
        }

        Launcher.showWorkspaceAfterDrawer(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

    }
}
