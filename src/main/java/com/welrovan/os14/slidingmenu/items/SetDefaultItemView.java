/*
 * Sidebar card prompting the user to make this app the default launcher, styled like the other
 * cards: its layout is inflated into this view, text uses the item text color, and the close icon
 * and action background are tinted for night or day mode. The action starts the default-launcher
 * flow; both buttons hide the card.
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
import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.slidingmenu.lib.SidebarItemView;

public final class SetDefaultItemView extends SidebarItemView implements
        View.OnClickListener {
    private TextView titleView, actionView;
    private ImageView closeView;
    private Launcher launcher;

    public SetDefaultItemView(Context context) {
        super(context);
        // Throws ClassCastException unless the context is a Launcher.
        this.launcher = ((Launcher) context);
        LayoutInflater.from(context).inflate(R.layout.sidebar_card_set_default, this, true);
        this.titleView = ((TextView) findViewById(R.id.set_default_title));
        this.actionView = ((TextView) findViewById(R.id.action));
        this.closeView = ((ImageView) findViewById(R.id.close));
        this.titleView.setTextColor(getItemTextColor());
        this.actionView.setTextColor(getItemTextColor());
        // One drawable instance per card; the color filter and alpha set below both act on what
        // closeView draws.
        Drawable closeIcon = this.getResources().getDrawable(R.drawable.sidebar_card_close);
        if (SettingData.getNightModeEnable(context)) {
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            this.closeView.setImageDrawable(closeIcon);
            this.actionView.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        } else {
            closeIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            this.closeView.setImageDrawable(closeIcon);
            this.actionView.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // getItemAlpha is scaled to 0..255, e.g. 0.5 gives 127 after the int cast truncates 127.5.
        closeIcon.setAlpha((int) (getItemAlpha() * 255f));
        this.closeView.setOnClickListener(this);
        this.actionView.setOnClickListener(this);
        this.setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.action) {
            // The card hides after the viewId too. Unlike the other cards, neither button stores a
            // preference here.
            LauncherSetting.makeDefaultLauncherPre(launcher);
            // The two events use different values, "set_default" and "setdefault".
            AnalyticsLogger.logEvent(this.launcher,
                    "202006_side_bar_click", "set_default");
            AnalyticsLogger.logEvent(launcher, "sidebar_click_items_p", "setdefault");
            setVisibility(View.GONE);
        } else if (viewId == R.id.close) {
            // GONE also removes the card's space from the parent layout, not just its drawing.
            setVisibility(View.GONE);
        }
    }
}
