package com.cyvalio.sdk.core.user;

/**
 * The code to exchange for a gift.
 */
public class ExchangeCodeRequest {
    private final String exchangeCode;

    public ExchangeCodeRequest(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
}
