/*
 * Sets up process-wide state and services when the app starts, and holds data shared by the
 * launcher screens and search. A static background thread and its Handler run any work handed to
 * post. onCreate runs some setup in every process, finds the current process name, and runs the
 * launcher-only setup only when that name equals the package name: charging and offer services,
 * analytics, small-phone detection, first-install defaults and the sidebar check. Ads and the
 * charging starter then run in every process. App lists, dock icons and live Launcher references
 * sit in fields that other code reads and refills through the getters and setters.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.admob_reward.AdRewardManager;
import com.charging.manager.ChargingManager;
import com.charging.starter.ChargingStarter;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferModel;
import com.controler.ads.AdsController;
import com.controler.ads.service.MixAdIntentService;
import com.example.search.SearchDataSource;
import com.example.search.model.SearchAppItem;
import com.dranelio.ios14.iphone12.launher.alive.AliveJobService;
import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.notificationbadge.ShowBadgeListenerService;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;
import com.dranelio.ios14.iphone12.launher.util.OsUtil;
import com.welrovan.controlcenter.ControlCenterConfig;
import com.welrovan.os14.ad.AdIdResolver;
import com.welrovan.os14.ad.billing.BillingHelper;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.cleanupwidget.CleanupWidgetProvider;
import com.welrovan.os14.cleanupwidget.DeviceInfoFormatter;
import com.welrovan.os14.sidebar.config.SidebarConfig;
import com.welrovan.theme.store.RateDialogHost;
import com.elrilix.util.ElriLixUtil;
import com.lib.ch.ChargingVersionService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application implements SearchDataSource, RateDialogHost {
    /**
     * Set in attachBaseContext, so it is null for any caller that runs before the application is
     * attached.
     */
    static Context mApplication;
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        sWorkerThread.start();
    }
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /**
     * Weak references so that a destroyed Launcher can be garbage collected; checkLauncher prunes
     * the cleared entries.
     */
    public ArrayList<WeakReference<Launcher>> mLauncherList = new ArrayList<>();
    /**
     * The getters return these list objects themselves, and the setters refill them in place, so
     * references handed out earlier stay current.
     */
    private ArrayList<SearchAppItem> mApps = new ArrayList<>();
    private ArrayList<SearchAppItem> mRecentApps = new ArrayList<>();
    private boolean isShowRecent = false;
    private Map<Integer, Drawable> mDockIcons = new HashMap<>();
    private boolean mHasDockFolder = false;

    public static Context getContext() {
        return mApplication;
    }

    public static Boolean getIsNewInstall(Context context) {
        // An absent key reads as true, so a fresh install counts as new until setIsNewInstall
        // writes false.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("key_new_install", true);
    }

    public static void post(Runnable runnable) {
        sWorker.post(runnable);
    }

    public static void setIsNewInstall(Context context) {
        // commit writes synchronously, so the flag is on disk before onCreate goes on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false)
                .commit();
    }

    public final void addLauncher(Launcher launcher) {
        mLauncherList.add(new WeakReference<>(launcher));
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        mApplication = this;
        androidx.multidex.MultiDex.install(context);
        MultiDex.install(this);
    }

    @Override
    public final void checkHasRate(Context context) {
        BillingHelper.checkRate(context);
    }

    public final boolean checkLauncher() {
        boolean alive = false;
        // Walks from the end so that removing an entry does not shift the indices still to be
        // visited.
        for (int size = mLauncherList.size() - 1; size >= 0; size--) {
            WeakReference weakReference = mLauncherList.get(size);
            if (((Launcher) weakReference.get()) == null) {
                mLauncherList.remove(weakReference);
            } else {
                alive = true;
            }
        }
        return alive;
    }

    @Override
    public final ArrayList<SearchAppItem> getAllApps() {
        return mApps;
    }

    public final Map<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    public final boolean getHasDockFolder() {
        return mHasDockFolder;
    }

    @Override
    public final ArrayList<SearchAppItem> getRecentApps() {
        return mRecentApps;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate() {
        try {
            // Loads AsyncTask's class on the main thread before any other setup; any failure is
            // ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable unused) {
        }
        super.onCreate();
        com.dranelio.ios14.iphone12.launher.antibug.AntiBugClass.install(this);
        String processName = null;
        try {
            LauncherProvider.preSetDefaultPreferences(this, false, null);
        } catch (Exception e) {
        }
        if (TextUtils.equals(SettingData.getLauncherModel(this), "launcher_model_ios")) {
            AppsCustomizePagedView.DISABLE_ALL_APPS = false;
            Utilities.IS_IOS_LAUNCHER = true;
        }
        UMConfigure.init(this, 1, null);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        if (Utilities.IS_IOS_LAUNCHER && Utilities.ATLEAST_KITKAT) {
            ControlCenterConfig.badgeServiceClass = ShowBadgeListenerService.class;
        }
        ChargingVersionService.setControlVersionUrl("https://config.example/control_version_cfg.txt");
        ChargingVersionService.setControlCommonUrl("https://config.example/control_common_cfg.txt");
        if (Utilities.IS_IOS_LAUNCHER) {
            ChargingVersionService.setCommonProduct("native", "ii");
        }
        MobiOfferService.configure("os14_launcher", "creative", "os14_launcher_battery_charging", "pidiost", "pidiosc", "pidioso");
        // Resolve the name of the current process; stays null if it is not listed
        int myPid = android.os.Process.myPid();
        // If the service is unavailable, the package name is assumed, so the launcher-only block
        // below still runs.
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        if (activityManager == null) {
            processName = "com.dranelio.ios14.iphone12.launher";
        } else {
            List runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                    if (runningAppProcessInfo.pid == myPid) {
                        processName = runningAppProcessInfo.processName;
                        break;
                    }
                }
            }
        }
        // Only the main process, whose name equals the package name, runs this block; other
        // processes, or a pid not found in the list, skip it.
        if (getPackageName().equals(processName)) {
            if (ChargingVersionService.isLoadVersionData(mApplication)) {
                ChargingVersionService.startService(mApplication);
            }
            // From API 26 the offer service starts only while the app is in the foreground, since
            // background service starts are limited there; a failure to start is ignored.
            if (MobiOfferService.isEnabled(mApplication) && (Build.VERSION.SDK_INT < 26 || OsUtil.isSelfFrontProcess(mApplication))) {
                try {
                    MobiOfferService.start(mApplication, AdIdResolver.getAdId(mApplication));
                } catch (Exception e) {
                }
            }
            ChargingManager.getInstance(mApplication).init(mApplication);
            OfferModel.load(mApplication);
            // Every time it is asked, the listener overwrites the state flag with the sidebar's
            // default state.
            ChargingManager.getInstance(mApplication).setStateListener(new ChargingManager.StateListener() {
                @Override
                public final void setStateFlag(ChargingManager.StateFlags stateFlags) {
                    stateFlags.flag = SidebarConfig.DEFAULT_STATE;
                }
            });
            // The context must be set before getInstance builds the shared state.
            LauncherAppState.setApplicationContext(this);
            LauncherAppState.getInstance();
            AnalyticsLogger.logEvent(getApplicationContext(), "launcher_process_start");
            HashMap hashMap = new HashMap();
            hashMap.put("type0", Build.MODEL);
            hashMap.put("type1", DeviceInfoFormatter.format(CleanupWidgetProvider.getTotalMemory()));
            MobclickAgent.onEvent(mApplication, "launcher_process_start_para", hashMap);
            // Screens with a diagonal of at most 4 inches count as small phones
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int i = displayMetrics.densityDpi;
            // Pixel diagonal divided by dpi gives inches: 480x800 at 240 dpi gives
            // sqrt(870400)≈933/240≈3.89, so small; 1080x1920 at 480 dpi gives ≈2203/480≈4.59, so
            // not small.
            if (((float) Math.sqrt((double) ((displayMetrics.widthPixels * displayMetrics.widthPixels) + (displayMetrics.heightPixels * displayMetrics.heightPixels)))) / ((float) i) <= 4.0f) {
                Launcher.isSmallPhone = true;
            } else {
                Launcher.isSmallPhone = false;
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Read once and used by both blocks below; the first start clears it, so these
            // defaults are written on that start only.
            boolean isNewInstall = defaultSharedPreferences.getBoolean("key_new_install", true);
            if (isNewInstall) {
                defaultSharedPreferences.edit().putInt("key_default_primary_version", AppUtil.getVersionCode(mApplication)).putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
                if (!Utilities.IS_IOS_LAUNCHER) {
                    // Small phones get 4 rows instead of the resource value; iOS mode writes no
                    // row default.
                    SettingData.setDesktopGridRowDefault(this,
                            Launcher.isSmallPhone ? 4 : getResources().getInteger(R.integer.desktop_grid_rows));
                }
                SettingData.setDesktopGridColumnDefault(this, getResources().getInteger(R.integer.desktop_grid_columns));
                SettingData.setNotificationEnableMissedCall(this, false);
                SettingData.setNotificationEnableMissedCallDefault(this);
                SettingData.setNotificationEnableUnreadSMS(this, false);
                SettingData.setNotificationEnableUnreadSMSDefault(this);
            }
            if (isNewInstall) {
                SettingData.setIsFirstRunWelcome(this, true);
                // Writing false here makes every later start take the else branch.
                setIsNewInstall(this);
                SettingData.setDesktopEnableAllowSwipeLeftDefault(this);
                if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                    AliveJobService.startUploadService(mApplication);
                }
            } else {
                AppUtil.isOldUser(this);
            }
            // Runs on the worker thread. If charging is enabled, the sidebar service starts only
            // when both the sidebar setting and drag_handle_enable are true. If not,
            // drag_handle_enable is reset to false. Exceptions are swallowed.
            post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (ChargingManager.isEnabled(mApplication)) {
                            boolean dragHandleEnabled = PreferenceManager.getDefaultSharedPreferences(mApplication)
                                    .getBoolean("drag_handle_enable", false);
                            if (SettingData.getDesktopEnableSideBar(LauncherApplication.getContext()) && dragHandleEnabled) {
                                Intent intent = new Intent("com.dranelio.ios14.iphone12.launher.LauncherService.ACTION_SIDEBAR");
                                intent.setFlags(300);
                                LauncherApplication.this.startService(intent);
                            }
                            return;
                        }
                        PreferenceManager.getDefaultSharedPreferences(mApplication).edit().putBoolean("drag_handle_enable", false)
                                .commit();
                    } catch (Exception unused) {
                    }
                }
            });
            DrawerSortByFavoriteManager.getInstance(this);
            ElriLixUtil.init();
        }
        // From here on the code runs in every process, not only the main one.
        ChargingStarter.start(getApplicationContext());
        if (!AppUtil.isPrimeUser(this)) {
            AdRewardManager.PrimeAdSwitch.setEnabled(false);
        }
        AnalyticsLogger.logEvent(this, "abtest_userguide_app_oncreate");
        AdsController.init(this);
        MixAdIntentService.AD_CONFIG_URL = "https://config.example/ad_cfg.txt";
        MixAdIntentService.start(this);
        // Theme ads load in processes whose name contains "theme" or equals the package; a null
        // name skips them.
        if (processName != null && (processName.contains("theme") || TextUtils.equals(processName, "com.dranelio.ios14.iphone12.launher"))) {
            AdsController.loadThemeAds(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Both singletons are shut down only after the superclass has run.
        LauncherAppState.getInstance().onTerminate();
        ChargingManager.getInstance(getApplicationContext()).onTerminate();
    }

    public final void setAllApps(ArrayList<SearchAppItem> arrayList) {
        // The broadcast goes out before Marshmallow, or later only when overlay permission is
        // granted.
        if (!Utilities.ATLEAST_MARSHMALLOW || Settings.canDrawOverlays(this)) {
            StringBuilder sb = new StringBuilder();
            sb.append(getPackageName());
            sb.append(".");
            sb.append("open_control_center_service");
            sendBroadcast(new Intent(sb.toString()));
        }
        if (mApps != null) {
            mApps.clear();
            // A null argument makes addAll throw after the list has already been cleared.
            mApps.addAll(arrayList);
        }
    }

    public final void setDockIcons(Map<Integer, Drawable> map) {
        // The old map is cleared before it is swapped out, so a caller still holding it from
        // getDockIcons sees it empty.
        if (mDockIcons.size() != 0) {
            mDockIcons.clear();
        }
        mDockIcons = map;
    }

    public final void setHasDockFolder(boolean hasDockFolder) {
        mHasDockFolder = hasDockFolder;
    }

    public final void setRecentApps(ArrayList<SearchAppItem> arrayList) {
        if (mRecentApps != null) {
            mRecentApps.clear();
            mRecentApps.addAll(arrayList);
        }
    }

    @Override
    public final boolean showPrimeRateDialog(Activity activity) {
        return BillingHelper.showRateDialog(activity);
    }

    @Override
    public void startActivity(Intent intent) {
        // The charging manager is told of the launch only when the browser application-id extra is
        // non-empty; the intent is always forwarded.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id"))) {
            ChargingManager.getInstance(this).onAppLaunch();
        }
        super.startActivity(intent);
    }
}
