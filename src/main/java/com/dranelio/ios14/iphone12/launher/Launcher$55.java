package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.welrovan.os14.tools.AnalyticsLogger;

final class Launcher$55 implements View.OnClickListener {
    final /* synthetic */ Launcher this$0;
    final /* synthetic */ MaterialDialog val$mDialog;

    Launcher$55(final Launcher this$0, final MaterialDialog val$mDialog) {
        this.this$0 = this$0;
        this.val$mDialog = val$mDialog;
    }

    @Override
    public final void onClick(final View view) {
        // Cancel only logs the event and closes the dialog; the search bar setting is left
        // unchanged.
        AnalyticsLogger.logEvent(this.this$0.getApplicationContext(), "click_desktop_search_cancel");
        this.val$mDialog.dismiss();
    }
}
