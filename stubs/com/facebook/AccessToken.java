// Stand-in for the Facebook SDK's AccessToken: a token and its user id, read from a login result.
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /** No token is cached between logins: each login goes through the login result. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** Tokens read from a login result carry no expiry. */
    public boolean isExpired() {
        return false;
    }
}
