/*
 * Sidebar card promoting icon packs, built like the other sidebar cards: its layout is inflated
 * into this view, text uses the item text color, and the close icon and action background are
 * tinted for night or day mode. The action opens the theme store on its "MINE" tab; close hides
 * the card.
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
import com.welrovan.os14.slidingmenu.lib.SidebarItemView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.elrilix.prefs.SidebarPrefs;

public final class IconPackItemView extends SidebarItemView implements
        View.OnClickListener {
    private TextView titleView, actionView;
    private ImageView closeView;
    private Launcher launcher;

    public IconPackItemView(Context context) {
        super(context);
        // Requires a Launcher context; any other context fails this cast.
        this.launcher = ((Launcher) context);
        LayoutInflater.from(context).inflate(R.layout.sidebar_card_icon_pack, this, true);
        this.titleView = ((TextView) findViewById(R.id.icon_pack_title));
        this.actionView = ((TextView) findViewById(R.id.action));
        this.closeView = ((ImageView) findViewById(R.id.close));
        this.titleView.setTextColor(getItemTextColor());
        this.actionView.setTextColor(getItemTextColor());
        Drawable closeIcon = this.getResources().getDrawable(R.drawable.sidebar_card_close);
        // Night mode gives a white icon and a black action background; day mode gives a black icon
        // and an unchanged background, since multiplying by white keeps each color.
        if (SettingData.getNightModeEnable(context)) {
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            this.closeView.setImageDrawable(closeIcon);
            this.actionView.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        } else {
            closeIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            this.closeView.setImageDrawable(closeIcon);
            this.actionView.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // Applied after setImageDrawable on the same drawable object, so it still takes effect;
        // getItemAlpha is scaled to 0..255, e.g. 1.0 gives 255.
        closeIcon.setAlpha((int) (getItemAlpha() * 255f));
        this.closeView.setOnClickListener(this);
        this.actionView.setOnClickListener(this);
        this.setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.action) {
            // The viewId leaves the card visible, and only close hides it.
            KKStoreTabHostActivity.start(this.launcher, "MINE", 1, false);
            // Two analytics events follow the store launch, each with "iconpack" as the value.
            AnalyticsLogger.logEvent(this.launcher, "202006_side_bar_click", "iconpack");
            AnalyticsLogger.logEvent(launcher, "sidebar_click_items_p", "iconpack");
        } else if (viewId == R.id.close) {
            // Hiding comes first, then iconpack_tips is stored as false; both run on every close
            // tap.
            setVisibility(View.GONE);
            SidebarPrefs.getInstance(this.launcher).putBoolean("sidebar_pref_name", "iconpack_tips", false);
        }
    }
}
