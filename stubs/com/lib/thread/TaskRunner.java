// Stand-in for the thread library's TaskRunner: work on a background thread, then its follow-up on the main thread.
package com.lib.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        // A pending task does not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    // The follow-up is posted to the main looper once the background task has returned.
    public static void execute(Runnable background, Runnable foreground) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            background.run();
            main.post(foreground);
        });
    }
}
