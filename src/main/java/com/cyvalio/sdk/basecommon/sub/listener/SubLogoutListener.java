/*
 * Reports a sub-SDK sign-out: nothing on success, a message on failure.
 */
package com.cyvalio.sdk.basecommon.sub.listener;

public interface SubLogoutListener {
    void onSuccess();

    void onFailed(String message);
}
