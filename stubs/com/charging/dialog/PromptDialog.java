// Stand-in for the charging SDK's PromptDialog.
package com.charging.dialog;

import android.app.Dialog;
import android.content.Context;

public class PromptDialog extends Dialog {
    public PromptDialog(Context context) {
        super(context);
    }

    public void dismissDialog() {
        dismiss();
    }
}
