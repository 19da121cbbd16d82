package com.cyvalio.sdk.core.update;

/**
 * Callback type handed to the updater module through AppManagerProxy.
 */
public interface UpdateCallback {
}
