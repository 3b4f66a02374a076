/*
 * Update listener that writes each animated Float into the grid-2x3 provider's
 * mCurrentPageItemsTransX and invalidates the folder icon, so the current page's items redraw at
 * the new horizontal offset.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;

final class Grid2x3ProviderSlideBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final  FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider owner;

    Grid2x3ProviderSlideBackUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.mCurrentPageItemsTransX = (Float) valueAnimator.getAnimatedValue();
        this.owner.mFolderIcon.invalidate();
    }
}
