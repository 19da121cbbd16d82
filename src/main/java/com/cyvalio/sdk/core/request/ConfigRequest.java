package com.cyvalio.sdk.core.request;

/**
 * Values of the init config call.
 */
public class ConfigRequest {
    private final int type;

    public ConfigRequest(int type) {
        this.type = type;
    }
}
