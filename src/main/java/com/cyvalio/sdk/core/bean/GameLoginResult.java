/*
 * read fills config only when the body has a config object, so config stays null otherwise. The
 * channels object, when present, becomes ChannelConfig entries keyed by channel name.
 */
package com.cyvalio.sdk.core.bean;

import com.cyvalio.sdk.core.common.ChannelConfig;
import com.cyvalio.sdk.core.config.RemoteConfig;
import com.cyvalio.sdk.core.config.SdkConfig;
import com.cyvalio.sdk.core.result.ApiResponse;
import com.cyvalio.sdk.core.state.GlobalState;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The init config answer. Reading it also sets RemoteConfig's push switch and replaces
 * GlobalState.channelConfigs with the channels it lists.
 */
public class GameLoginResult extends ApiResponse {
    public SdkConfig config;

    @Override
    protected void read(JSONObject body) {
        JSONObject json = body.optJSONObject("config");
        if (json != null) {
            config = new SdkConfig();
            config.initFlag = json.optString("initFlag");
            RemoteConfig.getInstance().pushEnabled = json.optString("pushEnabled");
        }
        // The map is cleared before the null check, so an answer without a channels object leaves
        // it empty instead of keeping earlier entries.
        GlobalState.channelConfigs.clear();
        JSONObject channels = body.optJSONObject("channels");
        if (channels != null) {
            for (Iterator<String> it = channels.keys(); it.hasNext(); ) {
                String key = it.next();
                // optJSONObject returns null for a key whose value is not an object, and that null
                // is passed to ChannelConfig as it is.
                GlobalState.channelConfigs.put(key, new ChannelConfig(key, channels.optJSONObject(key)));
            }
        }
    }
}
