package com.cyvalio.sdk.core.user;

/**
 * The gift-bag item to receive.
 */
public class GiftBagItemReceiveRequest {
    private final String itemId;

    public GiftBagItemReceiveRequest(String itemId) {
        this.itemId = itemId;
    }
}
