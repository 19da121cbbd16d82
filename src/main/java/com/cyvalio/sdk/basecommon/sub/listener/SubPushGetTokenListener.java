/*
 * Delivers a push token with its service, or an error code on failure.
 */
package com.cyvalio.sdk.basecommon.sub.listener;

import com.cyvalio.sdk.basecommon.sub.entity.PushUserInfo;

public interface SubPushGetTokenListener {
    void onSuccess(PushUserInfo pushUserInfo);

    void onFailed(String errorCode);
}
