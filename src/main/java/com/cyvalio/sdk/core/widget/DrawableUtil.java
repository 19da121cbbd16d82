/*
 * Sets an ImageView's drawable through one static call; the class is never instantiated.
 */
package com.cyvalio.sdk.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableUtil {
    private DrawableUtil() {
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
