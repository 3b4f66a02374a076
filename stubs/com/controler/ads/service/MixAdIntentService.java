// Stand-in for the ad library's MixAdIntentService: the ad config is not downloaded.
package com.controler.ads.service;

import android.content.Context;

public final class MixAdIntentService {
    public static String AD_CONFIG_URL;

    public static void start(Context context) {
    }
}
