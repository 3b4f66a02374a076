/*
 * Animation-end listener that sets the grid-3 provider's isFirstPage flag to true once the
 * animation it is attached to finishes.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Grid3ProviderFirstPageListener extends AnimatorListenerAdapter {
    final  FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider owner;

    Grid3ProviderFirstPageListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.isFirstPage = true;
    }
}
