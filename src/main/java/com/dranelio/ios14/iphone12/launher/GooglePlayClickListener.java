/*
 * Click listener for a prompt dialog button: it opens the stored Google Play link through AppUtil,
 * then dismisses the dialog.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.PromptDialog;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;

final class GooglePlayClickListener implements View.OnClickListener {
    final Activity activity;
    final String link;
    final PromptDialog dialog;

    GooglePlayClickListener(Activity activity, String link, PromptDialog dialog) {
        this.activity = activity;
        this.link = link;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        AppUtil.gotoGooglePlayByUrl(activity, link);
        dialog.dismissDialog();
    }
}
