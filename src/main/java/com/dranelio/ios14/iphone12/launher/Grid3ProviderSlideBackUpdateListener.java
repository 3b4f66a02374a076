/*
 * Update listener that writes each animated Float into the grid-3 provider's
 * mCurrentPageItemsTransX and invalidates the folder icon, so the current page's items redraw at
 * the new horizontal offset.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;

final class Grid3ProviderSlideBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final  FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider owner;

    Grid3ProviderSlideBackUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.mCurrentPageItemsTransX = (Float) valueAnimator.getAnimatedValue();
        this.owner.mFolderIcon.invalidate();
    }
}
