// Stand-in for the Adjust SDK: logs the config, sessions and events, and keeps them for reading.
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final String TAG = "Adjust";

    /** The config given to onCreate, null before. */
    public static volatile AdjustConfig config;
    /** Events tracked since the start, oldest first. */
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    /** True between onResume and onPause. */
    public static volatile boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate " + adjustConfig);
    }

    public static void onResume() {
        resumed = true;
        Log.i(TAG, "session resumed");
    }

    public static void onPause() {
        resumed = false;
        Log.i(TAG, "session paused");
    }

    /** An event is dropped, with a warning, before onCreate or without an event token. */
    public static void trackEvent(AdjustEvent event) {
        if (config == null || event.getEventToken() == null || event.getEventToken().isEmpty()) {
            Log.w(TAG, "event not tracked (" + (config == null ? "not started" : "no event token") + "): " + event);
            return;
        }
        trackedEvents.add(event);
        Log.i(TAG, "trackEvent " + event);
    }
}
