/*
 * Listens on the guide view's whole animation set. At each start it resets the pointer icon's
 * offset and scale and restores the background and highlight drawables, so every run begins from
 * the same picture. At each end it schedules another run.
 */
package com.elrilix.launcherguide;

import android.animation.Animator;

import com.elrilix.util.R;

final class GuideAnimatorListener implements Animator.AnimatorListener {
    final GuideSetDefaultView view;

    GuideAnimatorListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    final public void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The one-second pause comes before ReplayRunnable calls playSequence, which stops
        // replaying once the repeat count reaches zero.
        view.postDelayed(new ReplayRunnable(this), 1000);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        GuideSetDefaultView guideSetDefaultView = this.view;
        guideSetDefaultView.pointerIcon.setTranslationX(0.0f);
        guideSetDefaultView.pointerIcon.setTranslationY(0.0f);
        guideSetDefaultView.pointerIcon.setScaleY(1.0f);
        guideSetDefaultView.pointerIcon.setScaleX(1.0f);
        guideSetDefaultView.backgroundView.setBackgroundResource(R.drawable.e);
        guideSetDefaultView.highlightView.setBackgroundResource(R.drawable.b);
    }
}
