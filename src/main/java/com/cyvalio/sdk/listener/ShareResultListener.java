/*
 * Reports a share's outcome: success without data, or failure with a message.
 */
package com.cyvalio.sdk.listener;

public interface ShareResultListener {
    void onSuccess();

    void onFailed(String message);
}
