package com.cyvalio.sdk.basecommon.sub.listener;

/**
 * Handed by OgCloudGameBridge to the cloud-game module, which is reached by class name.
 */
public interface MessageCallbackListener {
}
