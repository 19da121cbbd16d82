/*
 * Contract for fetching a push token for an activity; the token comes back through a
 * SubPushGetTokenListener rather than as a return value.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.sub.listener.SubPushGetTokenListener;

public interface PushManagerInterface {
    public void getToken(Activity activity, SubPushGetTokenListener listener);
}
