/*
 * Robolectric tests for the theme side of the launcher: applying icon themes and launcher styles
 * through IconThemeApplyActivity and its dialog, listing store wallpapers from a JSON config file,
 * opening wallpaper streams by URI scheme, the crash screen after an uncaught exception, and the
 * icon-bitmap and Bézier helpers. The apply helper drives each activity run end to end and checks
 * that it finishes. The record of killed processes in ShadowProcess is the shared state most tests
 * read, and it is emptied before every test.
 */
package com.dranelio.ios14.iphone12.launher.theme;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.anim.BezierInterpolator;
import com.dranelio.ios14.iphone12.launher.antibug.activity.AntiBugActivity;
import com.dranelio.ios14.iphone12.launher.drawable.RoundCornerDrawable;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.theme.store.beans.ThemeDataBeans;
import com.dranelio.ios14.iphone12.launher.theme.store.util.WallpaperUtil;
import com.dranelio.ios14.iphone12.launher.util.FileUtil;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * Prefix joined to every short key given to apply, so "PKG" is sent as EXTRA + "PKG".
     */
    private static final String EXTRA = "com.dranelio.ios14.iphone12.launher.theme.EXTRA_";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests assert wasKilled for the own pid, so the killed record is emptied first; otherwise
        // a kill from one test would show in the next.
        ShadowProcess.clearKilledProcesses();
    }

    // Starts the apply activity with the extras and taps the dialog button with the text.
    private ActivityController<IconThemeApplyActivity> apply(String button, String... extras) {
        Intent intent = new Intent(app, IconThemeApplyActivity.class);
        // Extras come as key, value pairs: index i is the key without prefix and i + 1 its value,
        // so an odd count would read past the array end.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(EXTRA + extras[i], extras[i + 1]);
        }
        ActivityController<IconThemeApplyActivity> controller = Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup();
        if (button != null) {
            // setup() takes the activity to resumed; when a button is named, the dialog it shows
            // is taken from ShadowDialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The layout must have one card as the first content child, with a rounded-corner
            // background and its buttons inside the card's third child.
            ViewGroup card = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(card.getBackground() instanceof RoundCornerDrawable);
            ViewGroup buttons = (ViewGroup) card.getChildAt(2);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                // Buttons are matched by visible text, so "OK" and "Cancel" must equal the labels
                // exactly; a name with no match clicks nothing.
                if (button.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                    buttons.getChildAt(i).performClick();
                }
            }
            // Work the click posts to the main looper runs here, before the finishing check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Every path, clicked or not, must end with the activity finishing; the controller is
        // destroyed and returned so callers can still read the result code.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        return controller;
    }

    @Test
    public void iconThemeSavesNameAndPackageThenKillsTheProcess() {
        // Cancel must not kill the process.
        apply("Cancel", "PKG", "com.example.neon");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // OK stores both extras, returns RESULT_OK and kills the own process.
        ActivityController<IconThemeApplyActivity> c = apply("OK", "PKG", "com.example.neon", "NAME", "Neon");
        assertEquals("Neon", SettingData.getThemeAppName(app));
        assertEquals("com.example.neon", SettingData.getThemePackageName(app));
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void launcherStyleSwitchesModelOnlyForANewListedStyle() {
        // A style name that isn't known finishes at once with no dialog to click.
        apply(null, "STYLE", "launcher_model_unknown", "NAME", "X");
        // Passing the style already in use only shows a toast naming the theme, and the process
        // stays alive.
        apply(null, "STYLE", SettingData.getLauncherModel(app), "NAME", "Same");
        assertEquals("You had applied Same", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A different known style needs OK; it is then saved as the launcher model and the process
        // is killed.
        apply("OK", "STYLE", "launcher_model_s10", "NAME", "S10");
        assertEquals("launcher_model_s10", SettingData.getLauncherModel(app));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storeListsConfigEntriesNotSavedAndKeepsThoseBeforeAnError() throws Exception {
        // A file named after the "Saved" entry already sits at WallpaperUtil.Path, and the loader
        // leaves that entry out of its list.
        new File(WallpaperUtil.Path).mkdirs();
        new File(WallpaperUtil.Path + "Saved.jpg").createNewFile();
        try (FileWriter w = new FileWriter(WallpaperUtil.CONFIG_PATH)) {
            // Each entry has two slots, the preview file name and the display name; the three
            // formatted entries are Sky, Saved and Sea.
            String e = "{'wallpaper_url':'u','wallpaper_preview_url':'http://x.com/t/%s','wallpaper_name':'%s'},\n";
            // The fourth entry lacks preview and name, and the Late entry after it never appears,
            // so entries after a failing one are not listed.
            w.write("{'wallpapers':[\n" + String.format(e + e + e, "sky.jpg", "Sky", "s.jpg", "Saved", "sea", "Sea") + "{'wallpaper_url':'u'},"
                    + String.format(e, "late.jpg", "Late") + "]}");
        }
        ArrayList<ThemeDataBeans> themes = KKStoreTabHostActivity.loadThemes();
        // Two of five survive: Saved is skipped as present and Late is lost after the error.
        assertEquals(2, themes.size());
        assertEquals("Sky", themes.get(0).mThemeName);
        // The image path takes the last segment of the preview URL and swaps its extension:
        // sky.jpg becomes sky.png under the Net folder.
        assertEquals(FileUtil.THEME_FILE_PATH + "wallpaper/Net/sky.png", themes.get(0).mImgFilePath);
        assertEquals("Sea", themes.get(1).mThemeName);
        // A preview without an extension keeps its whole last segment.
        assertEquals(FileUtil.THEME_FILE_PATH + "wallpaper/Net/sea.png", themes.get(1).mImgFilePath);
    }

    @Test
    public void wallpaperStreamsOpenByScheme() throws Exception {
        // File URIs are read straight from disk; the temp file holds the three bytes of "jpg", so
        // the first byte read is 'j'.
        File file = File.createTempFile("wall", ".jpg");
        try (FileWriter w = new FileWriter(file)) {
            w.write("jpg");
        }
        Pair<InputStream, ?> p = WallpaperUtil.readWallpaper(app, Uri.fromFile(file));
        assertEquals('j', p.first.read());
        Uri content = Uri.parse("content://walls/1");
        // Content URIs go through the ContentResolver, whose shadow hands back the registered
        // one-byte stream.
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(new byte[]{7}));
        assertEquals(7, WallpaperUtil.readWallpaper(app, content).first.read());
        // A missing asset and this https address both give a pair whose stream is null instead of
        // throwing.
        assertNull(WallpaperUtil.readWallpaper(app, Uri.parse("file:///android_asset/none.jpg")).first);
        assertNull(WallpaperUtil.readWallpaper(app, Uri.parse("https://x/a.jpg")).first);
        // Port 0 lets the system pick a free port; the handler answers /a.jpg with status 200, a
        // length of one and the byte 9.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/a.jpg", exchange -> {
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write(9);
            exchange.close();
        });
        server.start();
        try {
            // For http the pair's second element is the open HttpURLConnection, which the caller
            // disconnects after reading.
            Pair<InputStream, HttpURLConnection> http = WallpaperUtil.readWallpaper(app,
                    Uri.parse("http://localhost:" + server.getAddress().getPort() + "/a.jpg"));
            assertEquals(9, http.first.read());
            http.second.disconnect();
        } finally {
            // stop(0) in finally shuts the server without delay even when an assert fails.
            server.stop(0);
        }
        try {
            // A null URI must throw IllegalArgumentException; reaching the next line means it
            // didn't, and the test fails.
            WallpaperUtil.readWallpaper(app, null);
            throw new AssertionError();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreenWithItsImage() throws Exception {
        // The exception escapes a plain thread and so reaches the default uncaught-exception
        // handler; the test expects it to kill the process and start the crash screen.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // join waits at most five seconds, so the test can't hang on the thread.
        thread.join(5000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(AntiBugActivity.class.getName(), crash.getComponent().getClassName());
        // The started intent is reused to build the crash activity, so it runs with what the
        // handler sent.
        AntiBugActivity a = Robolectric.buildActivity(AntiBugActivity.class, crash).setup().get();
        ImageView image = a.findViewById(a.getResources().getIdentifier("error_activity_image", "id", a.getPackageName()));
        // The image is checked by the resource it was created from, the platform alert icon.
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(image.getDrawable()).getCreatedFromResId());
        Button restart = a.findViewById(a.getResources().getIdentifier("restart_button", "id", a.getPackageName()));
        assertEquals("Restart app", restart.getText().toString());
        // Restart must start Launcher and finish the crash screen.
        restart.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Opened with a bare intent, the crash screen finishes itself at once.
        assertTrue(Robolectric.buildActivity(AntiBugActivity.class).setup().get().isFinishing());
    }

    @Test
    public void drawingHelpersKeepPerThreadObjectsAndCurves() throws Exception {
        ColorDrawable icon = new ColorDrawable(0xffff0000);
        icon.setBounds(1, 2, 3, 4);
        Bitmap[] made = new Bitmap[2];
        // One bitmap is made on a worker thread and one on the main thread; both must be
        // icon-size, and the drawable's bounds must come back as (1, 2, 3, 4) afterwards.
        Thread loader = new Thread(() -> made[0] = Utilities.createIconBitmap(icon, app));
        loader.start();
        loader.join();
        made[1] = Utilities.createIconBitmap(icon, app);
        assertEquals(new Rect(1, 2, 3, 4), icon.getBounds());
        assertEquals(Utilities.getIconSize(app), made[0].getWidth());
        assertEquals(Utilities.getIconSize(app), made[1].getHeight());
        // For a cubic Bézier from (0,0) to (1,1) with these control points, t = 0.5 gives x =
        // 0.3375 + 0.0375 + 0.125 = 0.5 and y = 0.3 + 0.375 + 0.125 = 0.8, so input 0.5 maps to
        // 0.8.
        BezierInterpolator ease = new BezierInterpolator(new PointF(0.9f, 0.8f), new PointF(0.1f, 1f));
        assertEquals(0f, ease.getInterpolation(0f), 1e-6);
        assertEquals(1f, ease.getInterpolation(1f), 1e-6);
        assertEquals(0.8f, ease.getInterpolation(0.5f), 1e-6);
    }
}
