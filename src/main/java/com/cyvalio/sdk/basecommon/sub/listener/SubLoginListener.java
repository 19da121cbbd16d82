/*
 * Reports a sub-SDK sign-in: the account on success, a message on cancel or failure.
 */
package com.cyvalio.sdk.basecommon.sub.listener;

import com.cyvalio.sdk.basecommon.sub.entity.SubUserInfo;

public interface SubLoginListener {
    void onSuccess(SubUserInfo subUserInfo);

    void onCancel(String message);

    void onFailed(String message);
}
