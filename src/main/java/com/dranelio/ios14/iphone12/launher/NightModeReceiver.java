package com.dranelio.ios14.iphone12.launher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import java.util.Calendar;

final class NightModeReceiver extends BroadcastReceiver {
    final Launcher launcher;

    NightModeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onReceive(Context context, Intent intent) {
        Calendar c = Calendar.getInstance();
        // A nonzero tag equal to today's day skips the whole check.
        int current = c.get(Calendar.DAY_OF_MONTH);
        boolean flag = SettingData.getNightModeEnable(launcher);
        boolean regularFlag = SettingData.getNightModeRegularEnable(launcher);
        int regularTag = SettingData.getNightModeRegularTag(launcher);
        String nightModeStartTime = SettingData.getNightModeStartTime(context);
        String nightModeEndTime = SettingData.getNightModeEndTime(context);
        if(regularTag != 0 && regularTag == current) {
            return;
        }
        // Without the regular schedule, the stored flag is left unchanged.
        if(regularFlag) {
            Calendar c1 = Calendar.getInstance();
            int hour = c1.get(Calendar.HOUR_OF_DAY);
            int minutes = c1.get(Calendar.MINUTE);
            // Times must be stored as "H:mm". Text with no colon or with non-numeric parts throws
            // here.
            String[] nightModeStartTimeStr = nightModeStartTime.split(":");
            int startH = Integer.valueOf(nightModeStartTimeStr[0]);
            int startM = Integer.valueOf(nightModeStartTimeStr[1]);
            String[] nightModeEndTimeStr = nightModeEndTime.split(":");
            int endH = Integer.valueOf(nightModeEndTimeStr[0]);
            int endM = Integer.valueOf(nightModeEndTimeStr[1]);
            // isBigger(h1, m1, h2, m2) means h2:m2 is later than h1:m1. When end is later than
            // start, as with 08:00 to 18:00, a time before start or not before end turns the flag
            // off.
            if(launcher.isBigger(startH, startM, endH, endM)) {
                if(launcher.isBigger(hour, minutes, startH, startM)) {
                    if(flag) {
                        SettingData.setNightModeEnable(launcher, false);
                    }
                    return;
                }
                if(!launcher.isBigger(hour, minutes, endH, endM)) {
                    if(flag) {
                        SettingData.setNightModeEnable(launcher, false);
                        return;
                    }
                    return;
                }
            } else if(startH == endH && startM == endM) {
                if(flag) {
                    SettingData.setNightModeEnable(launcher, false);
                }
                return;
            } else {
                // Otherwise the window runs across midnight, as with 22:00 to 06:00: only a time
                // before start and not before end turns it off.
                if(launcher.isBigger(hour, minutes, startH, startM) && !launcher.isBigger(hour, minutes, endH, endM)) {
                    if(flag) {
                        SettingData.setNightModeEnable(launcher, false);
                    }
                    return;
                }
            }
            // Reached only when no branch above returned. It writes true only when the flag is not
            // already set.
            if(!flag) {
                SettingData.setNightModeEnable(launcher, true);
            }
        }
    }
}
