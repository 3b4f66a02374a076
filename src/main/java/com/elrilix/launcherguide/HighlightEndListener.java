/*
 * Switches the guide view's highlight to another drawable once the first pointer shrink ends;
 * GuideAnimatorListener restores the original drawable when the next run starts.
 */
package com.elrilix.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elrilix.util.R;

final class HighlightEndListener extends AnimatorListenerAdapter {
    final GuideSetDefaultView view;

    HighlightEndListener(GuideSetDefaultView guideSetDefaultView) {
        super();
        this.view = guideSetDefaultView;
    }

    @Override
    final public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.highlightView.setBackgroundResource(R.drawable.c);
    }
}
