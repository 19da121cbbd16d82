package com.cyvalio.sdk.core.pay;

/**
 * Order values of the simple charge call.
 */
public class ChargeOrderRequest {
}
