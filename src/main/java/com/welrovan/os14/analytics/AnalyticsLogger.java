package com.welrovan.os14.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

// Sends the app's analytics events to the analytics SDK.
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event, new HashMap<String, String>());
    }

    // An event with a category and an action, e.g. ("Widget", "Add frame widget").
    public static void logEvent(Context context, String category, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        MobclickAgent.onEvent(context, category, map);
    }

    public static void logEventValue(Context context, String event, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("value", value);
        MobclickAgent.onEvent(context, event, map);
    }
}
