/*
 * Dispatches broadcasts sent to the home screen by matching the intent's action string against one
 * long if/else chain, so at most one branch runs per intent. Several action names start with the
 * launcher's own package name and are built at receive time from launcher.getPackageName(). Each
 * branch reads extras from the intent and then stores settings through SettingData, updates
 * LauncherModel's static folder and widget caches, changes fields on the held Launcher, or starts
 * an activity, service or permission request from it. Two branches end the whole process right
 * after saving state, and two recreate the activity.
 */
package com.dranelio.ios14.iphone12.launher;

import android.Manifest;
import android.animation.Animator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.controler.ads.AdController;
import com.dranelio.ios14.iphone12.launher.locker.UnlockPatternActivity;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;
import com.dranelio.ios14.iphone12.launher.util.UsageStaUtil;
import com.dranelio.ios14.iphone12.launher.widget.PendingAddWidgetInfo;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.os14.ad.UnlockScreenAd;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;
import com.welrovan.os14.tools.TaskExecutor;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.elrilix.prefs.SidebarPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import services.ControlCenterService;

// custom receiver
final class LauncherBroadcastReceiver extends BroadcastReceiver {
    /**
     * Every change goes through this activity: it supplies the icon cache, views, model, focus
     * state and the context used for settings, broadcasts and starting activities.
     */
    final Launcher launcher;

    /**
     * Must be non-null. onReceive reads it without a check, both inside branches and to build the
     * package-prefixed action names it compares against.
     */
    LauncherBroadcastReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent has no action, so nothing is done.
        if (intent==null){
            return;
        }
        String action = intent.getAction();

        // Builds a new drawer folder from the components listed in the extras and shows it in the
        // all-apps view.
        if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            final ArrayList<ComponentName> apps =
                    intent.getParcelableArrayListExtra("intent_key_apps");
            final String folderName = intent.getStringExtra("intent_key_title");
            final ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
            // Null entries are skipped, so size below counts only valid components and can be
            // smaller than apps.size().
            for (ComponentName itemName:apps){
                if (itemName!=null){
                    ShortcutInfo info = new ShortcutInfo(itemName, launcher.mIconCache);
                    items.add(info);
                }
            }

