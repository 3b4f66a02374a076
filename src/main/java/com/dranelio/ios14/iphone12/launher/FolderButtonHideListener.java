/*
 * Hides a view once an animation ends; the start and repeat callbacks do nothing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;
import android.view.animation.Animation;

final class FolderButtonHideListener implements Animation.AnimationListener {
    final View view;
    final Folder folder;

    FolderButtonHideListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so its neighbours do
        // not shift.
        this.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
