/*
 * Drives the closing animation of a folder. At start, this applies only to the three grid preview
 * styles, on an iOS-style build, when the folder is not on its first page. It copies that page's
 * shortcut views into a shared static list, marks the preview as not on the first page and slides
 * the current preview away. It then always copies the folder icon to an image. At end it clears
 * the folder leave-behind on the owning CellLayout, removes the drag layer's folder icon image
 * view and shows the icon again.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final FolderIcon folderIcon;
    final ViewGroup container;
    FolderCloseAnimatorListener(Launcher launcher, FolderIcon folderIcon , ViewGroup container) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.container = container;
    }
    public final void onAnimationEnd(Animator animation) {
        ViewGroup group = container;
        // With a null container the end callback does nothing: the drag layer's image view stays
        // and the icon keeps its visibility.
        if(group != null) {
            if(group instanceof CellLayout) {
                ((CellLayout) group).clearFolderLeaveBehind();
            }
            else {
                // A container that is not itself a CellLayout is treated as sitting two levels
                // below one, so its grandparent is checked; if that is not a CellLayout, no
                // leave-behind is cleared.
                group =  (ViewGroup) group.getParent().getParent();
                if (group != null && group instanceof CellLayout) {
                    ((CellLayout) group).clearFolderLeaveBehind();
                }
            }
            // This runs whether or not a CellLayout was found.
            launcher.mDragLayer.removeView(launcher.mFolderIconImageView);
            folderIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if(folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider
                || folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider
                || folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider){
            if(Utilities.IS_IOS_LAUNCHER && folderIcon.mFolder.mFolderPagedView != null && folderIcon.mFolder.mFolderPagedView.getCurrentPage() != 0) {
                if(folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                    ShortcutAndWidgetContainer container = (ShortcutAndWidgetContainer) folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0);
                    int shortcutsCount = container.getChildCount();
                    // The static list is created on first use and cleared on later closes, then
                    // filled in child order, so it holds only the page being closed; a page with 5
                    // shortcuts leaves 5 entries.
                    if(FolderPreviewStyleProvider.mCurrentPageView == null) {
                        FolderPreviewStyleProvider.mCurrentPageView = new ArrayList<>();
                    } else {
                        FolderPreviewStyleProvider.mCurrentPageView.clear();
                    }
                    for(int k = 0; k < shortcutsCount; k ++) {
                        FolderPreviewStyleProvider.mCurrentPageView.add(container.getChildAt(k));
                    }
                }

                folderIcon.mPreviewProvider.isFirstPage = false;
                if(folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider) {
                    ((FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider) folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
                }
                else if(folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider) {
                    ((FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider) folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
                }
                else if(folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) {
                    ((FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
                }
            }
        }
        launcher.copyFolderIconToImage(folderIcon);
    }
}
