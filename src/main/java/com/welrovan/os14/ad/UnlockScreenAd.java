package com.welrovan.os14.ad;

import android.content.Context;

// The ad shown after the screen is unlocked; this build shows no ads.
public final class UnlockScreenAd {

    private UnlockScreenAd() {
    }

    public static void show(Context context) {
    }
}
