/*
 * Shows a pair of radio buttons that switch the launcher's night mode, inflating its own layout in
 * place of the default preference row. onCreateView checks the button that matches the saved
 * setting and listens only on the right button, so a change is recorded whenever that button's
 * checked state flips. The host DisplayPreActivity, given through setDisplayPreActivity, is
 * restarted on each change and consulted for the scheduled case. Without it the setting is still
 * saved.
 */
package com.dranelio.ios14.iphone12.launher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.DisplayPreActivity;

import java.util.Calendar;

public class CustomStatePreference extends Preference {
    Context mContext;
    RadioButton mLeftButton;
    RadioButton mRightButton;
    View viewGroup;
    DisplayPreActivity displayPreActivity;

    public CustomStatePreference(Context context) {
        this(context, null);
    }


    public CustomStatePreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomStatePreference(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        // Inflated with a null parent, so the root's XML layout parameters are not applied.
        viewGroup = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.day_or_night, null);
        this.mLeftButton = (RadioButton) viewGroup.findViewById(R.id.switch_preferences_white);
        this.mRightButton = (RadioButton) viewGroup.findViewById(R.id.switch_preferences_grey);

        // Night mode on checks the right button and off checks the left, so the row opens showing
        // the saved state.
        if (SettingData.getNightModeEnable(this.mContext)) {
            this.mRightButton.setChecked(true);
            this.mLeftButton.setChecked(false);
        } else {
            this.mLeftButton.setChecked(true);
            this.mRightButton.setChecked(false);
        }
        this.mRightButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (displayPreActivity != null) {
                    displayPreActivity.reStart();
                }
                SettingData.setNightModeEnable(mContext, isChecked);
                // When night mode is switched off by hand while the regular schedule is on and
                // inside its effective time, today's day of month is saved (14 on the 14th), and a
                // toast says night mode returns at the next available time.
                if (!isChecked) {
                    if (displayPreActivity != null && displayPreActivity.isEffectiveTime() && displayPreActivity.mNightModeRegular) {
                        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        SettingData.setNightModeRegularTag(mContext, dayOfMonth);
                        Toast.makeText(mContext, "Night mode will turn on at the next available time.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return viewGroup;
    }



    public final void setDisplayPreActivity(DisplayPreActivity displayPreActivity2) {
        displayPreActivity = displayPreActivity2;
    }
}
