package com.dranelio.ios14.iphone12.launher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    public LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    // Copies the system's provider info through a parcel, the only full copy the class offers.
    public static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LauncherAppWidgetProviderInfo copy = new LauncherAppWidgetProviderInfo(parcel);
        parcel.recycle();
        return copy;
    }
}
