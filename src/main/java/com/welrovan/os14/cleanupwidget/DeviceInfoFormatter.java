package com.welrovan.os14.cleanupwidget;

public final class DeviceInfoFormatter {

    private DeviceInfoFormatter() {
    }

    // Memory size rounded up to whole gigabytes, e.g. 3.6 GB gives "4G".
    public static String format(long bytes) {
        long gb = (bytes + (1L << 30) - 1) >> 30;
        return gb + "G";
    }
}
