package com.cyvalio.sdk.entity;

/**
 * The logged-in user handed to the game's LoginListener.
 */
public class UserInfo {
    public String userId;
    public String userName;
    public String token;
}
