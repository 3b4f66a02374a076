/*
 * Update listener that copies each animated value into the grid-2 provider's
 * mCurrentPageItemsTransX and invalidates the folder icon, so the current page's items redraw at
 * that horizontal offset.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;

final class Grid2ProviderShiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider owner;

    Grid2ProviderShiftUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        owner.mCurrentPageItemsTransX = (Float) valueAnimator.getAnimatedValue();
        owner.mFolderIcon.invalidate();
    }
}
