/*
 * Update listener that stores each animated value in the grid-2x3 provider's
 * mCurrentPageItemsTransX and invalidates the folder icon, so the current page's items redraw at
 * that offset.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;

final class Grid2x3ProviderShiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider owner;

    Grid2x3ProviderShiftUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        owner.mCurrentPageItemsTransX = (Float) valueAnimator.getAnimatedValue();
        owner.mFolderIcon.invalidate();
    }
}
