/*
 * Looks up each AppLogSdkEnum value's sub-SDK once, by reflection, and wraps its singleton in an
 * AppLogChannel. The outcome is cached in an EnumMap, whether it is a channel or null. getChannel
 * is synchronized, so two threads asking for the same value cannot both do the reflection.
 */
package com.cyvalio.sdk.core.applog;

import android.util.Log;

import com.cyvalio.sdk.basecommon.enums.AppLogSdkEnum;
import com.cyvalio.sdk.basecommon.sub.AppLogInterface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds each app-log sub-SDK by class name, so a build without that module still runs.
 */
public class AppLogChannelRegistry {
    private static AppLogChannelRegistry instance;
    private final Map<AppLogSdkEnum, AppLogChannel> channels = new EnumMap<>(AppLogSdkEnum.class);

    public static synchronized AppLogChannelRegistry getInstance() {
        if (instance == null) {
            instance = new AppLogChannelRegistry();
        }
        return instance;
    }

    /**
     * The channel of this sub-SDK, or null when its module is not in the build.
     */
    public synchronized AppLogChannel getChannel(AppLogSdkEnum sdk) {
        // containsKey is used instead of a null check so that a cached null (module absent or load
        // failed) is returned at once and the reflection is not retried.
        if (channels.containsKey(sdk)) {
            return channels.get(sdk);
        }
        AppLogChannel channel = null;
        String className = sdk == AppLogSdkEnum.GOOGLE ? "com.cyvalio.sdk.sub.google.applog.AppLogGoogle"
                : sdk == AppLogSdkEnum.ADJUST ? "com.cyvalio.sdk.sub.adjust.applog.AppLogAdjust" : null;
        try {
            if (className != null) {
                // Calls the class's static no-argument getInstance, with a null invoke target. If
                // the object is not an AppLogInterface, the cast throws ClassCastException, the
                // generic catch handles it and channel stays null.
                Object impl = Class.forName(className).getMethod("getInstance").invoke(null);
                channel = new AppLogChannel((AppLogInterface) impl);
            }
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk", "class does.not.exist " + className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        channels.put(sdk, channel);
        return channel;
    }
}
