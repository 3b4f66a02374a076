package com.dranelio.ios14.iphone12.launher.utility;

/**
 * Constants of the crash screen: the log tag and the error id it reports under.
 */
public final class ConstantsApp {
    public static final String TAG = "AntiBug";
    public static final String ID_FLURRY = "CatchError";

    private ConstantsApp() {
    }
}