            // With no valid component nothing is written: no folder row, no cache entry and no
            // refresh.
            final int size = items.size();
            if (size>0){
                final FolderInfo folderCreateInfo = new FolderInfo();
                // A missing title becomes an empty string, so the folder title is never null.
                if (folderName == null) {
                    folderCreateInfo.title = "";
                } else {
                    folderCreateInfo.title = folderName;
                }
                // The folder is saved in the drawer container at screen 0, cell (0,0), before its
                // items. Its id is read only after this call, both as the items' container and as
                // the cache key.
                LauncherModel.addItemToDatabase(launcher, folderCreateInfo, LauncherProvider.CONTAINER_DRAWER, 0L, 0, 0);
                // Folder grid width grows with the number of apps
                final int columns;
                // columns is the divisor for r and the modulus for c below. With 7 apps columns is 3,
                // so item 4 gets r=1 and c=1.
                if (size < 5) {
                    // Up to four apps use two columns, five to nine use three, and ten or more use
                    // four.
                    columns = 2;
                } else if (size < 10) {
                    columns = 3;
                } else {
                    columns = 4;
                }
                // Move the items into the folder
                for (int i = 0; i < size; i++) {
                    // Items fill the grid row by row. With 12 apps and four columns, item 11 gets
                    // c=3 and r=2.
                    int r = i / columns;
                    int c = i % columns;
                    final ShortcutInfo item = items.get(i);
                    // Each shortcut is saved with the folder's id as container and screen 0. The
                    // cell arguments are passed column first, then row.
                    LauncherModel.addOrMoveItemInDatabase(launcher, item, folderCreateInfo.id, 0, c , r);
                    // The item is also added to the in-memory folder, so the object cached below
                    // already holds every item.
                    folderCreateInfo.add(item);
                }
                // Registers the folder in the model's static map under its id.
                LauncherModel.sAppsFolders.put(folderCreateInfo.id, folderCreateInfo);
                // The extra selects a full reload of the apps view. Otherwise only the moved
                // components are refreshed, with an empty list as the second argument.
                if (intent.getBooleanExtra("extra_refresh_allapps_view", false)){
                    launcher.mAppsCustomizeContent.refreshAppsView();
                }else {
                    launcher.mAppsCustomizeContent.refreshAfterChangeFolderItem(apps, new ArrayList<ComponentName>());
                }
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_HIDE_APPS_CHANGE")) {
            // Ids and contents are parallel lists: the i-th id names a folder, and the i-th
            // contents entry holds the components to add to it. A missing or empty id list ends
            // handling here.
            ArrayList<Integer> folderids = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            if (folderids == null || folderids.size() == 0) {
                return;
            }
            ArrayList addappsarrays = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
            for (int i= 0;i<folderids.size();i++) {
                int id = folderids.get(i);
                FolderInfo folderInfo = LauncherModel.findFolderById(id);
                // The contents list must have at least as many entries as the id list, and each
                // entry must be a list of ComponentName.
                List<ComponentName> apps = (List<ComponentName>) addappsarrays.get(i);
                launcher.addAppsToFolder(folderInfo, apps,false);
            }
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            // Queues a blur rebuild through TaskExecutor, then relays the change under a
            // package-prefixed action for other listeners.
            TaskExecutor.execute(new WallpaperBlurBuildTask());

            final Intent trasnparentbar_intent = new Intent();
            trasnparentbar_intent.setAction(launcher.getPackageName() + "_action_wallpaper_change");
            launcher.sendBroadcast(trasnparentbar_intent);
            // Resets the stored desktop color wallpaper to a fixed value whenever the system
            // wallpaper changes, before the desktop color and color mode are reapplied.
            SettingData.setDesktopKKColorWallpaper(launcher, 16777215);
            launcher.setDesktopColorWallpaper();
            launcher.autoColorModeByWallpaperChange();
            // When the blur provider is absent, only the steps above run.
            if(launcher.mBlurWallpaperProvider != null) {
                launcher.mBlurWallpaperProvider.updateAsync();
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
            // Removes the gesture widget entry for the given component. The preference holds
            // entries of the form key:id, each followed by a semicolon.
            ComponentName componentName = intent.getParcelableExtra("extra_widget_componentname");
            String old = PreferenceManager.getDefaultSharedPreferences(launcher).
                    getString("KEY_GESTURE_WIDGET_CN_ID", "");
            String temp = componentName.flattenToString();
            // A plain substring test gates the rewrite, but only exact key matches are removed in
            // the loop. For example, with "a/b:5;c/d:7;" and temp "a/b", id 5 is released and
            // "c/d:7;" is written back.
            if (old.indexOf(temp)>=0) {
                StringBuilder builder = new StringBuilder();
                String sub_items[] = old.split(";");
                for (int i = 0; i < sub_items.length; i++) {
                    String sub_item = sub_items[i];
                    String keyvalues[] = sub_item.split(":");
                    // Entries that don't split into exactly two parts are left out of the rebuilt
                    // string.
                    if (keyvalues.length == 2) {
                        String key = keyvalues[0];
                        if (!key.equals(temp)) {
                            builder.append(sub_items[i]);
                            builder.append(";");
                        } else {
                            //remove view
                            int appWidgetId = Integer.parseInt(keyvalues[1]);
                            // A non-numeric id throws in parseInt above, before the preference is
                            // rewritten. Otherwise the id is released from the gesture host, its
                            // cached view is dropped, and the entry is not appended.
                            launcher.getGestureWidgetHost().deleteAppWidgetId(appWidgetId);
                            launcher.mAlertWidgetViewCache.remove(Integer.valueOf(appWidgetId));
                        }
                    }
                }
                // Writes the rebuilt list back under the same key through SidebarPrefs.
                SidebarPrefs.getInstance(launcher).
                        putString(SidebarPrefs.getPrefName(launcher), "KEY_GESTURE_WIDGET_CN_ID", builder.toString());
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
            // Adds a widget for the named provider at a given screen and cell, but only if the
            // model's widget cache lists that provider.
            ComponentName componentName = intent.getParcelableExtra("extra_widget_componentname");
            if (componentName != null) {
                // The cache is keyed by package name. Within the package's list, the provider is
                // matched by comparing ComponentName strings.
                List<AppWidgetProviderInfo> listWidget = LauncherModel.sWidgetCache.get(componentName.getPackageName());
                boolean hasWidget = false;
                PendingAddWidgetInfo addWidgetInfo = null;
                if (listWidget != null) {
                    for (AppWidgetProviderInfo providerInfo : listWidget) {
                        if (TextUtils.equals(componentName.toString(), providerInfo.provider.toString())) {
                            // The cast requires the cached entries to be
                            // LauncherAppWidgetProviderInfo instances.
                            addWidgetInfo = new PendingAddWidgetInfo(launcher,
                                    (LauncherAppWidgetProviderInfo) providerInfo);
                            hasWidget = true;
                            break;
                        }
                    }
                }
                if (hasWidget) {
                    long screen = intent.getLongExtra("extra_widget_screen", -1L);
                    int[] cellXY = intent.getIntArrayExtra("extra_widget_cell");
                    int[] spanXY = intent.getIntArrayExtra("extra_widget_span");
                    // Screen -1 is the default when the extra is missing, so placement needs an
                    // explicit screen and two-element cell and span arrays.
                    if (screen != -1 && spanXY.length == 2 && cellXY.length == 2) {
                        // The flag and cell are stored on the launcher before addAppWidgetFromDrop
                        // is called.
                        launcher.isAddCustomWidget = true;
                        launcher.addCustomWidgetCell = cellXY;
                        launcher.addAppWidgetFromDrop(addWidgetInfo, LauncherProvider.CONTAINER_DESKTOP, screen, cellXY, spanXY);
                   }
                }
                // This reads the launcher's flag, which this branch sets but never clears. When it
                // is false, including when no cached widget matched, the fallback call gets the
                // package name.
                if (!launcher.isAddCustomWidget) {
                    AppUtil.gotoGooglePlay(launcher, componentName.getPackageName());
                }
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_APPLY_THEME")) {
            // Records a newly applied theme: package, file and display name, folder background
            // color, and a finished flag.
            String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
            String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
            // Only this one package also switches the drawer transition to SlideUp.
            if (TextUtils.equals("com.dranelio.ios14.iphone12.launher.androidL", themePackage)) {
                SettingData.setDrawerTransitionAnimation(launcher, "SlideUp");
            }
            // One theme name gets its own fixed folder color. For all other themes the color
            // depends on night mode and, outside night mode, on Utilities.IS_S10_LAUNCHER.
            if (TextUtils.equals(themeName, "Ocean World")) {
                SettingData.setFolderBackgroundColor(launcher, -13407359);
            } else {
                if (SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                    SettingData.setFolderBackgroundColor(context,
                            context.getResources().getColor(R.color.launcher_folder_background_color_night));
                } else {
                    if(!Utilities.IS_S10_LAUNCHER) {
                        SettingData.setFolderBackgroundColor(context, 16777215);
                    } else {
                        SettingData.setFolderBackgroundColor(context, -1);
                    }
                }
            }
            String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            SettingData.setThemePackageName(launcher, themePackage);
            SettingData.setThemeFileName(context, themeFileName);
            SettingData.setThemeAppName(launcher, themeName);
            // The finished flag is set last, after every theme value is stored.
            SettingData.setThemeApplyFinish(launcher, true);
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_UNLOCK_GUEST_MODE")) {
            // When getCommonSetHiddenAppsForGuestMode returns a non-empty value, an unlock screen
            // starts with one of two request codes, chosen by whether guest mode is enabled.
            // Otherwise security settings open.
            AppUtil.openPackageWithAppLock(launcher, Launcher.URI_SCHEMA);
            String passwod = SettingData.getCommonSetHiddenAppsForGuestMode(launcher);
            if (passwod != null && !passwod.isEmpty()) {
                if (SettingData.getCommonEnableGuestMode(launcher)) {
                    UnlockPatternActivity.startUnlockActivity(launcher, 1106, null, null);
                } else {
                    UnlockPatternActivity.startUnlockActivity(launcher, 1105, null, null);
                }
                //统计访客模式的使用情况
                AnalyticsLogger.logEventValue(launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
            } else {
                Launcher.openSecuritySettings(launcher);
                //统计访客模式的使用情况
                AnalyticsLogger.logEventValue(launcher.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_UPDATE_UNREAD")) {

            // Reloads the phone and messaging package names into static Launcher fields, then
            // refreshes the unread state through firstIsUnreadNotification.
            Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_missed_call_count_string");
            Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(launcher);
            Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_unread_sms_count_string");
            Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(launcher);
            launcher.firstIsUnreadNotification(false);
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_UNREAD_UPDATE_APP")) {
            String packagename =  intent.getStringExtra("extra_app_componentname");
            // Refreshes badges only for the package string taken from the extra.
            launcher.updateUnreadBadges(packagename);
        } else if(action.equals("com.dranelio.ios14.iphone12.launher.ACTION_GROUPS_CHANGE")){
            // Both the tab host and the content view must exist. The app list is copied from the
            // model's background list before it is handed over, and the view then snaps back to
            // page 0.
            if (launcher.mAppsCustomizeTabHost != null && launcher.mAppsCustomizeContent != null) {
                Launcher.isAllResetIndicator = true;
                launcher.mAppsCustomizeContent.setApps(new ArrayList<>(launcher.mModel.mBgAllAppsList.data));
                launcher.mAppsCustomizeContent.snapToPage(0,0,true);
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher.ACTION_ALL_APPS")){
                launcher.showAllApps(true, true);
        } else if (action.equals(launcher.getPackageName() + ".VERSION_CONTROL_ACTION")) {
            // nothing to do for the version control action
        } else if (action.equals(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
            // The screenshot check and the usage report each swallow any exception, so a failure
            // in either one does not stop the ad refresh or the other call.
            if(launcher.mDragLayer!=null){
                try {
                    UsageStaUtil.checkDesktopScreenShot(launcher, launcher.mDragLayer);
                } catch (Exception e) {
                }
            }
            AdController.getInstance(launcher).refreshAds(launcher);
            try {
                UsageStaUtil.checkSendUsageInfo(launcher);
            }catch (Exception e){}
        } else if (action.equals(launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
            // The unlock ad shows only in the non-vertical layout and only while the launcher has
            // window focus. Either focus outcome is logged.
            if (!launcher.isVerticalBarLayout){
                if (launcher.mHasFocus) {
                    UnlockScreenAd.show(launcher);
                    AnalyticsLogger.logEventValue(context, "ad_unlock_delay_1s_lost_focus_p", "no");
                } else {
                    AnalyticsLogger.logEventValue(context, "ad_unlock_delay_1s_lost_focus_p", "yes");
                }
            }
        } else if (action.equals("com.dranelio.ios14.iphone12.launher_editinfo_action")) {
            launcher.refreshBubbleTextView(intent);
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.action_register_notification_listener")) {
            launcher.registerBadgeListener();
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.wallpaper_save_w_h_ACTION")) {
            WallpaperUtils.clearWallpaperCache();
        } else if (TextUtils.equals(action, launcher.getPackageName() + "_ACTION_FOCUS_STATE")) {
            // Stores the focus state from the extra, or false when it is missing.
            launcher.mThemeHasFocus = intent.getBooleanExtra("has_focus", false);
        } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
            InstallShortcutReceiver.sendToDeskTop(launcher, intent);
        } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_PISITIONING")) {
            // Locates an app on the home screen. When the package is in the hidden set, the
            // hidden-apps screen opens instead and nothing else is done.
            String componentString = intent.getStringExtra("componentName");
            ComponentName componentName = null;
            String packagename = intent.getStringExtra("packageName");
            if (packagename != null && SettingData.getHideAppsPkg(launcher).contains(packagename)) {
                HideAppsShowActivity.startActivity(launcher, 1001);
                return;
            }
            if (componentString != null) {
                if (Utilities.IS_OS14_LAUNCHER){
                    // In the OS14 build the component string is split on '/', and the class part,
                    // with any '}' removed, is joined with the package extra. For example,
                    // "ComponentInfo{p/.Main}" with package "p" gives package p and class .Main.
                    String info[] = componentString.split("/");
                    if(info.length==2&&packagename!=null){
                        componentName = new ComponentName(packagename, info[1].replace("}", ""));
                    }
                }
                // positioningApp gets the raw string whenever it is present. componentName stays
                // null unless the split case above filled it.
                launcher.positioningApp(componentString, Utilities.IS_OS14_LAUNCHER, componentName);
            }
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.refreshwallpaper1")) {
            // Rebuilds the activity within the running process. The next action instead ends the
            // process after flushing analytics.
            launcher.recreate();
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.refreshwallpaper2")) {
            // The analytics agent is told that the process is ending before killProcess, since
            // nothing runs after that call.
            MobclickAgent.onKillProcess(launcher.getApplicationContext());
            Process.killProcess(Process.myPid());   //获取PID
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.themerefresh")) {
            launcher.recreate();
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.request_camera_permisson")) {
            String[] PERMISSION_CAMERA =
                    {Manifest.permission.CAMERA};
            // Runtime permissions exist from API 23, so older versions get no prompt. The request
            // code comes back in the activity's permission result callback.
            if (Build.VERSION.SDK_INT >= 23){
                int permissionCamear = ContextCompat.checkSelfPermission(LauncherApplication.getContext(),
                        Manifest.permission.CAMERA);
                if (permissionCamear != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            launcher,
                            PERMISSION_CAMERA,
                            101
                    );
                }
            }
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.remove_control_center_panel")) {
            // Removes the workspace blur at once and plays the panel's exit animation, with a
            // listener that receives this receiver and the panel.
            if (Utilities.IS_IOS_LAUNCHER) {
                final ControlCenterPanel panel = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
                launcher.removeBlurWorkspace();
                if(panel!=null){
                    Animator exitAnim = panel.getExitAnimator();
                    exitAnim.addListener(new ControlCenterPanelRemoveListener(this, panel));
                    panel.playExitAnimator(exitAnim);
                }
                // When control center is enabled, the floating button is shown again by broadcast.
                // The open branch below hides it the same way.
                if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                    Intent intentShowButton = new Intent(launcher.getPackageName() + ".show_control_center_button");
                    launcher.sendBroadcast(intentShowButton);
                }
            }
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.open_control_center")) {
            if(Utilities.IS_IOS_LAUNCHER){
                ControlCenterPanel controlCenterPane = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
                // A panel is created on first open. An existing one is detached first, so addView
                // below never adds a view that already has a parent.
                if(controlCenterPane ==null){
                    launcher.removeBlurWorkspace();
                    launcher.addBlurWorkspace(0);
                    controlCenterPane = new ControlCenterPanel(context, false);
                    controlCenterPane.setId(R.id.control_center_panel);
                } else {
                    launcher.removeBlurWorkspace();
                    launcher.mDragLayer.removeView(controlCenterPane);
                    launcher.addBlurWorkspace(0);
                }
                // Alpha is set to zero before the panel is attached, so it is not drawn at full
                // opacity before playEnterAnimation runs.
                controlCenterPane.setAlpha(0f);
                launcher.mDragLayer.addView(controlCenterPane);
                controlCenterPane.playEnterAnimation();
                if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                    Intent hideButtonIntent = new Intent(launcher.getPackageName() + ".hide_control_center_button");
                    launcher.sendBroadcast(hideButtonIntent);
                }
                AnalyticsLogger.logEvent(launcher, "202006_enter_control_panel");
            }
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.open_control_center_service")) {
            // Starts the service only once: a non-null controlCenterService intent counts as
            // already started.
            if (Utilities.IS_IOS_LAUNCHER &&
                    SettingData.getControlCenterEnable(LauncherApplication.getContext())
                    && launcher.controlCenterService==null
                    ) {
                launcher.controlCenterService = new Intent(launcher, ControlCenterService.class);
                // From API 26, background service starts are limited, so the service is bound with
                // BIND_AUTO_CREATE and started as a foreground service only if binding throws.
                // Below 26 it is started directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        launcher.bindService(launcher.controlCenterService, new ControlCenterStartConnection(this), Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                        launcher.startForegroundService(launcher.controlCenterService);
                    }
                } else {
                    launcher.startService(launcher.controlCenterService);
                }
            }
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.open_control_center_setting")) {
            LauncherSetting.startLauncherSetting(launcher, "pref_control_center", true);
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.show_request_dialog_ios")) {
            Launcher.showRateDialog(launcher);
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.show_set_default_dialog_ios")) {
            launcher.showDefaultLauncherDialog(launcher);
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.customSort")) {
            // Opens the sort screen for a result and refreshes the apps view right away, without
            // waiting for that result.
            Intent configIntent = new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class);
            launcher.startActivityForResult(configIntent, 301);
            launcher.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
        } else if (TextUtils.equals(action, "com.dranelio.ios14.iphone12.launher.control_center_change_dark_mode")) {
            // The night-mode setting is written back with the value just read, and the process
            // then ends after flushing analytics.
            if (SettingData.getNightModeEnable(context)) {
                SettingData.setNightModeEnable(context, true);
            } else {
                SettingData.setNightModeEnable(context, false);
            }
            MobclickAgent.onKillProcess(launcher.getApplicationContext());
            Process.killProcess(Process.myPid());   //获取PID
        } else if (TextUtils.equals(action, Launcher.ACTION_UPDATA_COLOR_WALLPAPER)) {
            // A missing extra gives -1. The color is stored, its alpha is kept in tempAlpha, and
            // the sliding menu background takes the color. For -1 the alpha is 255.
            int color = intent.getIntExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, -1);
            SlidingMenu slidingMenu = launcher.getSlidingMenu();
            SettingData.setDesktopKKColorWallpaper(launcher, color);
            launcher.tempAlpha= Color.alpha(color);
            slidingMenu.setBackgroundColor(color);
        }
    }
}
