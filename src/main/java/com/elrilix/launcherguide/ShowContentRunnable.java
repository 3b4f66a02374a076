/*
 * Runs 800 ms after the activity is created. It shows the content layout, starts both scale
 * animators, and begins the guide's first demo run when the guide view is present.
 */
package com.elrilix.launcherguide;

final class ShowContentRunnable implements Runnable {
    final GuideSetDefaultActivity activity;

    ShowContentRunnable(GuideSetDefaultActivity guideSetDefaultActivity) {
        this.activity = guideSetDefaultActivity;
    }

    @Override
    final public void run() {
        this.activity.contentLayout.setAlpha(1.0f);
        this.activity.scaleYAnimator.start();
        this.activity.scaleXAnimator.start();
        if (this.activity.guideView != null) {
            this.activity.guideView.playSequence();
        }
    }
}
