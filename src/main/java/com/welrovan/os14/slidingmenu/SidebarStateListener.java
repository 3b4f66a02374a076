package com.welrovan.os14.slidingmenu;

import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

/**
 * Set on the sliding menu by BaseActivity. Once the menu has closed, the desktop shows its stored
 * colour again, read afresh in case it changed while the menu was open.
 */
final class SidebarStateListener implements SlidingMenu.StateListener {
    final BaseActivity activity;

    SidebarStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean showing) {
        if (!showing) {
            this.activity.setDesktopColorWallpaper();
        }
    }
}
