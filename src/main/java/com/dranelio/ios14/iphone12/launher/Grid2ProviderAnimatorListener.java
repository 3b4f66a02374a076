/*
 * Animator listener that sets the grid-2 preview provider's mAnimating flag between start and end,
 * then forwards both events to the wrapped listener.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Grid2ProviderAnimatorListener extends AnimatorListenerAdapter {
    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider owner;
    final AnimatorListenerAdapter listenerAdapter;

    Grid2ProviderAnimatorListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider owner, AnimatorListenerAdapter listenerAdapter) {
        this.owner = owner;
        this.listenerAdapter = listenerAdapter;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.mAnimating = false;
        // listenerAdapter must be non-null, because neither callback checks it before forwarding.
        this.listenerAdapter.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.mAnimating = true;
        this.listenerAdapter.onAnimationStart(animator);
    }
}
