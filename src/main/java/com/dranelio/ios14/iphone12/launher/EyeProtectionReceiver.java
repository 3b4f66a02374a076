/*
 * Broadcast receiver that turns on the eye-protection overlay when the setting is on. It skips
 * everything on the day stored in the regular tag, picks a toast on older Xiaomi MIUI 8 devices
 * and a floating window elsewhere, and switches the setting off when the needed float-window
 * permission is missing. The launcher holds both overlay objects, so each path clears the other,
 * and the eye-protection icon is refreshed at the end unless an early return happens.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.charging.util.PermissionUtil;
import com.dranelio.ios14.iphone12.launher.util.MiuiUtil;
import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.sidebar.view.EyeProtectionToast;

import java.util.Calendar;

final class EyeProtectionReceiver extends BroadcastReceiver {
    final Launcher launcher;

    EyeProtectionReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onReceive(Context context, Intent intent) {
        EyeProtectionUtils.init(context);
        boolean eye = EyeProtectionUtils.isEyeProtectionOn(context);
        int regularTag = PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_eye_protection_mode_regular_tag", 0);
        Calendar c = Calendar.getInstance();
        // The tag is compared with today's day, from 1 to 31.
        int current = c.get(Calendar.DAY_OF_MONTH);
        // A tag of 0 never matches, so the check runs every day until a nonzero day is stored.
        if(regularTag != 0 && regularTag == current){
            return;
        }
        if(eye) {
            // Both the brand and MIUI version 8 must match, and the next line also requires a
            // release below Nougat MR1.
            boolean isFlybackMIUI8 = android.text.TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() == 8;
            if(isFlybackMIUI8 && !Utilities.ATLEAST_NOUGAT_MR1){
                if(launcher.mEyeViewToast == null){
                    launcher.mEyeViewToast = EyeProtectionToast.create(context);
                }
                // Only one overlay kind stays referenced: the toast path drops the window, and the
                // window path below drops the toast.
                launcher.mManager = null;
                launcher.mEyeViewToast.show();
                EyeProtectionUtils.setEyeProtectionOn(context, true);
            }else{
                // On Xiaomi with MIUI above 8 or Nougat MR1 and up, a missing float-window
                // permission turns the setting off and returns before the icon update.
                boolean showFlybackNotMiui = android.text.TextUtils.equals("Xiaomi", Build.BRAND)
                        && (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1)
                        && !MiuiUtil.checkFloatWindowPermission(context);
                if(showFlybackNotMiui){
                    EyeProtectionUtils.setEyeProtectionOn(context, false);
                    return;
                }
                // The same permission rule holds for every brand on Nougat MR1 and up.
                if(Utilities.ATLEAST_NOUGAT_MR1 && (!PermissionUtil.checkFloatWindowPermission(context))){
                    EyeProtectionUtils.setEyeProtectionOn(context, false);
                    return;
                }
                // The window is created once and reused on later broadcasts.
                if(launcher.mManager == null){
                    launcher.mManager = com.welrovan.sidebar.view.EyeProtectionWindow.create(context);
                }
                launcher.mEyeViewToast = null;
                launcher.mManager.show();
            }
        }
        // Reached also when eye protection is off, so the icon follows either state.
        launcher.setEyeProtectionIcon(launcher);
    }
}
