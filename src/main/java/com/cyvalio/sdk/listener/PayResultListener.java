/*
 * Reports a payment's outcome; both success and failure carry a message string.
 */
package com.cyvalio.sdk.listener;

public interface PayResultListener {
    void onSuccess(String message);

    void onFailed(String message);
}
