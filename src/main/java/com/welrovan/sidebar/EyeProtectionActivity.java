/*
 * Builds a one-switch screen in code and keeps the filter in step with that switch. The switch
 * starts from the stored setting. Each flip stores the new value first, then does one of three
 * things: it hides the shared filter window, opens the overlay-grant screen, or shows the window.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.dranelio.ios14.iphone12.launher.R;
import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.sidebar.view.EyeProtectionWindow;

/**
 * Turns the eye-protection filter on or off. The filter needs the overlay grant; without it the
 * grant screen opens and the filter shows once the setting is on and the grant given.
 */
public class EyeProtectionActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch eyeSwitch = new Switch(this);
        eyeSwitch.setText(R.string.pref_eye_protection);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        eyeSwitch.setPadding(pad, pad, pad, pad);
        // This is set before the listener is attached, so loading the stored value does not fire
        // onCheckedChanged and write it back.
        eyeSwitch.setChecked(EyeProtectionUtils.isEyeProtectionOn(this));
        eyeSwitch.setOnCheckedChangeListener(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(eyeSwitch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is stored before the grant check, so a missing grant still leaves the setting
        // on.
        EyeProtectionUtils.setEyeProtectionOn(this, isChecked);
        if (!isChecked) {
            // create returns the single app-wide window, so this hides the same filter an earlier
            // show added; hide does nothing when it is not showing.
            EyeProtectionWindow.create(this).hide();
        } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            // Only API 23 and up has a runtime overlay grant, and the package URI opens this app's
            // entry. The filter is not shown on this path.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            EyeProtectionWindow.create(this).show();
        }
    }
}
