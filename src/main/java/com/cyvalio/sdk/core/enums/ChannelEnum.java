package com.cyvalio.sdk.core.enums;

/**
 * Market the build serves: INLAND, or OVERSEAS for the channel types ending "_HW".
 */
public enum ChannelEnum {
    INLAND,
    OVERSEAS
}
