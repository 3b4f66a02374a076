package com.welrovan.os14.sidebar.config;

public final class SidebarConfig {
    // State flag the charging module gets for the sidebar: off.
    public static final int DEFAULT_STATE = 0;

    private SidebarConfig() {
    }
}
