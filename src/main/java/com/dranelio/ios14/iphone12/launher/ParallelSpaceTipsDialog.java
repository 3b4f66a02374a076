package com.dranelio.ios14.iphone12.launher;

import android.content.Context;

// Tells the user about running a second copy of an app; Go hands over to the listener.
public class ParallelSpaceTipsDialog extends SetDefaultLauncherDialog {
    public ParallelSpaceTipsDialog(Context context) {
        super(context, "Parallel space", "Run two accounts of the same app side by side.");
    }

    public interface OnGoButtonOnclickListener extends SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    }
}
