package com.cyvalio.sdk.core.request;

/**
 * Logs a saved account in again with its token.
 */
public class UserLoginRequest {
    private final String userId;
    private final String token;

    public UserLoginRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
