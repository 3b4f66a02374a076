package com.dranelio.ios14.iphone12.launher;

import android.content.Context;

// Process-wide holder of the model, the icon cache and the item provider.
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static LauncherProvider sLauncherProvider;

    private final IconCache mIconCache;
    private final LauncherModel mModel;

    private LauncherAppState() {
        mIconCache = new IconCache(getContext());
        mModel = new LauncherModel(mIconCache);
    }

    // Must run before the first getInstance.
    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    // Falls back to the application when setApplicationContext has not run in this process.
    public static Context getContext() {
        return sContext != null ? sContext : LauncherApplication.getContext();
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    static synchronized void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    // The provider the system created from the manifest; when it has not been created in this
    // process, one is created and attached here.
    public static synchronized LauncherProvider getLauncherProvider() {
        if (sLauncherProvider == null) {
            new LauncherProvider().attachInfo(getContext(), null);
        }
        return sLauncherProvider;
    }

    public void onTerminate() {
        mIconCache.flush();
    }
}
