package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the activity gift-bag list.
 */
public class ActivityGiftBagListResult extends ApiResponse {
}
