/*
 * Sidebar card about app locking. The constructor inflates its layout into this view, colors title
 * and action text with the item text color, and tints the close icon and action background for
 * night or day mode. onClick opens the lock setup on the action button and hides the card on
 * close.
 */
package com.welrovan.os14.slidingmenu.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.locker.UnlockPatternActivity;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.slidingmenu.lib.SidebarItemView;
import com.elrilix.prefs.SidebarPrefs;

public final class AppLockerItemView extends SidebarItemView implements
        View.OnClickListener {
    private TextView titleView, actionView;
    private ImageView closeView;
    private Launcher launcher;

    public AppLockerItemView(Context context) {
        super(context);
        // The context must be a Launcher, otherwise this cast throws ClassCastException.
        this.launcher = ((Launcher) context);
        LayoutInflater.from(context).inflate(R.layout.sidebar_card_app_locker, this, true);
        this.titleView = ((TextView) findViewById(R.id.app_locker_title));
        this.actionView = ((TextView) findViewById(R.id.action));
        this.closeView = ((ImageView) findViewById(R.id.close));
        Drawable closeIcon = this.getResources().getDrawable(R.drawable.sidebar_card_close);
        this.titleView.setTextColor(getItemTextColor());
        this.actionView.setTextColor(getItemTextColor());
        if (SettingData.getNightModeEnable(context)) {
            // SRC_IN recolors the icon's opaque pixels to white. MULTIPLY with opaque black makes
            // the action background black, while MULTIPLY with white in the day branch leaves it
            // unchanged.
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            this.closeView.setImageDrawable(closeIcon);
            // The action view needs a background in the layout, since getBackground is used here
            // without a null check.
            this.actionView.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        } else {
            closeIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            this.closeView.setImageDrawable(closeIcon);
            this.actionView.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // The icon is already in closeView, but this alpha still applies to the same drawable; an
        // item alpha of 0.6 gives 153.
        closeIcon.setAlpha((int) (getItemAlpha() * 255f));
        this.closeView.setOnClickListener(this);
        this.actionView.setOnClickListener(this);
        this.setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.action) {
            // The iOS build always opens the security and privacy settings and logs two events.
            // Other builds open the unlock screen with request code 1102 when a pattern is stored,
            // or show the notice dialog with 101 when it is empty or null.
            if (Utilities.IS_IOS_LAUNCHER) {
                ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcher);
                AnalyticsLogger.logEvent(this.launcher, "202006_side_bar_click", "applock");
                AnalyticsLogger.logEvent(this.launcher, "sidebar_click_items_p", "applock");
            } else {
                String password = SettingData.getCommonChangeUnlockPattern(
                        launcher);
                if (!TextUtils.isEmpty(password)) {
                    UnlockPatternActivity.startUnlockActivity(launcher, 1102, null, null);
                } else {
                    LauncherSetting.showNoticesPrefDialog(launcher, 101);
                }
            }
        } else if (viewId == R.id.close) {
            // Storing false under applocker_tips records the dismissal before the card hides.
            SidebarPrefs.getInstance(this.launcher).putBoolean("sidebar_pref_name", "applocker_tips", false);
            this.setVisibility(View.GONE);
        }
    }
}
