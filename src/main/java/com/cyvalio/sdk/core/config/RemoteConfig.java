package com.cyvalio.sdk.core.config;

/**
 * Switches the server sends with the init config.
 */
public class RemoteConfig {
    private static RemoteConfig instance;

    /** "1" when FCM push is on for this app. */
    public String pushEnabled;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }
}
