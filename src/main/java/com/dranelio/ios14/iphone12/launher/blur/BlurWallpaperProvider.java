package com.dranelio.ios14.iphone12.launher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.welrovan.os14.tools.TaskExecutor;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.IOException;

// Keeps the blurred wallpaper of the blur overlay current; the listener hears on the UI thread
// when a new one is ready.
public class BlurWallpaperProvider {
    private final Context mContext;
    private final Runnable mOnUpdated;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BlurWallpaperProvider(Context context, Runnable onUpdated) {
        mContext = context.getApplicationContext();
        mOnUpdated = onUpdated;
    }

    public Bitmap getWallpaper() {
        return WallpaperUtils.getBlurWallpaper(mContext);
    }

    public void updateAsync() {
        TaskExecutor.execute(this::update);
    }

    void update() {
        try {
            WallpaperUtils.buildWallpaperBlur(mContext);
        } catch (IOException e) {
            // The cache file could not be written; the picture in memory is still the new one.
        }
        mHandler.post(mOnUpdated);
    }
}
