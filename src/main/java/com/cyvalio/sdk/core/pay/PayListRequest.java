package com.cyvalio.sdk.core.pay;

/**
 * Values of the pay-list call beyond the charge and role.
 */
public class PayListRequest {
}
