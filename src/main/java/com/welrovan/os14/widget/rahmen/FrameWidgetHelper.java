package com.welrovan.os14.widget.rahmen;

import android.content.Context;

public final class FrameWidgetHelper {
    public static final String ACTION_FRAME_WIDGET_CREATE = "com.welrovan.os14.widget.rahmen.ACTION_FRAME_WIDGET_CREATE";
    public static final String EXTRA_APPWIDGET_ID = "appWidgetId";
    public static final int INVALID_WIDGET_ID = -1;
    public static final String EXTRA_ADD_BY_CLICK = "extra_add_by_click";

    private FrameWidgetHelper() {
    }

    // The frame widget's creator screen set it up before reporting back; the launcher has nothing
    // left to do once it is on the desktop.
    public static void onWidgetCreated(Context context, int widgetId) {
    }
}
