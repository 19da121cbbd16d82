/*
 * Returns the default display's current rotation, falling back to 0 when no window service is
 * available, so callers always get a value.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.view.WindowManager;

public final class OrientationUtil {
    private OrientationUtil() {
    }

    /** The display's rotation (Surface.ROTATION_0 .. ROTATION_270, i.e. 0..3). */
    public static int getOrientationMode(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? 0 : wm.getDefaultDisplay().getRotation();
    }
}
