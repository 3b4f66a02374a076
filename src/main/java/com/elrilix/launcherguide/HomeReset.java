/*
 * Opens system screens where the user can pick a default home app, choosing the route by device
 * brand and stacking or posting a guide activity over it. Xiaomi and Meizu go to a vendor settings
 * screen with the animated guide on top. Realme opens general settings and posts the guide 200 ms
 * later. Other brands try preferred or home settings, or the system chooser, with the selector
 * guide posted after a delay. Several fallbacks cast the context to Activity to start for result
 * with request code 2101, so those paths need an Activity context.
 */
package com.elrilix.launcherguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

public class HomeReset extends Activity {
    private static boolean resolverFound = false;
    private static int pendingRequestCode = -1;

    /**
     * launchIntent opens the animated guide and guideIntent the chooser-style guide; each branch
     * picks which one follows the settings screen.
     */
    public static void promptDefaultLauncher(Context context) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        Intent launchIntent = new Intent(context, GuideSetDefaultActivity.class);
        Intent guideIntent = new Intent(context, GuideSetDefaultSelectorActivity.class);
        // This component is enabled only while the home settings or chooser are being opened.
        if (brand.equals("Xiaomi") || brand.equals("Meizu")) {
            ComponentName homeResetComponent = new ComponentName(context, HomeReset.class);
            PackageManager packageManager = context.getPackageManager();
            // DONT_KILL_APP, so the running app is not stopped.
            packageManager.setComponentEnabledSetting(homeResetComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // This is a generic home intent; the brand checks below set the actual target
            // component.
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            if (hasResolverActivity(context)) {
                homeIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            }
            // Xiaomi targets the preferred-apps settings list, and Meizu the home settings screen.
            if (TextUtils.equals("Xiaomi", brand)) {
                homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings"));
            } else if (TextUtils.equals("Meizu", brand)) {
                homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity"));
            }
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // startActivities puts the guide on top of the settings screen, so the guide is
                // seen first and closing it reveals settings.
                context.startActivities(new Intent[]{homeIntent, launchIntent});
            } catch (Exception e) {
                // Only Xiaomi gets a second attempt, with the advanced apps settings screen; a
                // Meizu failure is dropped.
                if (TextUtils.equals("Xiaomi", brand)) {
                    homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity"));
                    try {
                        context.startActivities(new Intent[]{homeIntent, launchIntent});
                    } catch (Exception ignored) {
                    }
                }
            }
            // Disabled again after any caught failure above.
            packageManager.setComponentEnabledSetting(homeResetComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else if (brand.equals("Realme")) {
            ComponentName homeResetComponent = new ComponentName(context, HomeReset.class);
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(homeResetComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Below API 21, Realme goes straight to the home intent started for result.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Intent defaultAppIntent = new Intent();
                    defaultAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    defaultAppIntent.setPackage("com.android.settings");
                    defaultAppIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                    // This opens the top-level settings screen; the guide is brought up separately
                    // after a delay.
                    Intent openSettingsIntent = new Intent("android.settings.SETTINGS");
                    openSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openSettingsIntent);
                    Handler handler = new Handler();
                    // setFlags replaces all flags, leaving only FLAG_ACTIVITY_NEW_TASK so the
                    // guide can start from a non-Activity context.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // SettingsGuideRunnable receives the guide intent 200 ms after settings is
                    // opened.
                    handler.postDelayed(new SettingsGuideRunnable(context, launchIntent), 200);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback order is preferred settings, then home settings, then the plain
                    // home intent if either of those starts throws.
                    try {
                        Intent preferredSettingsIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                        preferredSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A null resolve means no activity handles the action, so it is skipped
                        // instead of being started and throwing.
                        if (packageManager.resolveActivity(preferredSettingsIntent, 0) != null) {
                            ((Activity) context).startActivityForResult(preferredSettingsIntent, 2101);
                        } else {
                            Intent homeSettingsIntent = new Intent("android.settings.HOME_SETTINGS");
                            homeSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            if (packageManager.resolveActivity(homeSettingsIntent, 0) != null) {
                                ((Activity) context).startActivityForResult(homeSettingsIntent, 2101);
                            }
                        }
                    } catch (Exception e1) {
                        Intent fallbackHomeIntent = new Intent("android.intent.action.MAIN");
                        fallbackHomeIntent.addCategory("android.intent.category.HOME");
                        ((Activity) context).startActivityForResult(fallbackHomeIntent, 2101);
                    }
                }
            } else {
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                ((Activity) context).startActivityForResult(homeIntent, 2101);
            }
            packageManager.setComponentEnabledSetting(homeResetComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Worked example: HONOR and Lenovo need API 21 or higher, while "Huawei" or "HUAWEI"
            // qualify from API 19; so Huawei on API 20 enters this branch but HONOR on API 20 does
            // not.
            if (Build.VERSION.SDK_INT >= 21 && ("HONOR".equals(brand) || "Huawei".equals(brand) || "Lenovo".equals(brand))
                    || "Huawei".equals(brand) && Build.VERSION.SDK_INT >= 19
                    || "HUAWEI".equals(brand) && Build.VERSION.SDK_INT >= 19) {
                try {
                    Intent settingsIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (pm.resolveActivity(settingsIntent, 0) != null) {
                        // This check ignores case: Honor and Huawei get the guide stacked over
                        // settings, while Lenovo gets settings alone.
                        if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                            context.startActivities(new Intent[]{settingsIntent, launchIntent});
                        } else {
                            context.startActivity(settingsIntent);
                        }
                    } else {
                        // When preferred settings does not resolve, home settings is tried next;
                        // if neither resolves, nothing is started.
                        Intent homeSettingsIntent = new Intent("android.settings.HOME_SETTINGS");
                        homeSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (pm.resolveActivity(homeSettingsIntent, 0) != null) {
                            if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                                context.startActivities(new Intent[]{homeSettingsIntent, launchIntent});
                            } else {
                                context.startActivity(homeSettingsIntent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // If starting settings throws, the system chooser is tried, and whether or not
                    // that works, the selector guide is posted 200 ms later.
                    Intent selectorGuideIntent = new Intent(context, GuideSetDefaultSelectorActivity.class);
                    Intent selectorIntent = new Intent();
                    selectorIntent.setAction("android.intent.action.MAIN");
                    selectorIntent.addCategory("android.intent.category.HOME");
                    selectorIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    try {
                        context.startActivity(selectorIntent);
                    } catch (Exception ignored) {
                    }
                    new Handler().postDelayed(new ResolverGuideRunnable(context, selectorGuideIntent), 200);
                }
            } else {
                // All remaining brands and API levels open the home intent for result with request
                // code 2101.
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                try {
                    ((Activity) context).startActivityForResult(homeIntent, 2101);
                } catch (Exception ignored) {
                }
                // This is posted even when the start above failed, because that exception is
                // swallowed.
                new Handler().postDelayed(new HomeGuideRunnable(context, guideIntent), 200);
            }
            // The delayed runnables posted above run only after this disable call has returned.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Reports whether the platform resolver activity can be resolved; an exception during the
     * lookup counts as not found.
     */
    private static boolean hasResolverActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
