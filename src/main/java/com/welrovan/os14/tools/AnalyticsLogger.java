package com.welrovan.os14.tools;

import android.content.Context;

// The same logger under the tools package; it hands everything to the analytics one.
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logEvent(Context context, String event) {
        com.welrovan.os14.analytics.AnalyticsLogger.logEvent(context, event);
    }

    public static void logEventValue(Context context, String event, String value) {
        com.welrovan.os14.analytics.AnalyticsLogger.logEventValue(context, event, value);
    }
}
