package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the exchange-code call.
 */
public class ExchangeCodeResult extends ApiResponse {
}
