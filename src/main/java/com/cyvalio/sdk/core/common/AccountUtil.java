package com.cyvalio.sdk.core.common;

import android.content.Context;
import android.provider.Settings;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.prefs.PrefsHelper;

import java.util.UUID;

/**
 * The logged-in account (user id, account name, token) and the device id, kept in PrefsHelper.
 */
public class AccountUtil {

    private static final String KEY_USER_ID = "account_user_id";
    private static final String KEY_ACCOUNT = "account_name";
    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_DEVICE_ID = "account_device_id";

    public static String getUserId(Context context) {
        return PrefsHelper.getString(context, KEY_USER_ID);
    }

    public static String getAccount(Context context) {
        return PrefsHelper.getString(context, KEY_ACCOUNT);
    }

    public static String getToken(Context context) {
        return PrefsHelper.getString(context, KEY_TOKEN);
    }

    /**
     * Saves the account of a login.
     */
    public static void save(Context context, String userId, String account, String token) {
        PrefsHelper.saveString(context, KEY_USER_ID, userId);
        saveAccount(context, account);
        PrefsHelper.saveString(context, KEY_TOKEN, token);
    }

    /**
     * Saves the account name alone, as an email bind does; an empty one clears it.
     */
    public static void saveAccount(Context context, String account) {
        PrefsHelper.saveString(context, KEY_ACCOUNT, account);
    }

    /**
     * Forgets the logged-in account; the device id stays.
     */
    public static void clear(Context context) {
        save(context, "", "", "");
    }

    /**
     * The ANDROID_ID, else a UUID made once and kept.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        id = PrefsHelper.getString(context, KEY_DEVICE_ID);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsHelper.saveString(context, KEY_DEVICE_ID, id);
        }
        return id;
    }
}
