/*
 * Per-frame listener that interpolates the grid-3 provider's shared mAnimParams from a captured
 * start toward finalParams and invalidates the folder icon so the change is drawn.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.ValueAnimator;

final class Grid3ProviderPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider owner;
    final float transX0;
    final FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams;
    final float transY0;

    Grid3ProviderPositionUpdateListener(FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider owner, float transX0, FolderPreviewStyleProvider.PreviewItemDrawingParams finalParams, float transY0) {
        this.owner = owner;
        this.transX0 = transX0;
        this.finalParams = finalParams;
        this.transY0 = transY0;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // Linear interpolation. For example, transX0 = 5, finalParams.transX = 25 and value 0.75
        // give 5 + 20 * 0.75 = 20.
        this.owner.mAnimParams.transX = this.transX0 + (this.finalParams.transX - this.transX0) * value;
        this.owner.mAnimParams.transY = this.transY0 + (this.finalParams.transY - this.transY0) * value;
        // Scale always starts from 1.0. For example, a final scale of 0.6 at value 0.25 gives 0.9.
        this.owner.mAnimParams.scale = 1.0f + (this.finalParams.scale - 1.0f) * value;
        owner.mFolderIcon.invalidate();
    }
}
