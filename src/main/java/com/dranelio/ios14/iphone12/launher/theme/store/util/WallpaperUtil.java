/*
 * Reads the cached online wallpaper list and opens image streams for wallpapers.
 * getOnLineWallpaperConfig returns the JSON text of the config file under Path.
 * getOnLineWallpaperUri turns that text into beans for wallpapers not yet saved as a local jpg.
 * readWallpaper opens a stream for a content, file, asset or http uri. All three log failures and
 * return empty results instead of throwing, except when readWallpaper gets a null uri.
 */
package com.dranelio.ios14.iphone12.launher.theme.store.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Pair;

import com.dranelio.ios14.iphone12.launher.theme.store.beans.WallpaperDataBeans;
import com.dranelio.ios14.iphone12.launher.util.FileUtil;
import com.dranelio.ios14.iphone12.launher.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperUtil {
    /**
     * Local wallpaper folder: saved wallpapers are named after the wallpaper name with a .jpg
     * suffix, and thumbnails go in its Net subfolder.
     */
    public static String Path = FileUtil.THEME_FILE_PATH + "wallpaper/";
    public static String CONFIG_PATH = Path + "/wallpaper_cfg";

    /**
     * Returns "" when the file cannot be opened; lines are joined with no separator between them.
     */
    public static String getOnLineWallpaperConfig() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(CONFIG_PATH);
        } catch (Exception e) {
            inputStream = null;
        }

        if (inputStream == null) {
            return "";
        }

        String res = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Assigned only after the whole file is read, so a read error still returns "".
            res = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(inputStream);
        }
        return res;
    }

    /**
     * Expects an object with a "wallpapers" array whose items carry wallpaper_url,
     * wallpaper_preview_url and wallpaper_name. Empty or invalid text gives an empty list. A
     * missing key stops parsing but keeps the items already added.
     */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String onLineWallpaperConfig) {
        List<WallpaperDataBeans> temlOnlineWallpapers = new ArrayList<WallpaperDataBeans>();
        try {
            JSONObject jsonObj = new JSONObject(onLineWallpaperConfig);
            JSONArray wallpapers = jsonObj.getJSONArray("wallpapers");
            for (int i = 0; i < wallpapers.length(); i++) {
                WallpaperDataBeans themeData = new WallpaperDataBeans();
                JSONObject temp = wallpapers.getJSONObject(i);
                themeData.WallpaperUri = temp.getString("wallpaper_url");
                themeData.WallpaperThumbUri = temp.getString("wallpaper_preview_url");
                themeData.WallpaperName = temp.getString("wallpaper_name");
                int start = themeData.WallpaperThumbUri.lastIndexOf("/");
                int end = themeData.WallpaperThumbUri.lastIndexOf(".");
                // A last segment without a dot is the whole name, e.g. ".../thumbs/sky".
                if (end < start) {
                    end = themeData.WallpaperThumbUri.length();
                }
                // Thumbnail file name taken from the preview url, without its extension
                String fileName = themeData.WallpaperThumbUri.substring(start + 1, end);
                themeData.WallpaperThumbPath = Path + "Net/" + fileName + ".png";
                // The saved-file check uses the wallpaper name, not the file name taken from the
                // url.
                if (!FileUtil.isExistsFile(Path + themeData.WallpaperName + ".jpg")) {
                    // Only wallpapers not yet saved locally
                    temlOnlineWallpapers.add(themeData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temlOnlineWallpapers;
    }


    /**
     * The connection is returned only for http, so the caller can disconnect it after reading. On
     * any failure the stream is null, and any other scheme returns two nulls.
     */
    public static Pair<InputStream, HttpURLConnection> readWallpaper(Context context, Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be empty");
        }

        HttpURLConnection hc = null;
        final String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                return new Pair<InputStream, HttpURLConnection>(
                        context.getContentResolver().openInputStream(uri), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            final List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() > 1 &&
                    "android_asset".equals(segments.get(0))) {
                final AssetManager amgr = context.getAssets();
                final StringBuilder sb = new StringBuilder();
                for (int j = 1; j < segments.size(); ++j) {
                    if (j > 1) sb.append('/');
                    sb.append(segments.get(j));
                }
                try {
                    return new Pair<InputStream, HttpURLConnection>(amgr.open(sb.toString()), null);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    // Any other file uri is read straight from its path on disk.
                    return new Pair<InputStream, HttpURLConnection>(new FileInputStream(new File(uri.getPath())), null);
                } catch (FileNotFoundException fnfe) {
                    fnfe.printStackTrace();
                }
            }

        } else if ("http".equals(scheme)) {
            try {
                hc = (HttpURLConnection) new URL(uri.toString()).openConnection();
                hc.setDoInput(true);
                hc.setConnectTimeout(6000);
                // If connect or getInputStream throws, the opened connection still comes back in
                // the pair, with a null stream.
                hc.connect();
                return new Pair<InputStream, HttpURLConnection>(hc.getInputStream(), hc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new Pair<InputStream, HttpURLConnection>(null, hc);
    }
}
