package com.cyvalio.sdk.core.prefs;

/**
 * Keys of the SDK's shared preferences.
 */
public class PrefKeys {
    /** "1" once the SDK init has succeeded on this install. */
    public static final String KEY_FIRST_INIT = "key_first_init";
    /** "1" once push was enabled by the server. */
    public static final String KEY_PUSH_ENABLED = "key_push_enabled";
    /** The user's consent, overriding com.mqw.consent_mode once recorded. */
    public static final String KEY_CONSENT_MODE = "key_consent_mode";
}
