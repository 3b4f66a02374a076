package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dranelio.ios14.iphone12.launher.bitmapUtils.ThreadLocalCanvas;
import com.dranelio.ios14.iphone12.launher.bitmapUtils.ThreadLocalRect;

public final class Utilities {
    // Switched on by LauncherApplication when the stored launcher model is the iOS one.
    public static boolean IS_IOS_LAUNCHER = false;
    // This build is the OS14 launcher; the S10 flavour is another build.
    public static final boolean IS_OS14_LAUNCHER = true;
    public static final boolean IS_S10_LAUNCHER = false;

    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= 19;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= 22;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= 25;

    private static int sIconSize = -1;
    // Icons are drawn on the loader thread as well as the UI thread: one canvas and rect each.
    private static final ThreadLocalCanvas sCanvas = new ThreadLocalCanvas();
    private static final ThreadLocalRect sOldBounds = new ThreadLocalRect();

    private Utilities() {
    }

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int getIconSize(Context context) {
        if (sIconSize <= 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            sIconSize = am.getLauncherLargeIconSize();
        }
        return sIconSize;
    }

    // Draws the drawable centred into a square bitmap of the launcher icon size, keeping its
    // aspect ratio. A bitmap drawable that already has that size is returned as it is.
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = getIconSize(context);
        if (icon instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            if (bitmap != null && bitmap.getWidth() == size && bitmap.getHeight() == size) {
                return bitmap;
            }
        }
        int width = size;
        int height = size;
        int sourceWidth = icon.getIntrinsicWidth();
        int sourceHeight = icon.getIntrinsicHeight();
        // A drawable without an intrinsic size (a colour, a shape) fills the whole square.
        if (sourceWidth > 0 && sourceHeight > 0) {
            float ratio = (float) sourceWidth / sourceHeight;
            if (sourceWidth > sourceHeight) {
                height = (int) (width / ratio);
            } else if (sourceHeight > sourceWidth) {
                width = (int) (height * ratio);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = sCanvas.get();
        canvas.setBitmap(bitmap);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        Rect oldBounds = sOldBounds.get();
        oldBounds.set(icon.getBounds());
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
        icon.setBounds(oldBounds);
        canvas.setBitmap(null);
        return bitmap;
    }

    // True when this app is the activity the system picks for the HOME intent.
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            return false;
        }
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        return activityInfo != null && context.getPackageName().equals(activityInfo.packageName);
    }

    // A start from a context that is not an activity (e.g. the application) needs a new task.
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // From Android 13 a receiver must say whether other apps reach it (the flags); older releases
    // take no flags.
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
