/*
 * The activity builds its whole UI in code. It is a white scroll view holding a vertical list: a
 * title, then one row for each hidden package that has a launch intent, showing the app's label
 * and icon. Each row keeps its launch intent as its tag, and onAppClick starts that intent.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

// Lists the apps hidden from the desktop and drawer; a tap opens the app.
public class HideAppsShowActivity extends Activity {

    public static void startActivity(Activity activity, int requestCode) {
        // Started for a result, so the caller's onActivityResult receives requestCode when this
        // activity finishes.
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converting from dp keeps the 16 dp spacing and 40 dp icons the same physical size on
        // every screen density.
        int pad = Utilities.pxFromDp(16, getResources().getDisplayMetrics());
        int iconSize = Utilities.pxFromDp(40, getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Hidden apps");
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, 0, 0, pad);
        list.addView(title);

        PackageManager pm = getPackageManager();
        for (String pkg : SettingData.getHideAppsPkg(this)) {
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            // A hidden package that was uninstalled or has no launcher entry is not listed.
            if (launch == null) {
                continue;
            }
            // If the application info lookup fails, the row shows the package name and no icon.
            CharSequence label = pkg;
            Drawable icon = null;
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                label = pm.getApplicationLabel(info);
                icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
            }
            TextView row = new TextView(this);
            row.setText(label);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(pad);
            row.setPadding(0, pad / 2, 0, pad / 2);
            if (icon != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to
                // draw the icon at 40 dp.
                icon.setBounds(0, 0, iconSize, iconSize);
                row.setCompoundDrawables(icon, null, null, null);
            }
            // onAppClick reads this tag back as the intent to start.
            row.setTag(launch);
            row.setOnClickListener(this::onAppClick);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(list);
        setContentView(scroll);
    }

    void onAppClick(View view) {
        startActivity((Intent) view.getTag());
    }
}
