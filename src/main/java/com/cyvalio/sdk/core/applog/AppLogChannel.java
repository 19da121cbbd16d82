/*
 * Wraps one AppLogInterface sub-SDK and forwards each call to it, returning the String it gives
 * back. The wrapper's own parameters put sdkChannelId second and config fourth, and the forwarding
 * calls reverse that pair.
 */
package com.cyvalio.sdk.core.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.sub.AppLogInterface;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

/**
 * One app-log sub-SDK as EventDispatcher drives it. The sub-SDK reads the channel's config JSON
 * in its second parameter and gets the SDK channel id in the fourth.
 */
public class AppLogChannel {
    private final AppLogInterface impl;

    public AppLogChannel(AppLogInterface impl) {
        this.impl = impl;
    }

    public String onCreate(Application application, String sdkChannelId, boolean isDebug, String config, boolean agree, SubInitSdkListener listener) {
        // The swap of config and sdkChannelId is needed here and in init and showLogin; passing
        // them straight through would give the sub-SDK its config as its channel id.
        return impl.onCreate(application, config, isDebug, sdkChannelId, agree, listener);
    }

    public String init(Activity activity, String sdkChannelId, boolean isDebug, String config, SubInitSdkListener listener) {
        return impl.init(activity, config, isDebug, sdkChannelId, listener);
    }

    public String showLogin(Activity activity, String sdkChannelId, boolean isDebug, String config) {
        return impl.showLogin(activity, config, isDebug, sdkChannelId);
    }

    /**
     * Maps to the sub-SDK's setEvent.
     */
    public String logEvent(AppLogEventEnum event, String payload) {
        return impl.setEvent(event, payload);
    }

    public String getChannelId(Context context, String key) {
        return impl.getChannelId(context, key);
    }

    public String onResume(Activity activity) {
        return impl.onResume(activity);
    }

    public String onPause(Activity activity) {
        return impl.onPause(activity);
    }
}
