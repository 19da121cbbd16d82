// Stand-in for the Adjust SDK's AdjustConfig: app token, environment, log level and default tracker.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    private final String appToken;
    private final String environment;
    private LogLevel logLevel;
    private String defaultTracker;

    /**
     * Unlike the Adjust SDK, which checks the app token and environment here, this stub stores
     * them as given.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getDefaultTracker() {
        return defaultTracker;
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + " environment=" + environment + " logLevel=" + logLevel
                + " defaultTracker=" + defaultTracker;
    }
}
