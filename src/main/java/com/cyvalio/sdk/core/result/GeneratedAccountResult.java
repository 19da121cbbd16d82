package com.cyvalio.sdk.core.result;

/**
 * Answer of the generated-account call.
 */
public class GeneratedAccountResult extends ApiResponse {
}
