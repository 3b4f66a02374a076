/*
 * Builds the display settings screen: the night-mode schedule times, dark mode, eye protection,
 * the schedule switch and automatic colour mode. onCreate inflates the preferences over the theme
 * chosen by BaseSettingActivity and attaches a listener to each preference that is present. It
 * then loads the schedule times into mStartTime and mEndTime and styles the list and the up
 * button. The time pickers and the schedule switch save through SettingData. When scheduling is on
 * and isEffectiveTime finds the clock inside the window, they turn night mode on and call reStart,
 * which relaunches the activity so the base class applies the night theme.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.app.ActionBar;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.sub.CustomStatePreference;
import com.dranelio.ios14.iphone12.launher.setting.sub.CustomSwitchPreference;
import com.dranelio.ios14.iphone12.launher.setting.sub.CustomTimePreference;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class DisplayPreActivity extends BaseSettingActivity {

    /**
     * Mirrors the last value of the colour-mode switch. It starts true, and only that switch's
     * listener changes it, saving the new value at once.
     */
    public boolean    mColorModeEnable = true;
    /**
     * Read from SettingData in onCreate. It selects the night list styling when IS_IOS_LAUNCHER is
     * false.
     */
    private boolean   mNightMode = false;
    /**
     * Loaded in onCreate and updated by the schedule switch.
     */
    public boolean    mNightModeRegular = false;
    /**
     * The schedule bounds are kept as "H:MM" strings. Both stay null until the end of onCreate
     * loads them, and isEffectiveTime parses both, so it must not run earlier.
     */
    String            mStartTime;
    String            mEndTime;

    // True when the second time (hour2:minute2) is later than the first one.
    private static boolean isBigger(int hour1, int minute1, int hour2, int minute2) {
        // Compares hours first and minutes only when the hours are equal; equal times return
        // false. For example, (9,30,9,45) → true, (9,45,9,45) → false and (10,0,9,59) → false.
        if (hour2 > hour1) {
            return true;
        }
        return hour1 == hour2 && minute2 > minute1;
    }

    /**
     * Tells whether the current wall-clock time falls in the night-mode window, with the start
     * included and the end excluded. Each stored time is split on ':'. A string without ':' throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public final boolean isEffectiveTime() {
        Calendar currentDate = Calendar.getInstance();

        // HOUR_OF_DAY gives 0–23, the same range as the 24-hour picker.
        int hour = currentDate.get(Calendar.HOUR_OF_DAY);
        int minute = currentDate.get(Calendar.MINUTE);
        String[] split = this.mStartTime.split(":");
        boolean effective = false;
        int startHour = Integer.valueOf(split[0]).intValue();
        int startMinute = Integer.parseInt(split[1]);
        String[] split2 = this.mEndTime.split(":");
        int endHour = Integer.valueOf(split2[0]).intValue();
        int endMinute = Integer.parseInt(split2[1]);
        // If the end is later than the start, the window lies within one day and now must be
        // between the two. Otherwise it crosses midnight, and being at or after the start or
        // before the end is enough.
        if (isBigger(startHour, startMinute, endHour, endMinute)) {
            // Range lies within one day
            if (!isBigger(hour, minute, startHour, startMinute) && isBigger(hour, minute, endHour, endMinute)) {
                // Example for 08:00–18:00: 08:00 and 17:59 set this, but 18:00 does not, because
                // the end is excluded.
                effective = true;
            }
        } else if ((startHour != endHour || startMinute != endMinute)
                && (!isBigger(hour, minute, startHour, startMinute) || isBigger(hour, minute, endHour, endMinute))) {
            // Range wraps past midnight
            effective = true;
        }
        // Wrap example for 22:00–06:00: 23:30 counts as after the start and 05:00 as before the
        // end, while 12:00 and 06:00 do not count. Equal start and end never count, so a
        // zero-length window never turns night mode on.
        return effective;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate applies the theme and colours before the preferences are inflated below.
        super.onCreate(savedInstanceState);
        this.mNightMode = SettingData.getNightModeEnable(this);
        this.addPreferencesFromResource(R.xml.display_preferences);
        // Shows the up arrow without the app icon. The up click is handled by a listener attached
        // further down, on the up view's grandparent.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // Each preference is looked up by key and skipped if the inflated XML has none.
        CustomTimePreference preference = (CustomTimePreference) this.findPreference("pref_night_mode_start_time");
        if (preference != null) {
            preference.setTime(SettingData.getNightModeStartTime(this));
            preference.setOnPreferenceClickListener(
                    new android.preference.Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(
                                Preference clickedPreference) {
                            // The picker opens at the stored start time, parsed from "H:MM".
                            String[] timeArray = SettingData.getNightModeStartTime(DisplayPreActivity.this).split(":");
                            int hourOfDay = Integer.valueOf(timeArray[0]);
                            int minute = Integer.parseInt(timeArray[1]);
                            // The true argument selects the 24-hour picker, so selectedHour is
                            // 0–23.
                            new TimePickerDialog(DisplayPreActivity.this,
                                    new TimePickerDialog.OnTimeSetListener() {

                                        @Override
                                        public final void onTimeSet(
                                                TimePicker timePicker, int selectedHour, int selectedMinute) {
                                            String timeStr;
                                            // Minutes 0–9 are padded by hand; for example, hour 7
                                            // and minute 5 give "7:05", and the hour is never
                                            // padded. Other minutes go through the
                                            // night_mode_start_time format string, with hour and
                                            // minute as arguments.
                                            if (0 <= selectedMinute && selectedMinute <= 9) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(selectedHour);
                                                sb.append(":0");
                                                sb.append(selectedMinute);
                                                timeStr = sb.toString();
                                            } else {
                                                timeStr = String.format(
                                                        DisplayPreActivity.this.getResources()
                                                        .getString(R.string.night_mode_start_time), selectedHour, selectedMinute);
                                            }
                                            // The field is updated before isEffectiveTime reads
                                            // it; otherwise the check would use the previous start
                                            // time.
                                            preference.setTime(timeStr);
                                            SettingData.setNightModeStartTime(DisplayPreActivity.this, timeStr);
                                            DisplayPreActivity.this.mStartTime = timeStr;
                                            // Night mode is forced on only when the saved schedule
                                            // switch is on and the new window already covers the
                                            // current time. Nothing here turns night mode off.
                                            if (DisplayPreActivity.this.isEffectiveTime()
                                                    && SettingData.getNightModeRegularEnable(DisplayPreActivity.this)) {
                                                SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                                DisplayPreActivity.this.reStart();
                                            }
                                        }
                                    }, hourOfDay, minute, true).show();
                            // Returning true marks the click as handled.
                            return true;
                        }
                    });
        }
        // Works like the start-time preference but reads and writes the end time and uses the
        // night_mode_end_time format.
        CustomTimePreference preference2 = (CustomTimePreference) this.findPreference("pref_night_mode_end_time");
        if (preference2 != null) {
            preference2.setTime(SettingData.getNightModeEndTime(this));
            preference2.setOnPreferenceClickListener(
                    new android.preference.Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(
                                Preference clickedPreference) {
                            String[] timeArray = SettingData.getNightModeEndTime(DisplayPreActivity.this).split(":");
                            int hourOfDay = Integer.valueOf(timeArray[0]);
                            int minute = Integer.parseInt(timeArray[1]);
                            new TimePickerDialog(DisplayPreActivity.this,
                                    new TimePickerDialog.OnTimeSetListener() {

                                        @Override
                                        public final void onTimeSet(
                                                TimePicker timePicker, int selectedHour, int selectedMinute) {
                                            String timeStr;
                                            if (0 <= selectedMinute && selectedMinute <= 9) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(selectedHour);
                                                sb.append(":0");
                                                sb.append(selectedMinute);
                                                timeStr = sb.toString();
                                            } else {
                                                timeStr = String.format(
                                                        DisplayPreActivity.this.getResources()
                                                        .getString(R.string.night_mode_end_time), selectedHour, selectedMinute);
                                            }
                                            preference2.setTime(timeStr);
                                            SettingData.setNightModeEndTime(DisplayPreActivity.this, timeStr);
                                            // As with the start time, mEndTime must change before
                                            // the check runs.
                                            DisplayPreActivity.this.mEndTime = timeStr;
                                            if (DisplayPreActivity.this.isEffectiveTime()
                                                    && SettingData.getNightModeRegularEnable(DisplayPreActivity.this)) {
                                                SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                                DisplayPreActivity.this.reStart();
                                            }
                                        }
                                    }, hourOfDay, minute, true).show();
                            return true;
                        }
                    });
        }
        CustomStatePreference cusPref = (CustomStatePreference) this.findPreference("pref_display_dark_mode");
        if (cusPref != null) {
            cusPref.setDisplayPreActivity(this);
        }
        Preference preference3 = this.findPreference("pref_display_dark_mode_eye_protection");
        if (preference3 != null) {
            preference3.setOnPreferenceClickListener(
                    new android.preference.Preference.OnPreferenceClickListener() {

                        @Override
                        public final boolean onPreferenceClick(
                                Preference preference) {
                            // Opens EyeProtectionActivity on top of this screen, which stays on
                            // the back stack.
                            DisplayPreActivity.this.startActivity(
                                    new Intent(DisplayPreActivity.this, EyeProtectionActivity.class));
                            return true;
                        }
                    });
        }
        CustomSwitchPreference customSwitchPreference = (CustomSwitchPreference) this.findPreference("pref_display_dark_mode_regular");
        if (customSwitchPreference != null) {
            customSwitchPreference.setOnPreferenceChangeListener(
                    new android.preference.Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(
                                Preference preference, Object newValue) {
                            // mNightModeRegular follows the switch. Only turning the schedule on
                            // while inside the window turns night mode on. Returning true lets the
                            // switch store its new value in both cases.
                            boolean isSelect = (Boolean) newValue;
                            DisplayPreActivity.this.mNightModeRegular = isSelect;
                            if (isSelect) {
                                if (DisplayPreActivity.this.isEffectiveTime()) {
                                    SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                    DisplayPreActivity.this.reStart();
                                }
                            }
                            return true;
                        }
                    });
        }
        CustomSwitchPreference customSwitchPreference2 = (CustomSwitchPreference) this.findPreference("pref_color_mode_enable");
        if (customSwitchPreference2 != null) {
            // Colour mode can't be changed while night mode is on. This enabled state is set once
            // per instance, and reStart rebuilds the screen to refresh it.
            if (SettingData.getNightModeEnable(this)) {
                customSwitchPreference2.setEnabled(false);
            } else {
                customSwitchPreference2.setEnabled(true);
            }
            customSwitchPreference2.setOnPreferenceChangeListener(
                    new android.preference.Preference.OnPreferenceChangeListener() {

                        @Override
                        public final boolean onPreferenceChange(
                                Preference preference, Object newValue) {
                            // The value is kept in the field and saved at once; returning true
                            // lets the switch store it too.
                            DisplayPreActivity.this.mColorModeEnable = (Boolean) newValue;
                            SettingData.setColorModeAuto(DisplayPreActivity.this, DisplayPreActivity.this.mColorModeEnable);
                            return true;
                        }
                    });
        }
        // The fields are loaded after the listeners are attached. No click can reach a listener
        // until onCreate returns, so the fields are set by then.
        this.mStartTime = SettingData.getNightModeStartTime(this);
        this.mEndTime = SettingData.getNightModeEndTime(this);
        this.mNightModeRegular = SettingData.getNightModeRegularEnable(this);
        ListView listView = getListView();
        if (listView != null) {
            // Removes the horizontal padding and keeps the top and bottom padding.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            // With IS_IOS_LAUNCHER, night mode is read from SettingData again, and the list always
            // gets a background, a divider and a 1px divider height. Otherwise only night mode
            // restyles the list, and by day it keeps the theme's look.
            if (Utilities.IS_IOS_LAUNCHER) {
                int color = -1;
                if (SettingData.getNightModeEnable(this)) {
                    listView.setDivider(getResources().getDrawable(R.drawable.settings_divider_night));
                    color = -14540254;
                } else {
                    listView.setDivider(getResources().getDrawable(R.drawable.settings_divider_day));
                }
                listView.setBackgroundColor(color);
                listView.setDividerHeight(1);
            } else if (this.mNightMode) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.settings_divider_night)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.settings_list_background_night)));
            }
        }

        // Looks up the framework's own "up" id by name. If no view is found with it, the whole
        // block is skipped.
        int id = Resources.getSystem().getIdentifier("up", "id", "android");
        if (findViewById(id) != null) {
            ImageView imageView = (ImageView) findViewById(id);
            // The click listener goes on the up image's grandparent, so taps on that enclosing
            // view finish the activity.
            if (imageView.getParent().getParent() != null) {
                ((View) imageView.getParent().getParent()).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public final void onClick(View view) {
                                DisplayPreActivity.this.finish();
                            }
                        });
            }
            // The light arrow is used at night and for any model other than normal. Only the
            // normal model by day gets the dark arrow.
            if (SettingData.getNightModeEnable(this) || !this.mModel.equals("launcher_model_normal")) {
                imageView.setImageResource(R.drawable.settings_up_light);
            } else {
                imageView.setImageResource(R.drawable.settings_up_dark);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the framework call; it pairs with the
        // onResume report below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Relaunches the screen from the same intent with no transition animation. The new instance
     * runs onCreate again, so the base class picks its theme from the newly saved night-mode flag.
     */
    public final void reStart() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }
}
