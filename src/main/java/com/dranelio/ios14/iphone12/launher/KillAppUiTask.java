/*
 * Runs on the UI thread: it reports the kill to the Umeng analytics agent with the launcher, then
 * kills the current process.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class KillAppUiTask implements Runnable {
    final KillAppTask parent;

    KillAppUiTask(KillAppTask parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        MobclickAgent.onKillProcess(parent.launcher);
        Process.killProcess(Process.myPid());
    }
}
