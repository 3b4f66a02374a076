// Stand-in for the charging SDK's OfferModel: offers are off, nothing is loaded.
package com.charging.model;

import android.content.Context;

public final class OfferModel {
    public static void load(Context context) {
    }
}
