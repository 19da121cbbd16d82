package com.cyvalio.sdk.core.request;

/**
 * Seconds played since the last online-time report.
 */
public class OnlineTimeRequest {
    private final long onlineSeconds;

    public OnlineTimeRequest(long onlineSeconds) {
        this.onlineSeconds = onlineSeconds;
    }
}
