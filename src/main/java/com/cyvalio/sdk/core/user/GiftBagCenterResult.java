package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the gift-bag center call.
 */
public class GiftBagCenterResult extends ApiResponse {
}
