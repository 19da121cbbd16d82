package com.cyvalio.sdk.core.util;

import android.content.Context;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** Resolves a name written as in code, "R.type.name", in the app's resources; 0 when absent. */
    public static int getResId(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
