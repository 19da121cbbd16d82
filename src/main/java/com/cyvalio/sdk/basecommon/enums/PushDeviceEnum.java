/*
 * Push services; PushUserInfo records which one issued a token.
 */
package com.cyvalio.sdk.basecommon.enums;

public enum PushDeviceEnum {
    GOOGLE
}
