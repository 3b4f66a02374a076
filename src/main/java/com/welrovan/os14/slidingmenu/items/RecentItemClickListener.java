/*
 * Launches the recent item at the captured position in the adapter's list. Items of the launcher's
 * own package whose intent text names launcher settings or the theme store open those screens
 * directly. Other items try their stored intent, then a component parsed from packageName.
 */
package com.welrovan.os14.slidingmenu.items;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * Click handler for one row of RecentAppsAdapter. The captured position must still index
 * owner.items when the click arrives.
 */
final class RecentItemClickListener implements View.OnClickListener {
    final RecentAppsAdapter owner;
    final int position;

    RecentItemClickListener(final RecentAppsAdapter adapter, final int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Both events are logged on every click, before and regardless of whether any launch
        // succeeds.
        AnalyticsLogger.logEvent(owner.context, "202006_side_bar_click", "recent");
        AnalyticsLogger.logEvent(owner.context, "sidebar_click_items_p", "recent");
        try {
            // An out-of-range position throws here; the outer catch prints it and nothing starts.
            Intent intent = owner.items.get(position).info.intent;
            String packageName = owner.items.get(position).packageName;
            if ((TextUtils.equals(packageName, "com.dranelio.ios14.iphone12.launher")) && (intent != null)) {
                String intentStr = intent.toString();
                // Checked before "theme", so an intent string containing both opens settings.
                if (intentStr.contains("launcher_setting")) {
                    LauncherSetting.startLauncherSetting(owner.context);
                    return;
                }
                if (intentStr.contains("theme")) {
                    KKStoreTabHostActivity.start(owner.context, null, 0, false);
                    return;
                }
            }
            // Other items start their stored intent first. If it is null or fails, packageName is
            // read as the flattened "pkg/cls" inside ComponentName.toString()'s "ComponentInfo{pkg/cls}"
            // and restarted as a new task.
            try {
                Intent startIntent = owner.items.get(position).info.intent;
                if (startIntent != null) {
                    owner.context.startActivity(startIntent);
                    return;
                }
            } catch (Exception ignored) {
            }
            // Example: "ComponentInfo{com.a/com.a.Main}" becomes "com.a/com.a.Main", giving
            // package com.a and class com.a.Main. A string without a slash unflattens to null, and
            // the click does nothing more.
            ComponentName componentName = ComponentName.unflattenFromString(packageName.replaceAll("^ComponentInfo\\{|\\}$", ""));
            if (componentName != null) {
                Intent backgroundIntent = Intent.makeRestartActivityTask(componentName);
                if (backgroundIntent != null) {
                    try {
                        // setPackage limits the restart intent to the component's own package.
                        backgroundIntent.setPackage(backgroundIntent.getComponent().getPackageName());
                        owner.context.startActivity(backgroundIntent);
                        return;
                    } catch (Exception ignored) { }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
