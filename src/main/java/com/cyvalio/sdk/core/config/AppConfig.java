/*
 * Loads the app's settings into static fields from manifest meta-data, trimming each value and
 * using "" for a missing one, then settles the consent mode and the market. init must run before
 * any field is read: until then each id is "" and consentMode is 0. The market chosen here is
 * written into GlobalState.channelType, so code that reads that value depends on init having run
 * first.
 */
package com.cyvalio.sdk.core.config;

import android.content.Context;

import com.cyvalio.sdk.core.enums.ChannelEnum;
import com.cyvalio.sdk.core.prefs.PrefKeys;
import com.cyvalio.sdk.core.prefs.PrefsHelper;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.core.util.MetaReader;

/**
 * Settings of the app, read from the manifest's meta-data by init. An id that is not set stays
 * empty, and its app-log channel is not started.
 */
public class AppConfig {
    public static String appId = "";
    public static String channelType = "";
    public static String googleAppId = "";
    public static String adjustAppId = "";
    public static String adjustDefaultTracker = "";
    public static String adjustEventTokenReg = "";
    public static String adjustEventTokenLogin = "";
    public static String adjustEventTokenPay = "";
    public static String douyinAppId = "";
    public static String jrttAppId = "";
    /** 1 when the user agreed to data collection; a recorded consent overrides the setting. */
    public static int consentMode = 0;

    public static void init(Context context) {
        appId = read(context, "com.mqw.appid");
        channelType = read(context, "com.mqw.channel_type");
        googleAppId = read(context, "com.mqw.google_app_id");
        adjustAppId = read(context, "com.mqw.adjust_app_id");
        adjustDefaultTracker = read(context, "com.mqw.adjust_default_tracker");
        adjustEventTokenReg = read(context, "com.mqw.adjust_event_token_reg");
        adjustEventTokenLogin = read(context, "com.mqw.adjust_event_token_login");
        adjustEventTokenPay = read(context, "com.mqw.adjust_event_token_pay");
        douyinAppId = read(context, "com.mqw.douyin_app_id");
        jrttAppId = read(context, "com.mqw.jrtt_app_id");
        // A stored consent takes precedence over the manifest value. Only a null from PrefsHelper
        // falls back to meta-data, so a stored empty string is used as it is.
        String consent = PrefsHelper.getString(context, PrefKeys.KEY_CONSENT_MODE);
        if (consent == null) {
            consent = read(context, "com.mqw.consent_mode");
        }
        // Text that is not an integer, such as "yes" or "", ends as 0, while " 1 " trims to 1.
        // read() never returns null, so the trim here is safe on the fallback path.
        try {
            consentMode = Integer.parseInt(consent.trim());
        } catch (NumberFormatException e) {
            consentMode = 0;
        }
        // This is only a suffix check: "GOOGLE_HW" gives OVERSEAS, while an empty or unset channel
        // type gives INLAND.
        GlobalState.channelType = channelType.endsWith("_HW") ? ChannelEnum.OVERSEAS : ChannelEnum.INLAND;
    }

    /**
     * A missing key becomes "" rather than null, so callers such as the endsWith check in init
     * need no null check.
     */
    private static String read(Context context, String key) {
        String value = MetaReader.getMetaData(context, key);
        return value == null ? "" : value.trim();
    }
}
