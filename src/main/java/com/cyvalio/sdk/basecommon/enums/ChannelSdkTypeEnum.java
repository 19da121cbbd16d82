/*
 * Channel SDK types; only one constant is defined.
 */
package com.cyvalio.sdk.basecommon.enums;

public enum ChannelSdkTypeEnum {
    MQW_SDK
}
