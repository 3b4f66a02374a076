package com.welrovan.os14.slidingmenu.items;

import com.welrovan.theme.store.KKStoreTabHostActivity;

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
        this.panel.items.clear();
        this.panel.items.addAll(KKStoreTabHostActivity.loadThemes());
    }
}
