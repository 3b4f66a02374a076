package com.welrovan.os14.slidingmenu.items;

/**
 * Scheduled by the panel's reload: starts loading the recent apps.
 */
final class ReloadRecentsRunnable implements Runnable {
    final RecentAppsPanel panel;

    ReloadRecentsRunnable(RecentAppsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        RecentAppsPanel.startLoading(this.panel);
    }
}
