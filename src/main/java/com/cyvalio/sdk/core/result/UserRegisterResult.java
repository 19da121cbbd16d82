package com.cyvalio.sdk.core.result;

/**
 * Answer of the register call.
 */
public class UserRegisterResult extends ApiResponse {
}
