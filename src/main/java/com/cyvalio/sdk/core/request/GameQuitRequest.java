package com.cyvalio.sdk.core.request;

/**
 * The quit report and its reason.
 */
public class GameQuitRequest {
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }
}
