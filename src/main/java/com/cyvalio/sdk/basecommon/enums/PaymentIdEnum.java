/*
 * Payment ids; GOOGLE is the only constant.
 */
package com.cyvalio.sdk.basecommon.enums;

public enum PaymentIdEnum {
    GOOGLE
}
