/*
 * Shared Robolectric helpers. addApp and addLauncherActivity register a package and a launcher
 * activity in the shadow package manager, so the launcher's MAIN/LAUNCHER queries find them. find
 * searches a view tree for a TextView whose text passes a test.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

final class TestUtil {
    // Installs pkg with a launcher activity pkg.Main.
    static ComponentName addApp(String pkg, String label, int category, int flags) {
        // Package and activity share one ApplicationInfo, so the category and flags set here also
        // apply to the activity.
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.category = category;
        pi.applicationInfo.flags = flags;
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        // Installing the package alone is not enough; the activity and its launcher filter are
        // added so that launcher-intent queries resolve it.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pi);
        shadowOf(pm).addOrUpdateActivity(ai);
        ComponentName cn = new ComponentName(pkg, ai.name);
        addLauncherFilter(cn);
        return cn;
    }

    // Adds cn as a launcher activity; the test may fill in the ActivityInfo returned.
    static ActivityInfo addLauncherActivity(ComponentName cn) {
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        addLauncherFilter(cn);
        return info;
    }

    /**
     * Registers an ACTION_MAIN filter with CATEGORY_LAUNCHER for cn.
     */
    private static void addLauncherFilter(ComponentName cn) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    // The first TextView in v's tree whose text matches.
    static View find(View v, Predicate<String> text) {
        // Depth-first pre-order search: a matching TextView returns itself before any child is
        // searched, and null comes back when nothing matches.
        if (v instanceof TextView && text.test(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof check in the loop condition skips the loop for views that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
