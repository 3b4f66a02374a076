// Stand-in for the ad shown after the screen is unlocked: this build shows no ads.
package com.welrovan.os14.ad;

import android.content.Context;

public final class UnlockScreenAd {

    private UnlockScreenAd() {
    }

    public static void show(Context context) {
    }
}
