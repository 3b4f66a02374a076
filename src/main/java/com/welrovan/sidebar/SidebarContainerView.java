package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;

import com.welrovan.os14.slidingmenu.lib.SidebarLayoutCustom;

/**
 * The sidebar of the non-iOS models: it builds the sidebar content in the given night or day mode
 * and hands it to the fragment.
 */
public class SidebarContainerView {
    // Whether the sidebar's content has loaded since the sidebar was last built.
    public static boolean isLoaded;
    private final SidebarLayoutCustom mContent;

    public SidebarContainerView(Context context, boolean nightMode) {
        mContent = new SidebarLayoutCustom(context);
        mContent.setNightMode(nightMode);
    }

    public View getContentView() {
        return mContent;
    }

    public void onOpen() {
        mContent.onOpen();
    }

    public void onDestroy(Context context) {
        isLoaded = false;
    }
}
