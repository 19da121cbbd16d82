package com.cyvalio.sdk.core.util;

import android.content.Context;

public final class StringRes {
    private StringRes() {
    }

    /** The string of a resource id, or "" for id 0 (a name that was not found). */
    public static String getString(Context context, int resId) {
        return resId == 0 ? "" : context.getString(resId);
    }
}
