package com.dranelio.ios14.iphone12.launher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;

import com.dranelio.ios14.iphone12.launher.ItemInfo;
import com.dranelio.ios14.iphone12.launher.LauncherAppWidgetProviderInfo;
import com.dranelio.ios14.iphone12.launher.LauncherProvider;

// A widget about to be placed: its provider, the cells it needs, and the host view made for it
// ahead of the drop.
public class PendingAddWidgetInfo extends ItemInfo {
    public LauncherAppWidgetProviderInfo info;
    public ComponentName componentName;
    public AppWidgetHostView boundWidget;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        itemType = LauncherProvider.ITEM_TYPE_APPWIDGET;
        this.info = info;
        componentName = info.provider;
        float density = context.getResources().getDisplayMetrics().density;
        spanX = spanFor(info.minWidth / density);
        spanY = spanFor(info.minHeight / density);
    }

    // Cells for a size in dp, by the platform's rule of 70 dp a cell less 30 dp of padding.
    private static int spanFor(float dp) {
        return Math.max(1, (int) Math.ceil((dp + 30f) / 70f));
    }
}
