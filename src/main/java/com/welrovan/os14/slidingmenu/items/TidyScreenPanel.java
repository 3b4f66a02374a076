/*
 * Shows a sidebar card with two buttons. The tidy button closes the sliding menu, puts the
 * launcher workspace into overview mode and logs two analytics events. The close button hides the
 * card and stores false for the show_tidy_tips preference. Colors follow the night-mode setting,
 * which is read once at construction.
 */
package com.welrovan.os14.slidingmenu.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.slidingmenu.lib.BaseSidebarPanel;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;
import com.elrilix.prefs.SidebarPrefs;

public final class TidyScreenPanel extends BaseSidebarPanel implements View.OnClickListener {
    private TextView titleView;
    private TextView tidyButton;
    private ImageView tipsCloseButton;
    private Launcher launcher;

    public TidyScreenPanel(Context context) {
        super(context);
        // The context must be the Launcher activity; any other context fails this cast with a
        // ClassCastException.
        this.launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.menu_panel_tidyscreen, this, true);
        this.titleView = (TextView) findViewById(R.id.whatsnew_title);
        this.tidyButton = (TextView) findViewById(R.id.tidy_screen_btn);
        this.tipsCloseButton = (ImageView) findViewById(R.id.tips_close_button);
        Drawable tidyIconDrawable = getResources().getDrawable(R.drawable.sidebar_tidy_icon);
        this.titleView.setTextColor(getTitleColor());
        this.tidyButton.setTextColor(getTitleColor());
        // SRC_IN keeps the icon's shape but replaces its color with white or black; the tinted
        // drawable is then set on the close button.
        if (SettingData.getNightModeEnable(context)) {
            tidyIconDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            tipsCloseButton.setImageDrawable(tidyIconDrawable);
            // MULTIPLY with opaque black turns the button background black. With opaque white, it
            // leaves the background unchanged.
            this.tidyButton.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        } else {
            tidyIconDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            tipsCloseButton.setImageDrawable(tidyIconDrawable);
            this.tidyButton.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // Scales the 0 to 1 content alpha to 0 to 255, so 0.5 gives 127; only the icon gets it
        // here, not the title or the button.
        tidyIconDrawable.setAlpha((int) (getContentAlpha() * 255));
        this.tipsCloseButton.setOnClickListener(this);
        this.tidyButton.setOnClickListener(this);
        // Adds 10 dp of bottom padding, converted to pixels with the current display density.
        this.setPadding(0, 0, 0,
                Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View view) {
        SlidingMenu sm;
        switch (view.getId()) {
            case R.id.tidy_screen_btn:
                sm = launcher.getSlidingMenu();
                // Whichever side menu is showing is hidden before the workspace changes mode.
                if (sm.isSecondaryMenuShowing()) {
                    sm.hideSecondaryMenu(true);
                } else {
                    sm.hideMenu(true);
                }
                // Without a workspace nothing more happens, so the analytics events are logged
                // only when overview mode was requested.
                if (launcher.mWorkspace != null) {
                    launcher.mWorkspace.enterOverviewMode(true);
                    AnalyticsLogger.logEvent(launcher, "202006_side_bar_click", "tidy_screen");
                    AnalyticsLogger.logEvent(launcher, "sidebar_click_items_p", "tidyscreen");
                }
                break;
            case R.id.tips_close_button:
                // GONE removes the card from the layout so it takes no space; the false value is
                // written to the sidebar_pref_name store under show_tidy_tips.
                this.setVisibility(View.GONE);
                SidebarPrefs.getInstance(launcher).putBoolean("sidebar_pref_name", "show_tidy_tips", false);
                break;
        }
    }
}
