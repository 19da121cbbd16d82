package com.cyvalio.sdk.basecommon.sub.entity;

/**
 * The order handed to a channel module's pay call, which is reached by class name.
 */
public class SubOrderInfo {
}
