/*
 * Reports a logout's outcome: success without data, or failure with a message.
 */
package com.cyvalio.sdk.listener;

public interface LogoutListener {
    void onSuccess();

    void onFailed(String message);
}
