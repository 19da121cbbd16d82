package com.cyvalio.sdk.core.result;

/**
 * Answer of the real-name check.
 */
public class RealNameAuthResult extends ApiResponse {
}
