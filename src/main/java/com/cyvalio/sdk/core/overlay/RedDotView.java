package com.cyvalio.sdk.core.overlay;

import android.content.Context;
import android.view.View;

/**
 * The small dot on the floating ball that tells of something unread; its look is its background.
 */
public class RedDotView extends View {
    public RedDotView(Context context) {
        super(context);
    }
}
