/*
 * Runs the folder menu's entries by item id: 0 adds apps, 1 records the folder as sorted and lays
 * its items out again in reading order, 2 toggles the make-cover preview, 3 opens the colour
 * picker; any other id is ignored. The sort and cover choices are kept in SettingData keyed by the
 * folder id, and the cover toggle resets the icon's preview style so FolderIcon picks it again on
 * the next draw.
 */
package com.dranelio.ios14.iphone12.launher;

import com.android.colorpicker.ColorPickerPreference;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.UIUtil;
import com.dranelio.ios14.iphone12.launher.widget.SimpleDropDownAdapter;
import com.dranelio.ios14.iphone12.launher.widget.SimpleSpinner;
import com.welrovan.os14.ad.billing.e_2;

import java.util.Set;

final class FolderMenuItemListener implements SimpleSpinner.OnDropDownListener {
    final Folder folder;

    FolderMenuItemListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
        switch (item.id) {
            case 0:
                // Same gating as the add button in FolderAddAppsClickListener.
                if (!e_2.a(this.folder.mLauncher)) {
                    if (!SettingData.getDesktopLockDesktop(this.folder.mLauncher) || SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                        this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
                        return;
                    }
                    UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                    return;
                }
                return;
            case 1:
                // The folder id is stored as a string and added only once, so choosing sort again
                // leaves the set unchanged.
                Set<String> sortedFolderIds = SettingData.getFolderSortSet(this.folder.mLauncher);
                if (!sortedFolderIds.contains(this.folder.mInfo.id + "")) {
                    sortedFolderIds.add(this.folder.mInfo.id + "");
                    SettingData.setFolderSortSet(this.folder.mLauncher, sortedFolderIds);
                }
                // The items are laid out in reading order before their positions are written to
                // the database below.
                this.folder.placeInReadingOrder(this.folder.mInfo.contents);
                // With no content view there is nothing to mark for a fresh layout, but the
                // database update still runs.
                if (this.folder.mContent != null) {
                    this.folder.mContent.setItemPlacementDirty(true);
                    this.folder.mContent.revertState();
                    this.folder.mItemsInvalidated = true;
                }
                this.folder.updateItemLocationsInDatabaseBatch();
                // An app-library folder also passes its items, in reading order, to its listener
                // when one is set.
                if (this.folder.isOSAppLibraryFolder && this.folder.updateAppLibraryFolderListener != null) {
                    this.folder.updateAppLibraryFolderListener.updateAppLibraryFolder(this.folder.getItemsInReadingOrder());
                    return;
                }
                return;
            case 2:
                // A make-cover folder leaves that state only when e_2.b(...) is false; its id is
                // then appended to the stored key, e.g. ":5;" becomes ":5;:12;" for folder 12. The
                // opposite way removes the id and redraws the tile background.
                if (this.folder.mInfo.isMakefolder) {
                    if (!e_2.b(this.folder.mLauncher)) {
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", this.folder.mLauncher);
                        this.folder.mInfo.isMakefolder = false;
                        SettingData.setFolderMakeCoverKey(this.folder.mLauncher, SettingData.getFolderMakeCoverKey(this.folder.mLauncher) + ":" + this.folder.mInfo.id + ";");
                    }
                } else {
                    this.folder.mInfo.isMakefolder = true;
                    FolderInfo.removeMakeCoverKey(this.folder.mLauncher, this.folder.mInfo.id);
                    this.folder.mFolderIcon.setPreviewBackground(this.folder.mInfo);
                }
                // Runs on every case 2 path, even when nothing changed; with style 0 the next
                // getPreviewProvider call chooses a provider from the new make-cover state.
                this.folder.mFolderIcon.mPreviewProvider = null;
                this.folder.mFolderIcon.mPreViewStyle = 0;
                return;
            case 3:
                // Same picker as FolderColorClickListener, seeded with the stored colour.
                if (!e_2.b(this.folder.mLauncher)) {
                    ColorPickerPreference colorPicker = new ColorPickerPreference(this.folder.mLauncher);
                    colorPicker.setKey("pref_folder_background_color");
                    colorPicker.b(true);
                    colorPicker.a(true);
                    colorPicker.a(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
                    colorPicker.a();
                    colorPicker.setOnPreferenceChangeListener(new FolderMenuColorChangeListener(this));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
