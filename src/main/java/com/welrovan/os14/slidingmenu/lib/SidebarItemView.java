package com.welrovan.os14.slidingmenu.lib;

import android.content.Context;

/**
 * A tip card of the sidebar; it takes its text colour and icon alpha from the panel colours.
 */
public class SidebarItemView extends BaseSidebarPanel {

    public SidebarItemView(Context context) {
        super(context);
    }

    public int getItemTextColor() {
        return getTitleColor();
    }

    public float getItemAlpha() {
        return getContentAlpha();
    }
}
