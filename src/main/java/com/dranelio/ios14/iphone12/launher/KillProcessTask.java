/*
 * Runnable that reports the process kill to the Umeng analytics agent with the launcher, then
 * kills the current process.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class KillProcessTask implements Runnable {
    final Launcher launcher;

    KillProcessTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        MobclickAgent.onKillProcess(launcher);
        Process.killProcess(Process.myPid());
    }
}
