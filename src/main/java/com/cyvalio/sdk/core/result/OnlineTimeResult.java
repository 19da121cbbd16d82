package com.cyvalio.sdk.core.result;

/**
 * Answer of the online-time report.
 */
public class OnlineTimeResult extends ApiResponse {
}
