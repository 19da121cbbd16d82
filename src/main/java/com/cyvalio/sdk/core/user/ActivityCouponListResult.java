package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the activity coupon list.
 */
public class ActivityCouponListResult extends ApiResponse {
}
