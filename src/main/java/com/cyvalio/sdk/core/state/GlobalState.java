package com.cyvalio.sdk.core.state;

import com.cyvalio.sdk.core.common.ChannelConfig;
import com.cyvalio.sdk.core.enums.ChannelEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide SDK state.
 */
public class GlobalState {
    /** Set once the server's init config answered with code 0. */
    public static boolean initialized = false;
    /** Set by AppConfig.init from com.mqw.channel_type. */
    public static ChannelEnum channelType = ChannelEnum.INLAND;
    /** Per-channel configs of the init answer, keyed by channel key ("6" is the dylog one). */
    public static Map<String, ChannelConfig> channelConfigs = new ConcurrentHashMap<>();
    /** Google advertising id reported by the Google app-log channel. */
    public static String googleAdId;
}
