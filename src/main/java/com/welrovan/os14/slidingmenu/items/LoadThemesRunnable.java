package com.welrovan.os14.slidingmenu.items;

/**
 * The background half of the theme strip's load.
 */
final class LoadThemesRunnable implements Runnable {
    final ThemeStorePanel panel;

    LoadThemesRunnable(ThemeStorePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // TODO(part J): fetch the store's theme list (ThemeDataBean) for panel.items.
    }
}
