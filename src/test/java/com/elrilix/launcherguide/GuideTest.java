/*
 * Robolectric tests for the process record classes and for the default-launcher guide. The parcel
 * helpers write raw values and pass each record through createFromParcel, writeToParcel and
 * createFromParcel again, so the writer's field order must match the reader's. The other tests
 * call LauncherSetting.makeDefaultLauncherPre and build the two guide activities, using idle to
 * advance the main looper clock to posted steps.
 */
package com.elrilix.launcherguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.elrilix.clean.model.AndroidAppProcess;
import com.elrilix.clean.model.AndroidProcess;
import com.elrilix.clean.model.Cgroup;
import com.elrilix.clean.model.ControlGroup;
import com.elrilix.clean.model.Stat;
import com.elrilix.clean.model.Statm;
import com.elrilix.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Advances the main looper's clock by ms and runs every task due in that span, so delayed
     * guide steps fire without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Parcel parcel(Object... values) {
        Parcel parcel = Parcel.obtain();
        // Each value is written with the call matching its type: String, Byte or, for anything
        // else, int, so a value of another type fails the cast.
        for (Object value : values) {
            if (value instanceof String) {
                parcel.writeString((String) value);
            } else if (value instanceof Byte) {
                parcel.writeByte((Byte) value);
            } else {
                parcel.writeInt((Integer) value);
            }
        }
        // Rewound so the reader starts at the first value.
        parcel.setDataPosition(0);
        return parcel;
    }

    // Reads a record, writes it again and reads that back.
    private static <T extends Parcelable> T roundTrip(Parcelable.Creator<T> creator, Parcel in) {
        Parcel out = Parcel.obtain();
        // Writing to a fresh parcel and reading it again catches a writeToParcel whose fields or
        // order differ from createFromParcel.
        creator.createFromParcel(in).writeToParcel(out, 0);
        out.setDataPosition(0);
        return creator.createFromParcel(out);
    }

    @Test
    public void processRecordsSurviveParcelRoundTrips() {
        AndroidProcess process = roundTrip(AndroidProcess.CREATOR, parcel("com.x:remote", 42));
        assertEquals("com.x:remote", process.name);
        assertEquals(42, process.pid);
        // Fields in read order: name, pid, a foreground byte (1 reads as true) and uid.
        AndroidAppProcess app = roundTrip(AndroidAppProcess.CREATOR, parcel("com.x", 43, (byte) 1, 10057));
        assertEquals("com.x", app.name);
        assertEquals(43, app.pid);
        assertTrue(app.foreground);
        assertEquals(10057, app.uid);
        Stat stat = roundTrip(Stat.CREATOR, parcel("/proc/43/stat", "43 (x) S 1"));
        assertEquals("/proc/43/stat", stat.getPath());
        // 10 is the character count of "43 (x) S 1", the stat content read after the path.
        assertEquals(10, stat.length());
        Statm statm = roundTrip(Statm.CREATOR, parcel("/proc/43/statm", "100 20 5"));
        assertEquals("100 20 5", statm.contents);

        ControlGroup group = roundTrip(ControlGroup.CREATOR, parcel(3, "cpu,cpuacct", "/bg_non_interactive"));
        assertEquals(3, group.id);
        assertEquals("cpu,cpuacct", group.subsystems);
        Parcel cgroupParcel = parcel("/proc/43/cgroup", "3:cpu,cpuacct:/bg_non_interactive");
        // The two strings are already written; moving to dataSize appends the typed group list
        // after them, and the rewind lets the reader start again from the path.
        cgroupParcel.setDataPosition(cgroupParcel.dataSize());
        cgroupParcel.writeTypedList(Collections.singletonList(group));
        cgroupParcel.setDataPosition(0);
        Cgroup cgroup = roundTrip(Cgroup.CREATOR, cgroupParcel);
        assertEquals("/proc/43/cgroup", cgroup.getPath());
        // The nested group survives both reads, with its group field taken from the third value
        // written for it.
        assertEquals("/bg_non_interactive", cgroup.controlGroups.get(0).group);
    }

    @Test
    public void promptOpensTheChooserOrSettingsWithTheGuideOnTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ComponentName homeReset = new ComponentName(activity, HomeReset.class);
        // The call must start a HOME chooser for result with request code 2101 and set the
        // HomeReset component to disabled.
        LauncherSetting.makeDefaultLauncherPre(activity);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_MAIN, chooser.intent.getAction());
        assertTrue(chooser.intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(2101, chooser.requestCode);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                activity.getPackageManager().getComponentEnabledSetting(homeReset));
        // After 200 ms of looper time the selector guide activity is started.
        idle(200);
        assertEquals(GuideSetDefaultSelectorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // On Realme the settings screen opens and the step-by-step guide follows it.
        ShadowBuild.setBrand("Realme");
        // With the brand changed, the first start is the settings action instead of the chooser.
        LauncherSetting.makeDefaultLauncherPre(activity);
        assertEquals("android.settings.SETTINGS", shadow.getNextStartedActivity().getAction());
        idle(200);
        assertEquals(GuideSetDefaultActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectorGuideShowsTheAppAndClosesOnABackgroundTap() {
        GuideSetDefaultSelectorActivity activity = Robolectric.buildActivity(GuideSetDefaultSelectorActivity.class).setup().get();
        // The text must be the app's own label as the package manager loads it.
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(),
                ((TextView) activity.findViewById(R.id.d)).getText().toString());
        activity.findViewById(R.id.n).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.f).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guidePlaysAtMostFiveTimesAndClosesOnConfirm() {
        GuideSetDefaultActivity activity = Robolectric.buildActivity(GuideSetDefaultActivity.class).setup().get();
        GuideSetDefaultView guide = activity.guideView;
        // Before any play the content starts invisible at half scale.
        assertEquals(0f, activity.contentLayout.getAlpha(), 0f);
        assertEquals(0.5f, activity.contentLayout.getScaleX(), 0f);
        assertEquals(0.5f, activity.contentLayout.getScaleY(), 0f);
        // Plays start at 0.8 s and then every 7 s (six 1 s steps and a 1 s pause); each start
        // resets the background.
        int plays = 0;
        for (int i = 0; i < 6; i++) {
            // Clearing the background before each 7 s window means a non-null background
            // afterwards shows that a play started inside it.
            guide.backgroundView.setBackground(null);
            idle(7000);
            if (guide.backgroundView.getBackground() != null) {
                plays++;
            }
            if (i == 0) {
                // Between plays the pointer rests where the slide left it, at full size.
                assertEquals(1f, activity.contentLayout.getScaleY(), 0f);
                // Half-pixel tolerance allows for float rounding in the translation.
                assertEquals(-10f, guide.pointerIcon.getTranslationX(), 0.5f);
                assertEquals(70f, guide.pointerIcon.getTranslationY(), 0.5f);
                assertEquals(1f, guide.pointerIcon.getScaleX(), 0f);
            }
        }
        // Starts fall at 0.8, 7.8, 14.8, 21.8 and 28.8 s, one in each of the first five windows;
        // the sixth window, 35 to 42 s, gets none, so the count stops at five.
        assertEquals(5, plays);
        activity.findViewById(R.id.o).performClick();
        assertTrue(activity.isFinishing());
    }
}
