package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderPanelOpenListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderPanelOpenListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        String accessibilityDescription;
        // A paged view supplies its own description. Otherwise folder_opened is formatted with the
        // column and row counts, e.g. 4 and 3.
        if (this.folder.mFolderPagedView != null) {
            accessibilityDescription = this.folder.mFolderPagedView.getAccessibilityDescription();
        } else {
            accessibilityDescription = String.format(this.folder.getContext().getString(R.string.folder_opened), new Object[]{Integer.valueOf(this.folder.mContent.getCountX()), Integer.valueOf(this.folder.mContent.getCountY())});
        }
        this.folder.sendCustomAccessibilityEvent(accessibilityDescription);
        // State 1 while opening, and the background alpha starts at 0.
        this.folder.mState = 1;
        if (this.folder.getBackground() != null) {
            this.folder.getBackground().setAlpha(0);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // State 2 is set before onCompleteRunnable runs, so the runnable already sees the open
        // state.
        this.folder.mState = 2;
        if (this.folder.onCompleteRunnable != null) {
            this.folder.onCompleteRunnable.run();
        }
        // The cling and the layer resets are skipped when IS_IOS_LAUNCHER is set.
        if (!Utilities.IS_IOS_LAUNCHER) {
            Cling cl = this.folder.mLauncher.showFirstRunFoldersCling();
            if (cl != null) {
                // This order stacks the scrim below the folder and the cling above it.
                cl.bringScrimToFront();
                this.folder.bringToFront();
                cl.bringToFront();
            }
            Folder.focusFirstItem(this.folder);
            this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
            this.folder.mFolderView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The ring animation runs only for toolbox folders, and only when removeToolboxTip()
        // returns true.
        if (!this.folder.mInfo.isToolboxfolder || !this.folder.mLauncher.removeToolboxTip()) {
            return;
        }
        if (this.folder.mFolderPagedView != null) {
            CellLayout currentCell = this.folder.mFolderPagedView.getCurrentCellLayout();
            if (currentCell != null) {
                currentCell.addRingViewToCellLayoutAndAnimation();
            }
        } else if (this.folder.mContent != null) {
            this.folder.mContent.addRingViewToCellLayoutAndAnimation();
        }
    }
}
