package com.dranelio.ios14.iphone12.launher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List preference of the drawer settings, declared in preference XML.
 */
public class IconListPreference extends ListPreference {

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
