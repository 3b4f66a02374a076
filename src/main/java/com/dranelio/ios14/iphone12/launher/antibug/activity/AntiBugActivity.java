/*
 * Shows the crash screen that the launching intent describes. It reads the stack trace from the
 * intent, logs it and reports it to Flurry, then loads the config. If there is a config, one
 * button is wired to restart or close the app and the error image is set.
 */
package com.dranelio.ios14.iphone12.launher.antibug.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.dranelio.ios14.iphone12.launher.antibug.AntiBugClass;
import com.dranelio.ios14.iphone12.launher.antibug.config.AntiBugConfig;
import com.dranelio.ios14.iphone12.launher.utility.ConstantsApp;
import com.dranelio.ios14.iphone12.launher.utility.UtilityApp;

public final class AntiBugActivity extends Activity {
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view ids are looked up by resource name at runtime, not through generated
        // R constants.
        setContentView(UtilityApp.getIdLayout(this, "_anti_bug_activity"));

        String allStackTrace = AntiBugClass.getStackTraceFromIntent(getIntent());
        Log.e(ConstantsApp.TAG, "CatchError: " + allStackTrace);

        // The report is sent before the config check, so an error is recorded even when the
        // activity ends at once.
        FlurryAgent.onError(ConstantsApp.ID_FLURRY, allStackTrace, AntiBugClass.getActivityLogFromIntent(getIntent()));

        Button restartButton = findViewById(UtilityApp.getIdView(this, "restart_button"));
        final AntiBugConfig config = AntiBugClass.getConfigFromIntent(getIntent());

        // Without a config there is no restart or close target, so the screen is dropped without
        // showing any controls.
        if (config == null) {
            finish();
            return;
        }

       Log.e( "TAG::" ,"Detail Error: : "+ AntiBugClass.getAllErrorDetailsFromIntent(this, getIntent()));

        //Handling button text and setting onClickListeners
            if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
                // Restarting needs both the flag and a target class. If either is missing, the
                // branch below is used.
                restartButton.setText("Restart app");
                restartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AntiBugClass.restartApplication(AntiBugActivity.this, config);
                    }
                });
            } else {
                // In this branch the button keeps the label from its layout but closes the app.
                restartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AntiBugClass.closeApplication(AntiBugActivity.this, config);
                    }
                });
            }

        ImageView img = findViewById(UtilityApp.getIdView(this, "error_activity_image"));
        // Without a configured image the layout's own one stays.
        if (config.getErrorDrawable() != null) {
            img.setImageResource(config.getErrorDrawable());
        }
    }
}
