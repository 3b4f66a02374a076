package com.welrovan.os14.slidingmenu;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

/**
 * Set on the sliding menu by BaseActivity. As the menu opens, the desktop colour behind it
 * deepens from its own alpha (tempAlpha) half way to opaque, so the sidebar reads well over any
 * wallpaper; closed, it is the stored colour.
 */
final class SidebarEventListener implements SlidingMenu.ScrollListener {
    final BaseActivity activity;

    SidebarEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(float percentOpen) {
        Drawable background = this.activity.getSlidingMenu().getBackground();
        if (background instanceof ColorDrawable) {
            // E.g. tempAlpha 64, fully open: 64 + 191 / 2 = 159.
            int alpha = this.activity.tempAlpha + (int) ((255 - this.activity.tempAlpha) * percentOpen / 2);
            this.activity.mBackgroundAlpha = alpha;
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor((colorDrawable.getColor() & 0xFFFFFF) | (alpha << 24));
        }
    }
}
