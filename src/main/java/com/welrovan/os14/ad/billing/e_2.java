package com.welrovan.os14.ad.billing;

import android.content.Context;

// Gates of the prime features; true means the feature is blocked for this user.
public final class e_2 {

    private e_2() {
    }

    // Adding apps to a folder.
    public static boolean a(Context context) {
        return !BillingHelper.isPrime(context);
    }

    // The folder colour and the make-cover switch.
    public static boolean b(Context context) {
        return !BillingHelper.isPrime(context);
    }
}
