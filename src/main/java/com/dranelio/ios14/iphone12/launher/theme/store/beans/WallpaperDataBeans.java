/*
 * Serializable holder for one wallpaper: full and thumbnail locations, its name and two flags.
 */
package com.dranelio.ios14.iphone12.launher.theme.store.beans;

import java.io.Serializable;

public final class WallpaperDataBeans implements Serializable {
    public boolean isFress = true;
    public int stat = 0;
    public String WallpaperUri;
    public String WallpaperName;
    public String WallpaperThumbPath;
    public String WallpaperThumbUri;
}
