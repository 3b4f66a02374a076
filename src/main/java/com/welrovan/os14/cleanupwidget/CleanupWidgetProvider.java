package com.welrovan.os14.cleanupwidget;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class CleanupWidgetProvider {

    private CleanupWidgetProvider() {
    }

    // Total memory of the device in bytes, from /proc/meminfo; 0 when it cannot be read.
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.trim().split("\\s+");
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Unreadable or unexpected format: no size.
        }
        return 0;
    }
}
