/*
 * Shows a confirmation dialog for applying an icon theme package or a launcher style, both taken
 * from intent extras. With no style extra, confirming saves the theme's name and package through
 * SettingData, then loads the theme's wallpaper from that package. With a style listed in the
 * launcher model values, confirming switches the launcher model and also writes it to default
 * preferences. Either confirmation sets mApply, and onDestroy then kills the whole app process.
 */
package com.dranelio.ios14.iphone12.launher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dranelio.ios14.iphone12.launher.LauncherApplication;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class IconThemeApplyActivity extends Activity {
    /**
     * Theme package from the EXTRA_PKG extra; when it is null, setTheme does nothing.
     */
    String mPackageName;
    String mAppName;
    /**
     * A non-empty value sends onCreate down the launcher style path instead of the icon theme
     * path.
     */
    String mStyle;
    /**
     * Set only by a positive button and read in onDestroy to decide whether to kill the process.
     */
    boolean mApply = false;

    /**
     * Never returns null: a missing name and a failed label lookup both give "".
     */
    private String getAppName(Intent intent) {
        String name = intent.getStringExtra("com.dranelio.ios14.iphone12.launher.theme.EXTRA_NAME");
        // Without a name extra, fall back to the application label of the theme package.
        if (name == null && mPackageName != null) {
            PackageManager pm = getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(mPackageName,
                        PackageManager.GET_META_DATA);
                name = pm.getApplicationLabel(info).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup leaves name null, so the method returns "".
                e.printStackTrace();
            }
        }

        return name == null ? "" : name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mPackageName = intent.getStringExtra("com.dranelio.ios14.iphone12.launher.theme.EXTRA_PKG");
            // Must run after mPackageName is set, since the label fallback reads that field.
            mAppName = getAppName(intent);
            mStyle = intent.getStringExtra("com.dranelio.ios14.iphone12.launher.theme.EXTRA_STYLE");
        }
        // An empty or missing style extra means the request is to apply the icon theme in
        // mPackageName.
        if (TextUtils.isEmpty(mStyle)) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.apply_all_theme).setMessage(getString(R.string.apply_msg, mAppName))
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        public final void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton(R.string.ok, new View.OnClickListener() {
                        public final void onClick(View view) {

                            setTheme();
                            setResult(RESULT_OK);
                            dialog.dismiss();
                            finish();
                            // finish() only schedules destruction, so this flag is set before
                            // onDestroy reads it.
                            mApply = true;
                        }

                    }).show();

        } else {
            String[] styles = getResources().getStringArray(R.array.launcher_model_values);
            List<String> allowedStyles = Arrays.asList(styles);
            // A style that is not among the allowed values closes the activity without showing a
            // dialog.
            if (allowedStyles.contains(mStyle)) {
                String currentModel = SettingData.getLauncherModel(this);
                // Re-applying the active style only shows a toast, so mApply stays false and the
                // process is not killed.
                if (TextUtils.equals(currentModel, mStyle)) {
                    Toast.makeText(this, "You had applied " + mAppName, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(R.string.apply_launcher_style)
                        .setMessage(getString(R.string.apply_msg_style, mAppName))
                        .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                            public final void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setPositiveButton(R.string.ok, new View.OnClickListener() {
                            public final void onClick(View view) {
                                mApply = true;

                                SettingData.switchLauncherModel(IconThemeApplyActivity.this, mStyle);
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                // commit() writes synchronously, so the value is stored before
                                // onDestroy kills the process.
                                PreferenceManager.getDefaultSharedPreferences(
                                        IconThemeApplyActivity.this).edit().putString("pref_launcher_model", mStyle)
                                        .commit();
                                finish();
                            }
                        }).show();
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Killing the process after an apply drops all in-memory state of the app; the analytics
        // agent is notified before the kill.
        if (mApply) {
            MobclickAgent.onKillProcess(this);
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
        super.onDestroy();
    }

    /**
     * Reports pause and resume to the analytics agent, which pairs them per activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * With no theme package this does nothing; otherwise the work is posted to the current
     * thread's message queue and runs after the click handler returns.
     */
    protected final void setTheme() {
        if (mPackageName != null) {
            new Handler().post(new Runnable() {
                public final void run() {

                    SettingData.setThemeAppName(IconThemeApplyActivity.this, mAppName);
                    SettingData.setThemePackageName(IconThemeApplyActivity.this, mPackageName);
                    String packageName = mPackageName;
                    try {
                        Activity activity = IconThemeApplyActivity.this;
                        // A context for the theme package gives access to that package's resources
                        // by name.
                        Resources r = activity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)
                                .getResources();
                        // The theme declares its wallpaper as a string resource that holds a
                        // drawable name. getIdentifier returns 0 for a missing name, so each
                        // lookup is checked before it is used.
                        int resId = r.getIdentifier(
                                "theme_wallpaper", "string",
                                packageName);
                        if (resId > 0) {
                            String entry = r.getString(resId);
                            resId = r
                                    .getIdentifier(entry, "drawable", packageName);
                            if (resId > 0) {
                                AppUtil.setWallpaperByResId(LauncherApplication.getContext(), r, resId);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, such as a package that is not installed, only skips
                        // the wallpaper, because the name and package were already saved above.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
