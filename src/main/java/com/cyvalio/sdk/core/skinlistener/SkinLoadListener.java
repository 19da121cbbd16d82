/*
 * Callbacks of SkinLoader.load: onStart at once, then onSuccess or onFailed.
 */
package com.cyvalio.sdk.core.skinlistener;

public interface SkinLoadListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
