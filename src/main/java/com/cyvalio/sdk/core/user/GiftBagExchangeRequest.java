package com.cyvalio.sdk.core.user;

/**
 * The gift bag to exchange.
 */
public class GiftBagExchangeRequest {
    private final String giftBagId;

    public GiftBagExchangeRequest(String giftBagId) {
        this.giftBagId = giftBagId;
    }
}
