package com.welrovan.os14.ad.billing;

import android.app.Activity;
import android.content.Context;

// The app's purchase and rating state. No store is connected, so nobody is prime and no rating
// is granted; only a test may switch prime on.
public final class BillingHelper {
    private static boolean sPrimeForTest = false;

    private BillingHelper() {
    }

    public static boolean isPrime(Context context) {
        return sPrimeForTest;
    }

    // Called by tests only.
    public static void setPrimeForTest(boolean prime) {
        sPrimeForTest = prime;
    }

    // Would look up a rating reward; there is none to grant.
    public static void checkRate(Context context) {
    }

    // No rate or prime dialog is offered; false says none was shown.
    public static boolean showRateDialog(Activity activity) {
        return false;
    }
}
