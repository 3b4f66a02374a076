package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.ad.billing.e_2;

final class FolderColorClickListener implements View.OnClickListener {
    final Folder folder;

    FolderColorClickListener(Folder folder) {
        this.folder = folder;
    }

    public final void onClick(View view) {
        // The picker is built only when e_2.b(...) returns false. It is keyed
        // pref_folder_background_color and starts from the stored folder colour.
        // FolderButtonColorChangeListener applies the choice.
        if (!e_2.b(this.folder.mLauncher)) {
            ColorPickerPreference colorPicker = new ColorPickerPreference(this.folder.mLauncher);
            colorPicker.setKey("pref_folder_background_color");
            colorPicker.b(true);
            colorPicker.a(true);
            colorPicker.b();
            colorPicker.a(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
            colorPicker.a();
            colorPicker.setOnPreferenceChangeListener(new FolderButtonColorChangeListener(this));
        }
    }
}
