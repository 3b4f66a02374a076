/*
 * Reads the locale configuration on a background thread. On the main thread it then stores the
 * result in the static Launcher.sLocaleConfiguration before asking the launcher to check for a
 * locale change, so that check sees the new value.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.AsyncTask;

final class LocaleConfigTask extends AsyncTask<Void, Void, Launcher.LocaleConfiguration> {
    Launcher launcher;
    LocaleConfigTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected Launcher.LocaleConfiguration doInBackground(Void... unused) {
        Launcher.LocaleConfiguration localeConfiguration = new Launcher.LocaleConfiguration();
        Launcher.readConfiguration(launcher, localeConfiguration);
        return localeConfiguration;
    }

    @Override
    protected void onPostExecute(Launcher.LocaleConfiguration result) {
        Launcher.sLocaleConfiguration = result;
        launcher.checkForLocaleChange();
    }

}
