package com.cyvalio.sdk.core.user;

/**
 * The activity gift bag to receive.
 */
public class ActivityGiftBagReceiveRequest {
    private final String giftBagId;

    public ActivityGiftBagReceiveRequest(String giftBagId) {
        this.giftBagId = giftBagId;
    }
}
