package com.cyvalio.sdk.basecommon.sub.listener;

/**
 * Handed by OaIdBridge to the OAID module, which is reached by class name.
 */
public interface SubOaIdListener {
}
