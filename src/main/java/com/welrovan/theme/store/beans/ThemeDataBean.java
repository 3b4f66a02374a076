package com.welrovan.theme.store.beans;

/**
 * One theme of the store as the sidebar's theme strip shows it.
 */
public class ThemeDataBean {
    public String mThemeName;
    public String mThemePackageName;
    // A preview image on local storage, or null.
    public String mImgFilePath;
}
