package com.dranelio.ios14.iphone12.launher.widget;

import android.content.Context;

import com.dranelio.ios14.iphone12.launher.LauncherAppWidgetProviderInfo;

// One of the app's own widgets (frame, free style, clock, search) waiting for its creator to
// report back by broadcast before it is placed.
public class PendingAddKKWidgetInfo extends PendingAddWidgetInfo {

    public PendingAddKKWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        super(context, info);
    }
}
