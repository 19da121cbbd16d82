package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK settings from the application's manifest meta-data.
 */
public class MetaReader {

    /**
     * The value of one meta-data entry as text (numbers and booleans included), or null when it
     * is not set.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readAppKey(Context context) {
        return orEmpty(getMetaData(context, "com.mqw.appkey"));
    }

    public static String getAppId(Context context) {
        return orEmpty(getMetaData(context, "com.mqw.appid"));
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
