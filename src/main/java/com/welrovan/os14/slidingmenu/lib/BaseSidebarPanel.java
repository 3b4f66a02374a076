package com.welrovan.os14.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

/**
 * A vertical card of the sidebar, coloured for night or day mode: light text on a dark card at
 * night, dark text on a light card by day.
 */
public class BaseSidebarPanel extends LinearLayout {
    private final GradientDrawable mCardBackground = new GradientDrawable();
    private boolean mNightMode;

    public BaseSidebarPanel(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mCardBackground.setCornerRadius(14 * getResources().getDisplayMetrics().density);
        setBackground(mCardBackground);
        setNightMode(SettingData.getNightModeEnable(context));
    }

    public void setNightMode(boolean nightMode) {
        mNightMode = nightMode;
        mCardBackground.setColor(nightMode ? 0xCC1C1C1E : 0xCCFFFFFF);
    }

    public int getTitleColor() {
        return mNightMode ? Color.WHITE : Color.BLACK;
    }

    public float getContentAlpha() {
        return mNightMode ? 0.8f : 0.6f;
    }

    // Shows the view by fading it in, or fades it out and then removes it from the layout.
    public void animateExpand(View view, boolean expand) {
        view.animate().cancel();
        if (expand) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(268).start();
        } else {
            view.animate().alpha(0f).setDuration(268).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
