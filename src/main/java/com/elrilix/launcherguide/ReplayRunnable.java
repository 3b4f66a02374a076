/*
 * Asks the guide view to play its sequence again, one second after each run ends, subject to its
 * remaining repeat count.
 */
package com.elrilix.launcherguide;

final class ReplayRunnable implements Runnable {
    final GuideAnimatorListener listener;

    ReplayRunnable(GuideAnimatorListener guideAnimatorListener) {
        this.listener = guideAnimatorListener;
    }

    @Override
    final public void run() {
        this.listener.view.playSequence();
    }

}
