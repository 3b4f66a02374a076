package com.welrovan.os14.slidingmenu.items;

/**
 * The main-thread half of the theme strip's load: the strip shows what was loaded.
 */
final class ShowThemesRunnable implements Runnable {
    final ThemeStorePanel panel;

    ShowThemesRunnable(ThemeStorePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.adapter.notifyDataSetChanged();
    }
}
