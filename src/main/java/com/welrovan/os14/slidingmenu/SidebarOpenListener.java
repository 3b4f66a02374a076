/*
 * Reacts to the sliding menu opening. When the activity's mFrag is a SidebarFragment, it logs an
 * open event, updates the sidebar guide flag, and forwards onOpen to whichever content view the
 * fragment built.
 */
package com.welrovan.os14.slidingmenu;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

final class SidebarOpenListener implements SlidingMenu.OnOpenListener {
    final BaseActivity activity;

    SidebarOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        // instanceof is false for null, so this test also covers the case with no sidebar. Any
        // exception in the block is swallowed so the opening continues.
        if (this.activity.mFrag != null
                && this.activity.mFrag instanceof SidebarFragment) {
            try {
                AnalyticsLogger.logEvent(this.activity.getApplicationContext(),
                        "Sidebar_launcher", "open");
                SidebarFragment frag = (SidebarFragment) this.activity.mFrag;
                // The setter runs only while the getter still reports true.
                if (SettingData.getIsShowSiderbarGuide(frag.getContext())) {
                    SettingData.setIsShowSiderbarGuide(frag.getContext());
                }

                if (frag.containerView != null) {
                    frag.containerView.onOpen();
                }

                if (frag.customLayout != null) {
                    frag.customLayout.onOpen();
                }
            } catch (Exception e) {
            }
        }
    }
}
