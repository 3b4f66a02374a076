package com.welrovan.os14.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dranelio.ios14.iphone12.launher.Utilities;
import com.elrilix.prefs.SidebarPrefs;
import com.welrovan.os14.slidingmenu.items.AppLockerItemView;
import com.welrovan.os14.slidingmenu.items.IconPackItemView;
import com.welrovan.os14.slidingmenu.items.RecentAppsPanel;
import com.welrovan.os14.slidingmenu.items.SetDefaultItemView;
import com.welrovan.os14.slidingmenu.items.ThemeStorePanel;
import com.welrovan.os14.slidingmenu.items.TidyScreenPanel;
import com.welrovan.sidebar.SidebarContainerView;

/**
 * The sidebar's content, scrolling: recent apps, the theme strip, then the tip cards still to
 * show. A tip card closed by the user stays away (its SidebarPrefs flag is false); the set-default
 * card shows only while another app is the home screen. The context must be the Launcher.
 */
public class SidebarLayoutCustom extends ScrollView {
    private final LinearLayout mColumn;
    private final RecentAppsPanel mRecentPanel;
    private final ThemeStorePanel mThemePanel;

    public SidebarLayoutCustom(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        mColumn = new LinearLayout(context);
        mColumn.setOrientation(LinearLayout.VERTICAL);
        int pad = Utilities.pxFromDp(12, getResources().getDisplayMetrics());
        mColumn.setPadding(pad, pad * 3, pad, pad);
        addView(mColumn);

        mRecentPanel = new RecentAppsPanel(context);
        addCard(mRecentPanel);
        mThemePanel = new ThemeStorePanel(context);
        addCard(mThemePanel);
        if (!Utilities.isDefaultLauncher(context)) {
            addCard(new SetDefaultItemView(context));
        }
        SidebarPrefs tips = SidebarPrefs.getInstance(context);
        if (tips.getBoolean("sidebar_pref_name", "iconpack_tips", true)) {
            addCard(new IconPackItemView(context));
        }
        if (tips.getBoolean("sidebar_pref_name", "applocker_tips", true)) {
            addCard(new AppLockerItemView(context));
        }
        if (tips.getBoolean("sidebar_pref_name", "show_tidy_tips", true)) {
            addCard(new TidyScreenPanel(context));
        }
    }

    private void addCard(View card) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Utilities.pxFromDp(12, getResources().getDisplayMetrics());
        mColumn.addView(card, params);
    }

    public void setNightMode(boolean nightMode) {
        for (int i = 0; i < mColumn.getChildCount(); i++) {
            ((BaseSidebarPanel) mColumn.getChildAt(i)).setNightMode(nightMode);
        }
    }

    // The theme strip loads on the first open after the sidebar was built; recent apps reload
    // when they have not loaded yet.
    public void onOpen() {
        if (!SidebarContainerView.isLoaded) {
            SidebarContainerView.isLoaded = true;
            mThemePanel.loadItems();
        }
        mRecentPanel.refresh();
    }
}
