/*
 * Callback pair for a privacy step: success without data, failure with a message.
 */
package com.cyvalio.sdk.listener;

public interface PrivacyListener {
    void onSuccess();

    void onFailed(String message);
}
