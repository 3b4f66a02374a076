package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// A blurred copy of the current wallpaper, kept in memory and in the app's cache folder, for
// the blurred backgrounds.
public final class WallpaperUtils {
    private static final String BLUR_FILE_NAME = "wallpaper_blur.png";
    private static Bitmap sBlurWallpaper;
    private static File sBlurFile;

    private WallpaperUtils() {
    }

    // Draws the wallpaper at a quarter of its size, blurs it and stores it. Without a readable
    // wallpaper the cache is cleared.
    public static void buildWallpaperBlur(Context context) throws IOException {
        synchronized (WallpaperUtils.class) {
            sBlurFile = new File(context.getCacheDir(), BLUR_FILE_NAME);
        }
        Drawable wallpaper;
        try {
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
        } catch (LinkageError e) {
            // A runtime without the wallpaper service's classes fails like an unreadable file.
            throw new IOException(e);
        }
        if (wallpaper == null) {
            clearWallpaperCache();
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = wallpaper.getIntrinsicWidth() > 0 ? wallpaper.getIntrinsicWidth() : metrics.widthPixels;
        int height = wallpaper.getIntrinsicHeight() > 0 ? wallpaper.getIntrinsicHeight() : metrics.heightPixels;
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / 4), Math.max(1, height / 4),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        wallpaper.setBounds(0, 0, small.getWidth(), small.getHeight());
        wallpaper.draw(canvas);
        Bitmap blurred = boxBlur(small, 8);
        File file;
        synchronized (WallpaperUtils.class) {
            sBlurWallpaper = blurred;
            file = sBlurFile;
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            blurred.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    // The last blurred wallpaper, read back from the cache folder after a restart; null when
    // none was built.
    public static synchronized Bitmap getBlurWallpaper(Context context) {
        if (sBlurWallpaper == null) {
            // Kept so that clearWallpaperCache also deletes a file left by an earlier run.
            sBlurFile = new File(context.getCacheDir(), BLUR_FILE_NAME);
            if (sBlurFile.exists()) {
                sBlurWallpaper = BitmapFactory.decodeFile(sBlurFile.getAbsolutePath());
            }
        }
        return sBlurWallpaper;
    }

    // Drops the blurred wallpaper, so the next build starts from the new wallpaper.
    public static synchronized void clearWallpaperCache() {
        sBlurWallpaper = null;
        if (sBlurFile != null) {
            sBlurFile.delete();
        }
    }

    // Averages each pixel with its neighbours within radius, first along rows, then columns.
    static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        blurPass(pixels, temp, w, h, radius, 1, w);
        blurPass(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    // Blurs lines of length len; step moves along a line, lineStep to the next line.
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
