package com.cyvalio.sdk.core.result;

/**
 * Answer of the find-password call.
 */
public class FindPasswordResult extends ApiResponse {
}
