package com.cyvalio.sdk.core.config;

import android.content.Context;

import com.cyvalio.sdk.basecommon.common.utils.DimensionUtil;
import com.cyvalio.sdk.core.overlay.FloatingConfig;

/**
 * Look of the SDK's own UI: the floating ball shown after a login.
 */
public class UiConfig {
    public static FloatingConfig floatingConfig;

    public static void init(Context context) {
        int icon = context.getResources().getIdentifier("mqaw_float_icon", "drawable", context.getPackageName());
        floatingConfig = new FloatingConfig(context.getResources().getDrawable(icon, null),
                DimensionUtil.dip2px(context, 48f), FloatingConfig.Gravity.LEFT_CENTER, true);
    }
}
