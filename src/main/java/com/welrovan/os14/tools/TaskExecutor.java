package com.welrovan.os14.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs tasks in order on one background thread.
public final class TaskExecutor {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
