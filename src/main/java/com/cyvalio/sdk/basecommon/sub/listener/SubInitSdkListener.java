/*
 * Reports a sub-SDK's init outcome, with a message either way.
 */
package com.cyvalio.sdk.basecommon.sub.listener;

public interface SubInitSdkListener {
    void onSuccess(String message);

    void onFailed(String message);
}
