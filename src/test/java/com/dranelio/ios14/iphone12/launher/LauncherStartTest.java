/*
 * Checks that the manifest's Application is a LauncherApplication and that the Launcher activity
 * reaches resumed under Robolectric without finishing itself.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void applicationAndHomeActivityStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LauncherApplication);
        // setup() runs create, start and resume, so a finish() during startup would make
        // isFinishing true.
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(launcher.isFinishing());
    }
}
