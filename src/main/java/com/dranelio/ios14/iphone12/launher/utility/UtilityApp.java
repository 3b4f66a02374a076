package com.dranelio.ios14.iphone12.launher.utility;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the crash screen works without R.
 */
public final class UtilityApp {

    private UtilityApp() {
    }

    // 0 when no layout has that name.
    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    // 0 when no id has that name, so findViewById then returns null.
    public static int getIdView(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
