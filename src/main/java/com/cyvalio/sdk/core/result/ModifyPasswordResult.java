package com.cyvalio.sdk.core.result;

/**
 * Answer of the modify-password call.
 */
public class ModifyPasswordResult extends ApiResponse {
}
