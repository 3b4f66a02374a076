// Stand-in for the ad library's AdController: ads are off, nothing is loaded or shown.
package com.controler.ads;

import android.content.Context;

public final class AdController {
    private static AdController sInstance;

    public static synchronized AdController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdController();
        }
        return sInstance;
    }

    public void refreshAds(Context context) {
    }
}
