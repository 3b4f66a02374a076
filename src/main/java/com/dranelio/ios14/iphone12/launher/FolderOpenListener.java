/*
 * Listens for the animation that leads into opening a folder. When it ends, the listener opens the
 * folder, builds a pulsing scale animation on the target view and posts FolderOpenDelayTask 500 ms
 * later. That task snaps the paged view to the stored page and then starts the pulse, so the
 * pulse's own start delay counts from that moment.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

final class FolderOpenListener implements Animator.AnimatorListener {
    final Launcher launcher;
    final FolderIcon folderIcon;
    final View view;
    final int positionFolderPageIndex;
    final FolderPagedView folderPagedView;

    FolderOpenListener(Launcher launcher, FolderIcon folderIcon, View view, int positionFolderPageIndex, FolderPagedView folderPagedView) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.view = view;
        this.positionFolderPageIndex = positionFolderPageIndex;
        this.folderPagedView = folderPagedView;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // The folder is opened before the pulse is built, so the paged view is in place when the
        // delayed task scrolls it.
        launcher.openFolder(folderIcon);
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        Collection<Animator> animCollection = new ArrayList<>();
        ValueAnimator animation_folder;
            // Alpha stays at 1 while scale goes 1, 1.5, 1, so the view grows by half and shrinks
            // back within each 1000 ms cycle.
            animation_folder = LauncherAnimUtils.ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f, 1.0f),
                            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f));
            animation_folder.setDuration(1000L);
            // The delay grows by 50 ms per page; for page index 3 it is 800 + 150 = 950 ms.
            animation_folder.setStartDelay(800 + positionFolderPageIndex * 50);
            // A repeat count of 2 plays the pulse three times, 3000 ms in all.
            animation_folder.setRepeatCount(2);
            animation_folder.setInterpolator(new SmoothPagedView.OvershootInterpolator());
            animCollection.add(animation_folder);
        anim.playTogether(animCollection);
        // The Handler is bound to the looper of the thread running this callback, so the task runs
        // on that same thread.
        new Handler().postDelayed(new FolderOpenDelayTask(this, anim), 500);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
