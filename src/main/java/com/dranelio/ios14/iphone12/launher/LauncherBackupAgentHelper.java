/*
 * Backup agent helper whose empty onCreate adds no backup helpers.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.backup.BackupAgentHelper;

public class LauncherBackupAgentHelper extends BackupAgentHelper {

    @Override
    public void onCreate() {
    }

}
