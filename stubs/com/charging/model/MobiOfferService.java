// Stand-in for the charging SDK's MobiOfferService: offers are off, nothing is loaded or shown.
package com.charging.model;

import android.content.Context;

public final class MobiOfferService {
    public static void configure(String product, String type, String placement, String idOne, String idTwo, String idThree) {
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void start(Context context, String adId) {
    }
}
