/*
 * Click listener for a prompt dialog's later button: it raises the static counter on Launcher,
 * then dismisses the dialog.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.charging.dialog.PromptDialog;

final class LaterClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    LaterClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The counter is static, so every click is counted across Launcher instances.
        Launcher.laterCount++;
        dialog.dismissDialog();
    }
}
