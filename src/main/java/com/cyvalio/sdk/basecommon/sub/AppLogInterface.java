/*
 * Contract for an app logging backend that follows the Application and Activity lifecycle. It is
 * set up with an app id, a log-enable flag, a version and an init listener, reads a channel id by
 * key, and reports events typed by AppLogEventEnum with a string payload. Every method returns a
 * String.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

public interface AppLogInterface {
    public String onCreate(Application application, String appId, boolean isActiveLog, String version, boolean inland, SubInitSdkListener listener);
    public String onResume(Activity activity);
    public String onPause(Activity activity);
    public String getChannelId(Context context, String key);
    public String init(Activity activity, String appId, boolean isActiveLog, String version, SubInitSdkListener listener);
    public String showLogin(Activity activity, String sdkVersion, boolean isActiveLog, String version);

    /**
     * 设置事件
     * @param eventEnum 事件enum
     *                  {@link AppLogEventEnum}
     * @param eventPayload 事件payload
     */
    public String setEvent(AppLogEventEnum eventEnum, String eventPayload);
}
