/*
 * Names of the app-log sub-SDKs, as enum constants.
 */
package com.cyvalio.sdk.basecommon.enums;

public enum AppLogSdkEnum {
    GOOGLE, ADJUST, DOU_YIN, JRTT
}
