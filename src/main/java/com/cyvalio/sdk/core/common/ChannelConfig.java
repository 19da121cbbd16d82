package com.cyvalio.sdk.core.common;

import org.json.JSONObject;

/**
 * One channel's entry of the server's init config.
 */
public class ChannelConfig {
    public String channelId;
    public JSONObject params;

    public ChannelConfig(String channelId, JSONObject params) {
        this.channelId = channelId;
        this.params = params;
    }
}
