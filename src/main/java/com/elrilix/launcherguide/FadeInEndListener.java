package com.elrilix.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elrilix.util.R;

/**
 * Ends the tap: once the pointer is back at full size, highlightView returns to its resting
 * background that HighlightEndListener swapped out.
 */
final class FadeInEndListener extends AnimatorListenerAdapter {
    final GuideSetDefaultView view;

    FadeInEndListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.highlightView.setBackgroundResource(R.drawable.b);
    }
}
