package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the gift-bag balance call.
 */
public class GiftBagBalanceResult extends ApiResponse {
}
