/*
 * Installs a process-wide crash handler and an activity lifecycle logger. The logger fills a
 * bounded deque and keeps a weak reference to the last created activity, and the handler reads
 * both when it builds the crash intent. Events from before install are not in the log. Restart and
 * close both finish the activity and then kill the process.
 */
package com.dranelio.ios14.iphone12.launher.antibug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.antibug.activity.AntiBugActivity;
import com.dranelio.ios14.iphone12.launher.antibug.config.AntiBugConfig;
import com.dranelio.ios14.iphone12.launher.utility.ConstantsApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * Crash handler: an uncaught exception opens AntiBugActivity with the stack trace, a log of the
 * last activity events and the config, then ends the process. The static getters read those
 * extras back on the crash screen.
 */
public final class AntiBugClass {
    /**
     * The handler writes these keys and the getters read them back, so both sides must use the
     * same strings.
     */
    private static final String EXTRA_STACK_TRACE = "com.dranelio.ios14.iphone12.launher.antibug.EXTRA_STACK_TRACE";
    private static final String EXTRA_ACTIVITY_LOG = "com.dranelio.ios14.iphone12.launher.antibug.EXTRA_ACTIVITY_LOG";
    private static final String EXTRA_CONFIG = "com.dranelio.ios14.iphone12.launher.antibug.EXTRA_CONFIG";

    /**
     * Guarded by synchronizing on itself, because lifecycle callbacks and a crashing thread on any
     * other thread both touch it.
     */
    static final ArrayDeque<String> sActivityLog = new ArrayDeque<>();
    /**
     * Weak, so holding the last activity does not keep it alive. It starts empty, so get() is null
     * until the first activity is created.
     */
    static WeakReference<Activity> sLastActivity = new WeakReference<>(null);

    private AntiBugClass() {
    }

    // Called at the app's start; the crash screen offers a restart of the home screen and shows
    // the alert image.
    public static void install(Application app) {
        AntiBugConfig config = new AntiBugConfig(true, Launcher.class, android.R.drawable.ic_dialog_alert);
        // This replaces any default handler set earlier, and that handler is not called from here.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, config));
        app.registerActivityLifecycleCallbacks(new ActivityLogCallbacks());
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static String getActivityLogFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTIVITY_LOG);
    }

    // Null when the intent did not come from the handler.
    public static AntiBugConfig getConfigFromIntent(Intent intent) {
        return (AntiBugConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    /**
     * A missing extra prints as the text null, since string concatenation renders a null that way.
     */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT
                + ")\nStack trace:\n" + getStackTraceFromIntent(intent)
                + "\nUser actions:\n" + getActivityLogFromIntent(intent);
    }

    public static void restartApplication(Activity activity, AntiBugConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        // A fresh task, so nothing from the crashed one comes back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        // The process is killed last, after the finish and the restart request have gone to the
        // system.
        Process.killProcess(Process.myPid());
    }

    public static void closeApplication(Activity activity, AntiBugConfig config) {
        activity.finish();
        // No new activity is started, so the app simply ends.
        Process.killProcess(Process.myPid());
    }

    static void logActivity(Activity activity, String event) {
        synchronized (sActivityLog) {
            // Only the last 50 events are kept.
            if (sActivityLog.size() >= 50) {
                // poll drops the oldest entry. With 50 stored, poll leaves 49 and the add brings
                // it back to 50.
                sActivityLog.poll();
            }
            sActivityLog.add(activity.getClass().getSimpleName() + " " + event);
        }
    }

    static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        final Context context;
        final AntiBugConfig config;

        CrashHandler(Context context, AntiBugConfig config) {
            this.context = context;
            this.config = config;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Logged first, so the trace reaches logcat even when no crash screen is shown.
            Log.e(ConstantsApp.TAG, "Uncaught exception", throwable);
            // A crash of the crash screen itself only ends the process, so it cannot loop.
            if (!(sLastActivity.get() instanceof AntiBugActivity)) {
                StringWriter writer = new StringWriter();
                // The full trace, including causes, is printed into a string so it fits in a
                // string extra.
                throwable.printStackTrace(new PrintWriter(writer));
                Intent intent = new Intent(context, AntiBugActivity.class);
                intent.putExtra(EXTRA_STACK_TRACE, writer.toString());
                synchronized (sActivityLog) {
                    // Joined under the same lock, so a lifecycle event cannot change the deque
                    // while it is copied.
                    intent.putExtra(EXTRA_ACTIVITY_LOG, String.join("\n", sActivityLog));
                }
                intent.putExtra(EXTRA_CONFIG, config);
                // NEW_TASK is needed because the handler holds the application context, not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            // This runs on both paths, so the crashed process never goes on after an uncaught
            // exception.
            Process.killProcess(Process.myPid());
        }
    }

    static final class ActivityLogCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only creation updates this reference, so the crash check sees the most recently
            // created activity.
            sLastActivity = new WeakReference<>(activity);
            logActivity(activity, "created");
        }

        /**
         * Start, stop and save-state events are not logged.
         */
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
