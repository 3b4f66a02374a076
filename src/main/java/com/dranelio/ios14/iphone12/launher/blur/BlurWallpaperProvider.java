package com.dranelio.ios14.iphone12.launher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.welrovan.os14.tools.TaskExecutor;
import com.welrovan.theme.store.util.WallpaperUtils;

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

    // The wallpaper broadcast has WallpaperBlurBuildTask build the new blurred wallpaper on the same
    // serial executor first, so once this task's turn comes the listener only hears that it is ready.
    public void updateAsync() {
        TaskExecutor.execute(() -> mHandler.post(mOnUpdated));
    }
}
