package com.cyvalio.sdk.core.result;

/**
 * Answer of the one-key login call.
 */
public class OneKeyGameResult extends ApiResponse {
}
