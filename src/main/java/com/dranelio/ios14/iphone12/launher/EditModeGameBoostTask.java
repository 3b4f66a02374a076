/*
 * Finds the games among the app snapshot the edit-mode pager took, off the UI thread. Their
 * component names go back to the UI thread, which dismisses the progress dialog and has the
 * launcher build the game folder.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class EditModeGameBoostTask extends AsyncTask {
    final EditModePagedView pagedView;
    final ProgressDialog progress;

    EditModeGameBoostTask(EditModePagedView pagedView, ProgressDialog progress) {
        this.pagedView = pagedView;
        this.progress = progress;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();
        ArrayList result = new ArrayList();
        // Without a provider the list stays empty, and the launcher is still called with it.
        if(launcherProvider != null) {
            // mApps is the copy addGameBoostFolder made, so the model's own list is not walked
            // here.
            Iterator iterator = this.pagedView.mApps.iterator();

            while(iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                if(appInfo.componentName != null) {
                    String pkgName = appInfo.componentName.getPackageName();
                    // The apps whose package says it is a game go into the folder.
                    try {
                        // A package removed since the snapshot throws NameNotFoundException and is
                        // simply left out.
                        if (pagedView.getContext().getPackageManager().getApplicationInfo(pkgName, 0).category
                                == ApplicationInfo.CATEGORY_GAME) {
                            result.add(appInfo.componentName);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList folderApps = (ArrayList) result;
        // The dialog goes first, before the folder is built on the UI thread.
        this.progress.dismiss();
        this.pagedView.mLauncher.addGameBoostFolder(folderApps);
    }
}
