package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.ContentValues;

// A widget on the desktop: the id its host knows it by and its provider.
public class LauncherAppWidgetInfo extends ItemInfo {
    final int appWidgetId;
    final ComponentName providerName;

    LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = LauncherProvider.ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.APPWIDGET_ID, appWidgetId);
        values.put(LauncherProvider.APPWIDGET_PROVIDER, providerName.flattenToString());
    }
}
