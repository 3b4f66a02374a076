package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;

// Host of the rate and prime dialogs; the application implements it.
public interface RateDialogHost {
    void checkHasRate(Context context);

    boolean showPrimeRateDialog(Activity activity);
}
