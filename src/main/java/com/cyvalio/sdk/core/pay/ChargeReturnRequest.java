package com.cyvalio.sdk.core.pay;

/**
 * A finished payment sent back to the server: the order, the store's result code and its receipt.
 */
public class ChargeReturnRequest {
    private final String orderNo;
    private final String resultCode;
    private final String receipt;

    public ChargeReturnRequest(String orderNo, String resultCode, String receipt) {
        this.orderNo = orderNo;
        this.resultCode = resultCode;
        this.receipt = receipt;
    }
}
