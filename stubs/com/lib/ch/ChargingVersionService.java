// Stand-in for the charging library's ChargingVersionService: remote config is off, nothing is downloaded.
package com.lib.ch;

import android.content.Context;

public final class ChargingVersionService {
    public static void setControlVersionUrl(String url) {
    }

    public static void setControlCommonUrl(String url) {
    }

    public static void setCommonProduct(String type, String product) {
    }

    public static boolean isLoadVersionData(Context context) {
        return false;
    }

    public static void startService(Context context) {
    }
}
