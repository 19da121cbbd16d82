package com.cyvalio.sdk.core.config;

/**
 * The config part of the init answer.
 */
public class SdkConfig {
    /** Activation flag handed to the app-log channels on the first init of an install. */
    public String initFlag;
}
