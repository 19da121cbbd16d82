package com.cyvalio.sdk.core.callback;

/**
 * The outcome of a user-center dialog: code 0 on success, and whether the account was saved
 * (1) or not (0).
 */
public interface ResultListener {
    void onResult(int code, int isSave);
}
