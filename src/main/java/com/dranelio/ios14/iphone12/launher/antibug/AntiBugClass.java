package com.dranelio.ios14.iphone12.launher.antibug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.dranelio.ios14.iphone12.launher.antibug.activity.AntiBugActivity;
import com.dranelio.ios14.iphone12.launher.antibug.config.AntiBugConfig;
import com.dranelio.ios14.iphone12.launher.utility.ConstantsApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * Crash handler: an uncaught exception opens AntiBugActivity with the stack trace, a log of the
 * last activity events and the config, then ends the process. The static getters read those
 * extras back on the crash screen.
 */
public final class AntiBugClass {
    private static final String EXTRA_STACK_TRACE = "com.dranelio.ios14.iphone12.launher.antibug.EXTRA_STACK_TRACE";
    private static final String EXTRA_ACTIVITY_LOG = "com.dranelio.ios14.iphone12.launher.antibug.EXTRA_ACTIVITY_LOG";
    private static final String EXTRA_CONFIG = "com.dranelio.ios14.iphone12.launher.antibug.EXTRA_CONFIG";

    static final ArrayDeque<String> sActivityLog = new ArrayDeque<>();
    static WeakReference<Activity> sLastActivity = new WeakReference<>(null);
    static long sLastCrashTime;

    private AntiBugClass() {
    }

    // Installs the handler once per process; a second call does nothing.
    public static void install(Context context) {
        Context app = context.getApplicationContext();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        if (old instanceof CrashHandler) {
            return;
        }
        AntiBugConfig config = new AntiBugConfig(true, findRestartActivityClass(app), null);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, config, old));
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityLogCallbacks());
        }
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static String getActivityLogFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTIVITY_LOG);
    }

    // Null when the intent did not come from the handler.
    public static AntiBugConfig getConfigFromIntent(Intent intent) {
        Object config = intent.getSerializableExtra(EXTRA_CONFIG);
        return config instanceof AntiBugConfig ? (AntiBugConfig) config : null;
    }

    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        String version = "unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            // The version line stays "unknown".
        }
        sb.append("Build version: ").append(version).append('\n');
        sb.append("Current date: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .append('\n');
        sb.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n\n");
        sb.append("Stack trace:\n").append(getStackTraceFromIntent(intent));
        String activityLog = getActivityLogFromIntent(intent);
        if (activityLog != null) {
            sb.append("\nUser actions:\n").append(activityLog);
        }
        return sb.toString();
    }

    public static void restartApplication(Activity activity, AntiBugConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        // A fresh task, so nothing from the crashed one comes back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    public static void closeApplication(Activity activity, AntiBugConfig config) {
        activity.finish();
        killCurrentProcess();
    }

    // System.exit is left out: killProcess alone ends the process on a device.
    static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    // The app's launcher entry, or else its home entry; null when neither is in this package.
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> findRestartActivityClass(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String className = null;
        if (intent != null && intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
            if (info != null && info.activityInfo != null) {
                className = info.activityInfo.name;
            }
        }
        if (className == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static void logActivity(Activity activity, String event) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + ": "
                + activity.getClass().getSimpleName() + " " + event;
        synchronized (sActivityLog) {
            // Only the last 50 events are kept.
            if (sActivityLog.size() >= 50) {
                sActivityLog.poll();
            }
            sActivityLog.add(line);
        }
    }

    static String activityLog() {
        StringBuilder sb = new StringBuilder();
        synchronized (sActivityLog) {
            for (String line : sActivityLog) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        final Context context;
        final AntiBugConfig config;
        final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Context context, AntiBugConfig config, Thread.UncaughtExceptionHandler previous) {
            this.context = context;
            this.config = config;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(ConstantsApp.TAG, "Uncaught exception, opening the crash screen", throwable);
            long now = System.currentTimeMillis();
            Activity last = sLastActivity.get();
            // A crash of the crash screen itself, or a second crash within 3 s, goes to the
            // previous handler so the app cannot loop on its own crash screen.
            if (last instanceof AntiBugActivity || now - sLastCrashTime < 3000) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
                return;
            }
            sLastCrashTime = now;
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            // Intent extras must stay well under the binder limit.
            if (stackTrace.length() > 131071) {
                stackTrace = stackTrace.substring(0, 131047) + " [stack trace too large]";
            }
            Intent intent = new Intent(context, AntiBugActivity.class);
            intent.putExtra(EXTRA_STACK_TRACE, stackTrace);
            intent.putExtra(EXTRA_ACTIVITY_LOG, activityLog());
            intent.putExtra(EXTRA_CONFIG, config);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            if (last != null) {
                last.finish();
            }
            killCurrentProcess();
        }
    }

    static final class ActivityLogCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sLastActivity = new WeakReference<>(activity);
            logActivity(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logActivity(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logActivity(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logActivity(activity, "destroyed");
        }
    }
}
