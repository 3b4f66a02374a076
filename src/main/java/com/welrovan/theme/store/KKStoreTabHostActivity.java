package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.theme.store.beans.ThemeDataBeans;
import com.dranelio.ios14.iphone12.launher.theme.store.beans.WallpaperDataBeans;
import com.dranelio.ios14.iphone12.launher.theme.store.util.WallpaperUtil;

import java.util.ArrayList;

/**
 * The theme store. It opens on a tab ("MINE" lists what the user has) at a page of that tab.
 */
public class KKStoreTabHostActivity extends Activity {

    public static void start(Context context, String tab, int position, boolean flag) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("position", position);
        intent.putExtra("flag", flag);
        Utilities.startActivity(context, intent);
    }

    // The store's entries the app can find on the device: those of the store list saved there,
    // with their saved previews. Reads files, so it runs off the UI thread where it can.
    public static ArrayList<ThemeDataBeans> loadThemes() {
        ArrayList<ThemeDataBeans> themes = new ArrayList<>();
        for (WallpaperDataBeans entry : WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig())) {
            ThemeDataBeans theme = new ThemeDataBeans();
            theme.mThemeName = entry.WallpaperName;
            theme.mImgUrl = entry.WallpaperThumbUri;
            theme.mImgFilePath = entry.WallpaperThumbPath;
            themes.add(theme);
        }
        return themes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One list of every entry, whatever the tab.
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (ThemeDataBeans theme : loadThemes()) {
            names.add(theme.mThemeName);
        }
        ListView list = new ListView(this);
        list.setAdapter(names);
        setContentView(list);
    }
}
