package com.welrovan.os14.ad;

import android.content.Context;

public final class AdIdResolver {

    private AdIdResolver() {
    }

    // This build has no advertising-id provider, so the id is empty.
    public static String getAdId(Context context) {
        return "";
    }
}
