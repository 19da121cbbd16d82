package com.cyvalio.sdk.core.pay;

import com.cyvalio.sdk.basecommon.enums.PaymentIdEnum;

/**
 * The payment channel of a charge.
 */
public class PayInfo {
    private final String paymentId;

    public PayInfo(PaymentIdEnum paymentId) {
        this.paymentId = paymentId == null ? null : paymentId.name();
    }
}
