package com.cyvalio.sdk.core.result;

/**
 * Answer of the verify-code call: code 0 when the code was sent.
 */
public class VerifyCodeResult extends ApiResponse {
}
