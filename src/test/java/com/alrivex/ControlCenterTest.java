/*
 * Robolectric tests of the control center panel: how it opens, how its volume and brightness bars
 * read and set levels, how its switches toggle, and how the overlay service's button opens and
 * closes it. Helpers send broadcasts and move the paused main looper's clock forward, so fades,
 * long-press timeouts and delayed removals finish inside a test. Touches are placed by percent of
 * a bar's height. One launcher is built per test and reused when the panel reopens. setUp sets a
 * static launcher flag and grants write-settings, and tearDown resets the flag.
 */
package com.alrivex;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.ixterel.SwitchViewImageView;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.controlcenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import services.ControlCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * The Robolectric application; system services, settings and broadcasts all go through it, so
     * the shadows read here see what the code under test wrote.
     */
    private Application app;
    /**
     * Built on the first openPanel and kept for the rest of the test, so reopening uses the same
     * activity; the service-button test assigns it itself.
     */
    private Launcher launcher;
    private AudioManager audio;
    /**
     * Set again on each openPanel or lookup; after the panel is removed it still points at the
     * detached view, so tests look the panel up again instead of trusting it.
     */
    private ControlCenterPanel panel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = app.getSystemService(AudioManager.class);
        // The flag is static, so it reaches Launcher and the panel code; tearDown puts it back to
        // false so later tests in the same process don't inherit it.
        Utilities.IS_IOS_LAUNCHER = true;
        // Every test starts with write-settings allowed; tests that need the refused path call
        // grant(false) themselves.
        grant(true);
    }

    @After
    public void tearDown() {
        Utilities.IS_IOS_LAUNCHER = false;
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package in the AppOpsManager shadow:
     * MODE_ALLOWED when allowed, MODE_ERRORED otherwise, so the code under test sees the grant
     * given or refused without any screen.
     */
    private void grant(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then,
     * including delayed ones posted by animations and timers.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The broadcast's receiver and the work it posts shortly after run within the 500 ms given
     * here.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        idle(500);
    }

    /**
     * The panel is opened by broadcast, then looked up by id in the launcher; it stays null if the
     * broadcast didn't attach it.
     */
    private void openPanel() {
        if (launcher == null) {
            launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        }
        send(app.getPackageName() + ".open_control_center");
        panel = (ControlCenterPanel) launcher.findViewById(R.id.control_center_panel);
    }

    /**
     * Percent counts from the bottom: y = height − height·percent/100, so on a 200 px bar 0 gives
     * y 200, 40 gives 120 and 100 gives 0; x is always the middle, and down and event times are
     * both 0.
     */
    private static void touch(View v, int action, int percent) {
        float y = v.getHeight() - v.getHeight() * percent / 100f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, y, 0));
    }

    /**
     * Down then up with no looper time between them, so the press never lasts long enough to count
     * as a long press.
     */
    private static void tap(View v, int percent) {
        touch(v, MotionEvent.ACTION_DOWN, percent);
        touch(v, MotionEvent.ACTION_UP, percent);
    }

    /**
     * The saved brightness, or -1 when the setting was never written.
     */
    private int brightness() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * Reads the bar's private field named bitmap and compares it by reference, not by pixels, with
     * the bitmap of the given drawable resource; it holds only when the bar uses the bitmap the
     * resources hand out.
     */
    private boolean iconIs(ControlBarView bar, int id) {
        return ReflectionHelpers.getField(bar, "bitmap") == ((BitmapDrawable) app.getResources().getDrawable(id)).getBitmap();
    }

    private int iconOf(ImageView view) {
        // The resource id the view's current drawable was created from, as the drawable shadow
        // records it.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int resIdOf(int id) {
        // Loads the drawable again only to get its resource id, so the result can be compared with
        // iconOf.
        return shadowOf(app.getDrawable(id)).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Takes the next activity intent started through the application; each call uses one up,
        // and null means none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Every broadcast the application has sent since start whose action is exactly the package
     * name plus suffix, in sending order.
     */
    private List<Intent> sent(String suffix) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + suffix).equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /**
     * Depth-first, children in index order, appending to out; a view that matches is not searched
     * inside, so matches nested in a match are skipped. The order follows the layout, which the
     * switch test relies on.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void panelOpensWithCurrentLevelsAndGrantRequestClosesItThroughService() {
        // 204 of 255 is 80 percent and 6 of the 15 music steps is 40 percent: the levels both bars
        // must show when the panel opens.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        openPanel();
        ControlBarView volume = panel.findViewById(R.id.aI);
        ControlBarView bright = panel.findViewById(R.id.m);
        // Both ids are read as the base ControlBarView; this pins which subclass each one is.
        assertTrue(volume instanceof VolumeControlView && bright instanceof BrightnessControlView);
        assertEquals(40, volume.value);
        assertEquals(80, bright.value);

        // Without the grant a touch opens the grant screen and the service closes the panel.
        Robolectric.buildService(ControlCenterService.class).create();
        // Refused from here on, so the touch below cannot write brightness.
        grant(false);
        tap(bright, 30);
        Intent grantScreen = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grantScreen.getAction());
        // The grant screen is opened for this package through a "package:" URI, and brightness
        // stays at 204.
        assertEquals("package:" + app.getPackageName(), grantScreen.getDataString());
        assertEquals(204, brightness());
        // The second given here covers the service's remove broadcast and the panel's exit;
        // exactly one remove broadcast must go out.
        idle(1000);
        assertEquals(1, sent(".remove_control_center_panel").size());
        assertNull(launcher.findViewById(R.id.control_center_panel));

        // Reopened, the panel shows the levels as they are now.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The launcher is reused but the panel is new, so it must read 0 now instead of its
        // earlier 40.
        openPanel();
        assertEquals(0, ((ControlBarView) panel.findViewById(R.id.aI)).value);
    }

    @Test
    public void serviceButtonOpensThePanelAndHidesWhileItIsOpen() {
        // With the overlay granted, the started launcher starts the service, which shows the button.
        ShadowSettings.setCanDrawOverlays(true);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Gives the launcher's request to start the service time to go through before it is read.
        idle(500);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), started.getComponent().getClassName());
        // The service is built from the very intent the launcher used, so its onCreate runs in
        // this test.
        ServiceController<ControlCenterService> service = Robolectric.buildService(ControlCenterService.class, started).create();
        // The WindowManagerImpl shadow records every view added as a window, which is how the
        // button is found.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(WindowManager.class));
        // The launcher's own window comes first; the button is the service's window.
        View button = windows.getViews().get(windows.getViews().size() - 1);

        // The click goes through the service to the launcher; 500 ms later the panel is attached
        // and the button hidden.
        button.performClick();
        idle(500);
        panel = (ControlCenterPanel) launcher.findViewById(R.id.control_center_panel);
        assertNotNull(panel);
        assertEquals(View.GONE, button.getVisibility());

        // A tap outside the panel's content closes it, and the button is back.
        panel.performClick();
        idle(1000);
        assertNull(launcher.findViewById(R.id.control_center_panel));
        assertEquals(View.VISIBLE, button.getVisibility());
        // Destroying the service must take its window away, not only hide it.
        service.destroy();
        assertFalse(windows.getViews().contains(button));
    }

    @Test
    public void touchesSetLevelsAndLongPressShowsDetailBars() throws Exception {
        openPanel();
        VolumeControlView volume = panel.findViewById(R.id.aI);
        BrightnessControlView bright = panel.findViewById(R.id.m);
        // 40 percent of 255 is 102 with integer division, shown with icon k.
        tap(bright, 40);
        assertEquals(102, brightness());
        assertTrue(iconIs(bright, R.drawable.k));
        // A level that comes back to the touched one is shown again.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        // refreshBrightness reads the setting again: 204 gives 80, and going back to 102 gives 40
        // again.
        bright.refreshBrightness();
        assertEquals(80, bright.value);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        bright.refreshBrightness();
        assertEquals(40, bright.value);
        // Half of 15 music steps is 7.5, stored as 7.
        tap(volume, 50);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(iconIs(volume, R.drawable.B));

        // A long press shows the ringtone, media and alarm bars; its release sets nothing.
        touch(volume, MotionEvent.ACTION_DOWN, 100);
        // The down is held 600 ms before its up, so the panel treats it as a long press and the up
        // leaves music at 7.
        idle(600);
        touch(volume, MotionEvent.ACTION_UP, 100);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 1.5 s lets the detail bars come in before they are looked up; get(0) fails if one is
        // missing.
        idle(1500);
        VolumeRingtoneView ring = find(panel, VolumeRingtoneView.class, new ArrayList<>()).get(0);
        VolumeMediaView media = find(panel, VolumeMediaView.class, new ArrayList<>()).get(0);
        VolumeAlarmView alarm = find(panel, VolumeAlarmView.class, new ArrayList<>()).get(0);
        // Top of ring gives its maximum, bottom of alarm gives 0, and top of media gives music's
        // 15.
        tap(ring, 100);
        tap(alarm, 0);
        tap(media, 100);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The progress callback brings the block's volume bar along.
        idle(100);
        // 15 of 15 steps is 100 percent.
        assertEquals(100, volume.value);

        // A tap beside the detail bars goes back; a second one asks Launcher to close the panel.
        panel.performClick();
        assertEquals(View.VISIBLE, volume.getVisibility());
        assertTrue(find(panel, VolumeMediaView.class, new ArrayList<>()).isEmpty());
        // The same 600 ms hold on brightness opens its total bar, which starts at the 40 percent
        // set earlier.
        touch(bright, MotionEvent.ACTION_DOWN, 50);
        idle(600);
        touch(bright, MotionEvent.ACTION_UP, 50);
        idle(100);
        BrightnessTotalView total = find(panel, BrightnessTotalView.class, new ArrayList<>()).get(0);
        assertEquals(40, total.value);
        // Without the grant the press opens the grant screen, and its release sets nothing.
        grant(false);
        tap(total, 75);
        assertEquals(102, brightness());
        grant(true);
        tap(total, 75);
        // 75·255/100 is 191 with integer division.
        assertEquals(75 * 255 / 100, brightness());
        panel.performClick();
        panel.performClick();
        // The second click's close finishes within this second.
        idle(1000);
        assertNull(launcher.findViewById(R.id.control_center_panel));
    }

    @Test
    public void switchesToggleAndFollowTheirBroadcasts() throws Exception {
        openPanel();
        // Taken in layout order from find: Wi-Fi, Bluetooth, airplane, mobile and rotation.
        List<SwitchViewImageView> buttons = find(panel, SwitchViewImageView.class, new ArrayList<>());
        SwitchViewImageView wifi = buttons.get(0), bluetooth = buttons.get(1), airplane = buttons.get(2),
                mobile = buttons.get(3), rotation = buttons.get(4);

        airplane.performClick();
        idle(100);
        // Airplane mode is written to the system settings as 1, and the switch shows icon d.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "airplane_mode_on"));
        assertEquals(resIdOf(R.drawable.d), iconOf(airplane));

        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        boolean wifiWasOn = wifiManager.isWifiEnabled();
        wifi.performClick();
        // The Wi-Fi state may change off the main thread, so this polls up to 100 × 10 ms, about a
        // second, and stops as soon as the state flips.
        for (int i = 0; i < 100 && wifiManager.isWifiEnabled() == wifiWasOn; i++) {
            Thread.sleep(10);
        }
        send(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The icon follows the state broadcast: D if Wi-Fi was on before the click, E if it was
        // off.
        assertEquals(resIdOf(wifiWasOn ? R.drawable.D : R.drawable.E), iconOf(wifi));
        // The panel also reports the change with a ".state_change" broadcast whose type extra is
        // "wifi"; get(0) takes the first one sent.
        assertEquals("wifi", sent(".state_change").get(0).getStringExtra("type"));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean btWasOn = adapter.isEnabled();
        bluetooth.performClick();
        // Same polling as for Wi-Fi; the icon is then g or h by the state before the click.
        for (int i = 0; i < 100 && adapter.isEnabled() == btWasOn; i++) {
            Thread.sleep(10);
        }
        send(BluetoothAdapter.ACTION_STATE_CHANGED);
        assertEquals(resIdOf(btWasOn ? R.drawable.g : R.drawable.h), iconOf(bluetooth));

        mobile.performClick();
        // The mobile switch only opens the data roaming screen; its icon comes from connectivity.
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", nextStarted().getAction());
        // Network slot 0 reported as connected; with the connectivity broadcast the switch shows
        // icon f.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(0,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 0, true, NetworkInfo.State.CONNECTED));
        send(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(resIdOf(R.drawable.f), iconOf(mobile));

        // Rotation starts on; while the grant is refused a click opens the grant screen and leaves
        // it at 1.
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        grant(false);
        rotation.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation"));
        grant(true);
        // With the grant the click turns rotation off, 1 to 0, and the switch shows icon w.
        rotation.performClick();
        idle(100);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation"));
        assertEquals(resIdOf(R.drawable.w), iconOf(rotation));

        // A long click opens Wi-Fi settings and sends the service a close broadcast.
        wifi.performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        assertFalse(sent(".service_close_control_center").isEmpty());

        // Closing the panel releases every switch.
        send(app.getPackageName() + ".remove_control_center_panel");
        idle(500);
        assertNull(launcher.findViewById(R.id.control_center_panel));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barsShowLevelsInPercentWithTheirIconBands() throws Exception {
        // Built straight on the application, with no launcher or panel, so only the bar's own
        // reading is exercised; NATIVE graphics lets the draw below render real pixels.
        VolumeControlView volume = new VolumeControlView(app);
        // Music has 15 steps: 0, 1, 4, 8 and 12 read as 0, 6, 26, 53 and 80 percent.
        int[] steps = {0, 1, 4, 8, 12};
        int[] percents = {0, 6, 26, 53, 80};
        int[] volumeIcons = {R.drawable.y, R.drawable.A, R.drawable.B, R.drawable.C, R.drawable.z};
        for (int i = 0; i < steps.length; i++) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, steps[i], 0);
            volume.refreshVolume();
            assertEquals(percents[i], volume.value);
            assertTrue(iconIs(volume, volumeIcons[i]));
        }
        BrightnessControlView bright = new BrightnessControlView(app);
        // 39 reads as the bars' starting 15 percent.
        int[] levels = {39, 64, 128, 192, 255};
        int[] brightIcons = {R.drawable.j, R.drawable.j, R.drawable.k, R.drawable.l, R.drawable.i};
        for (int i = 0; i < levels.length; i++) {
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, levels[i]);
            bright.refreshBrightness();
            assertTrue(iconIs(bright, brightIcons[i]));
        }
        // 4 of 25 steps reads as 15 percent too.
        shadowOf(audio).setStreamMaxVolume(25);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        volume = new VolumeControlView(app);
        // Laid out with no icon, the bar draws the one it gets later.
        volume.layout(0, 0, 100, 200);
        volume.refreshVolume();
        assertTrue(iconIs(volume, R.drawable.A));
        // Drawing on a real 100×200 bitmap must work now that the icon arrived after layout.
        volume.draw(new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        // A muted stream shows an empty bar, not the default 15 percent.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        VolumeAlarmView alarm = new VolumeAlarmView(app);
        // The alarm bar reads its level some time after it is built; 1.1 s lets that happen before
        // value is checked.
        idle(1100);
        assertEquals(0, alarm.value);
    }
}
