/*
 * Reports SDK initialization: success without data, or failure with a message.
 */
package com.cyvalio.sdk.listener;

public interface InitSdkListener {
    void onSuccess();

    void onFailed(String message);
}
