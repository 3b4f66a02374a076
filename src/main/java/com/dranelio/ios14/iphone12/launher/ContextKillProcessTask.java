/*
 * Runnable that reports the coming kill to the Umeng analytics agent with the application context,
 * then kills its own process by pid.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class ContextKillProcessTask implements Runnable {
    final Launcher launcher;

    ContextKillProcessTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        MobclickAgent.onKillProcess(launcher.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
