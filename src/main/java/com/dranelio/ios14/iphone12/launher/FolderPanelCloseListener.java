package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderPanelCloseListener extends AnimatorListenerAdapter {
    final boolean isUnableHardware;
    final Folder folder;

    FolderPanelCloseListener(Folder folder, boolean isUnableHardware) {
        this.folder = folder;
        this.isUnableHardware = isUnableHardware;
    }

    /**
     * On start, announces the close and marks the folder as animating (state 1).
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        this.folder.sendCustomAccessibilityEvent(this.folder.getContext().getString(R.string.folder_closed));
        this.folder.mState = 1;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Folder.removeAfterClose(this.folder);
        // The layer type is reset only when isUnableHardware is false.
        if (!this.isUnableHardware) {
            this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // State 0 is set last, after removeAfterClose and the optional layer reset.
        this.folder.mState = 0;
    }
}
