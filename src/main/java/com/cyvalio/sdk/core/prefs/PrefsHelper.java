package com.cyvalio.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.cyvalio.sdk.basecommon.common.utils.DebugHelper;
import com.cyvalio.sdk.core.util.MetaReader;

/**
 * The SDK's shared preferences and the switches read with them.
 */
public class PrefsHelper {
    /** Build number of the SDK; its last three digits give AppInfo.sdkVersion. */
    public static int sdkBuild = 10100;

    private static final String PREFS_NAME = "mqaw_sdk";

    /**
     * Sets Logger's debug switch and returns it: on when the app is debuggable or the
     * com.mqw.debug setting is true.
     */
    public static boolean load(Context context) {
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || Boolean.parseBoolean(MetaReader.getMetaData(context, "com.mqw.debug"));
        DebugHelper.getInstance().setDebugOn(debug);
        return debug;
    }

    /**
     * Whether online-time sessions are reported: the com.mqw.session setting, on unless set to
     * false.
     */
    public static boolean isSessionEnabled(Context context) {
        return !"false".equals(MetaReader.getMetaData(context, "com.mqw.session"));
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
