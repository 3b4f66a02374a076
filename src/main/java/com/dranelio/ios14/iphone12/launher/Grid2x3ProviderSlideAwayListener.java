/*
 * Once the animation it is attached to ends, this listener calls the grid-2x3 provider's
 * animateSlideAwayCurrent with false.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Grid2x3ProviderSlideAwayListener extends AnimatorListenerAdapter {
    final  FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider owner;

    Grid2x3ProviderSlideAwayListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.animateSlideAwayCurrent(false);
    }
}
