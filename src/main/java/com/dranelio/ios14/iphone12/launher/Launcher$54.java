package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.tools.AnalyticsLogger;

final class Launcher$54 implements View.OnClickListener {
    final /* synthetic */ Launcher this$0;
    final /* synthetic */ MaterialDialog val$mDialog;

    Launcher$54(final Launcher this$0, final MaterialDialog val$mDialog) {
        this.this$0 = this$0;
        this.val$mDialog = val$mDialog;
    }

    @Override
    public final void onClick(final View view) {
        // The setting is turned off before the workspace is reset, so the reset sees the search
        // bar as hidden. The event is then logged and the dialog closed.
        SettingData.setShowSearchBar(this.this$0.getApplicationContext(), false);
        this.this$0.resetSearcherBarAndResetWorkspace();
        AnalyticsLogger.logEvent(this.this$0.getApplicationContext(), "click_desktop_search_remove");
        this.val$mDialog.dismiss();
    }
}
