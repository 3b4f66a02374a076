package com.welrovan.os14.slidingmenu.items;

/**
 * Posted after loading: shows the loaded lists in the top and bottom grids and marks the panel
 * loaded, so no further reload is scheduled while the top list has entries.
 */
final class ShowRecentsRunnable implements Runnable {
    final RecentAppsPanel.LoadRecentsTask task;
    final Integer count;
    final RecentAppsPanel panel;

    ShowRecentsRunnable(RecentAppsPanel.LoadRecentsTask task, Integer count, RecentAppsPanel panel) {
        this.task = task;
        this.count = count;
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.adapter.setItems(this.panel.topItems);
        this.panel.bottomAdapter.setItems(this.panel.bottomItems);
        RecentAppsPanel.markLoaded(this.panel);
    }
}
