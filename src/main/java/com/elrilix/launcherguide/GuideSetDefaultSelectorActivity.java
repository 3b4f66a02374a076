/*
 * Shows an overlay that imitates a home-app chooser, showing this app's label and icon as the
 * entry to pick, with tip views adjusted by device brand. If the package info lookup fails, the
 * label stays "Launcher" and the icon view is removed. Tapping the background frame closes the
 * screen without a transition.
 */
package com.elrilix.launcherguide;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilix.util.R;

public class GuideSetDefaultSelectorActivity extends Activity implements View.OnClickListener {
    private FrameLayout backgroundFrame;
    private LinearLayout listLayout;
    private TextView appNameView;
    private View samsungTipView;
    private View vivoTipView;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        // Only the background frame is registered with this listener, so this check passes for it
        // alone.
        if (view.getId() == R.id.f) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        backgroundFrame = (FrameLayout) findViewById(R.id.f);
        backgroundFrame.setOnClickListener(this);
        listLayout = (LinearLayout) findViewById(R.id.n);
        vivoTipView = findViewById(R.id.a);
        appNameView = (TextView) findViewById(R.id.d);
        samsungTipView = findViewById(R.id.e);
        Drawable app_icon = null;
        String brand = Build.BRAND;
        // This default label is kept if the lookup below throws.
        String app_name = "Launcher";
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
            app_name = "" + applicationInfo.loadLabel(getPackageManager());
            app_icon = applicationInfo.loadIcon(getPackageManager());
        } catch (Exception e) {
            app_icon = null;
        }
        ImageView imageView = (ImageView) findViewById(R.id.b);
        if (app_icon != null) {
            imageView.setImageDrawable(app_icon);
        } else {
            // With no icon, the image view is removed from layout rather than left blank.
            imageView.setVisibility(View.GONE);
        }
        appNameView.setText(app_name);
        // Samsung on API 21+ hides samsungTipView; vivo shows listLayout and hides
        // vivoTipView; other brands keep the layout defaults.
        if (brand.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= 21) {
            samsungTipView.setVisibility(View.GONE);
        } else if (brand.equalsIgnoreCase("vivo")) {
            listLayout.setVisibility(View.VISIBLE);
            vivoTipView.setVisibility(View.GONE);
        }
    }
}
