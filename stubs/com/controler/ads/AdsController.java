// Stand-in for the ad library's static AdsController, the same ad controller as AdController.
package com.controler.ads;

import android.content.Context;

public final class AdsController {
    public static void init(Context context) {
        AdController.getInstance(context);
    }

    public static void loadThemeAds(Context context) {
        AdController.getInstance(context).refreshAds(context);
    }
}
