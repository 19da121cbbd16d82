package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the activity gift-bag receive call.
 */
public class GiftBagReceiveResult extends ApiResponse {
}
