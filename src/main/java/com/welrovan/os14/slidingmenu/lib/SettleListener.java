package com.welrovan.os14.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Reports the menu's new state when its slide ends; a cancelled slide reports nothing, because
 * whoever cancelled it moves the menu on.
 */
final class SettleListener extends AnimatorListenerAdapter {
    final SlidingMenu menu;
    final boolean open;
    private boolean canceled;

    SettleListener(SlidingMenu menu, boolean open) {
        this.menu = menu;
        this.open = open;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.canceled) {
            this.menu.settle(this.open);
        }
    }
}
