package com.welrovan.controlcenter;

/**
 * Settings the app hands to the control center at start-up.
 */
public class ControlCenterConfig {
    // The notification-listener service that feeds app badges; set by LauncherApplication on the
    // iOS model.
    public static Class<?> badgeServiceClass;
}
