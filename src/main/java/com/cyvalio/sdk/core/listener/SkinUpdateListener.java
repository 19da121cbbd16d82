/*
 * A callback with no arguments that is run on a theme update.
 */
package com.cyvalio.sdk.core.listener;

public interface SkinUpdateListener {
    void onThemeUpdate();
}
