package services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers a bar's or switch's close request (sent before it opens a settings screen) by asking the
 * launcher to remove its control-center panel.
 */
final class CloseControlCenterReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(context.getPackageName() + ".remove_control_center_panel"));
    }
}
