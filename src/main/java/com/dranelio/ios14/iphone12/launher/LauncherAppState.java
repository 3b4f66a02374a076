package com.dranelio.ios14.iphone12.launher;

import android.content.ContentProviderClient;
import android.content.Context;

// Process-wide holder of the model, the icon cache and the item provider.
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;

    private final IconCache mIconCache;
    private final LauncherModel mModel;

    private LauncherAppState() {
        mIconCache = new IconCache(getContext());
        mModel = new LauncherModel(mIconCache);
    }

    // Must run before the first getInstance. A new application (a test run starts one for every
    // test) gets a new instance.
    public static synchronized void setApplicationContext(Context context) {
        if (sContext != context.getApplicationContext()) {
            sInstance = null;
        }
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

    // The manifest's provider, which runs in this process; the system creates it on first use.
    public static LauncherProvider getLauncherProvider() {
        try (ContentProviderClient client = getContext().getContentResolver()
                .acquireContentProviderClient(LauncherProvider.AUTHORITY)) {
            return (LauncherProvider) client.getLocalContentProvider();
        }
    }

    public void onTerminate() {
        mIconCache.flush();
    }
}
