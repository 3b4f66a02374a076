/*
 * Plain holder for one theme entry in the store: names, image sources, list position, and flags
 * for new/hot and applied state.
 */
package com.dranelio.ios14.iphone12.launher.theme.store.beans;

public final class ThemeDataBeans {
    public int mNewHotType = 0;
    public boolean mIsApply = false;
    public boolean mIsNewStyleTheme;

    public int mPosition;

    public String mImgUrl;
    public String mImgFilePath;

    public String mImgZipUrl;
    public String mThemeName;
    public String mThemePackageName;
}
