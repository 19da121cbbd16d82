/*
 * Kinds of event that AppLogChannel.logEvent hands to an app-log sub-SDK.
 */
package com.cyvalio.sdk.basecommon.enums;

public enum AppLogEventEnum {
    LOGIN, REGISTER, PAY, ROLE
}
