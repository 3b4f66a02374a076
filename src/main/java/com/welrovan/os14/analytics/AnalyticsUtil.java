package com.welrovan.os14.analytics;

import android.content.Context;

public final class AnalyticsUtil {

    private AnalyticsUtil() {
    }

    public static void onEvent(Context context, String event, String label) {
        AnalyticsLogger.logEvent(context, event, label);
    }
}
