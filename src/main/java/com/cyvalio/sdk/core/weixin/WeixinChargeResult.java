package com.cyvalio.sdk.core.weixin;

import com.cyvalio.sdk.core.pay.ChargeResult;

/**
 * Answer of the WeChat charge call (the charge answer).
 */
public class WeixinChargeResult extends ChargeResult {
}
