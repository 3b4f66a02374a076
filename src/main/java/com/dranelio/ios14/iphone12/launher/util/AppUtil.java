package com.dranelio.ios14.iphone12.launher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.welrovan.os14.ad.billing.BillingHelper;

import java.io.IOException;
import java.io.InputStream;

public final class AppUtil {

    private AppUtil() {
    }

    // Opens the app's store page, in the store app when there is one, else in the browser.
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    // Opens the link in the store app when it is installed, else with any app that views it.
    public static void gotoGooglePlayByUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            activity.startActivity(intent);
        }
    }

    // No separate app lock runs beside this launcher, so there is nothing to hand the scheme to;
    // guest mode goes on to the launcher's own unlock screen.
    public static void openPackageWithAppLock(Context context, String uriSchema) {
    }

    // Version code of this app; 0 if the package manager does not know it.
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // An old user runs a newer version than the one last stored for this install (the version of
    // the first start until setCurrentVersion writes another).
    public static boolean isOldUser(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int stored = sp.getInt("key_current_version", sp.getInt("key_default_primary_version", 0));
        return stored < getVersionCode(context);
    }

    public static void setCurrentVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_current_version", getVersionCode(context)).commit();
    }

    public static boolean isPrimeUser(Context context) {
        return BillingHelper.isPrime(context);
    }

    // Sets the drawable resource of another package's resources as the wallpaper.
    public static void setWallpaperByResId(Context context, Resources resources, int resId) throws IOException {
        InputStream in = resources.openRawResource(resId);
        try {
            WallpaperManager.getInstance(context).setStream(in);
        } finally {
            IOUtil.close(in);
        }
    }

    // An intent of this app for one of its own screens; the key is part of the action, so the
    // intent's text names it (callers look for "launcher_setting" and "theme" in it).
    public static Intent getIntent(String packageName, String key) {
        Intent intent = new Intent(packageName + "." + key);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // The gallery, calendar, camera and email intents are null when no app handles them.
    public static Intent getGalleryIntent(PackageManager pm) {
        return resolvable(pm, mainIntent(Intent.CATEGORY_APP_GALLERY));
    }

    public static Intent getCalenderIntent(PackageManager pm) {
        return resolvable(pm, mainIntent(Intent.CATEGORY_APP_CALENDAR));
    }

    public static Intent getCameraIntent(PackageManager pm) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return resolvable(pm, intent);
    }

    public static Intent getEmailIntent(PackageManager pm) {
        return resolvable(pm, mainIntent(Intent.CATEGORY_APP_EMAIL));
    }

    public static Intent getMusicIntent() {
        return mainIntent(Intent.CATEGORY_APP_MUSIC);
    }

    public static Intent getGPIntent() {
        Intent intent = mainIntent(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.android.vending");
        return intent;
    }

    private static Intent mainIntent(String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent resolvable(PackageManager pm, Intent intent) {
        return pm.resolveActivity(intent, 0) == null ? null : intent;
    }
}
