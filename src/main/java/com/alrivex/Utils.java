package com.alrivex;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * Holder of the system-value helper the control bars read and write.
 */
public class Utils {

    // Brightness and volume as the bars use them: getters answer on a 0..255 scale (the callers
    // divide by 255), volume setters take a percentage. Stream codes follow the bar classes: 3
    // ringtone, 4 media, 5 alarm.
    public static class VolumeBrightnessHelper {

        public static int getBrightness(Context context) {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        }

        public static void setBrightness(int brightness, Context context) {
            ContentResolver resolver = context.getContentResolver();
            // A manual value shows only while automatic brightness is off.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }

        public static int getVolume(Context context) {
            return getStreamVolume(context, 4);
        }

        public static void setVolume(Context context, float percent) {
            setStreamVolume(context, (int) percent, 4);
        }

        public static int getStreamVolume(Context context, int type) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int stream = toStream(type);
            // E.g. index 7 of 15 gives 119.
            return audioManager.getStreamVolume(stream) * 255 / audioManager.getStreamMaxVolume(stream);
        }

        public static void setStreamVolume(Context context, int percent, int type) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int stream = toStream(type);
            // E.g. 50 percent of 15 steps gives index 7.
            audioManager.setStreamVolume(stream, percent * audioManager.getStreamMaxVolume(stream) / 100, 0);
        }

        // The app's codes, not AudioManager's: 3 ringtone, 5 alarm, anything else media.
        private static int toStream(int type) {
            if (type == 3) {
                return AudioManager.STREAM_RING;
            } else if (type == 5) {
                return AudioManager.STREAM_ALARM;
            }
            return AudioManager.STREAM_MUSIC;
        }
    }
}
