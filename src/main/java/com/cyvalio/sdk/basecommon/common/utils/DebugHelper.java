package com.cyvalio.sdk.basecommon.common.utils;

/**
 * Holds Logger's switch: on when the app is debuggable or the debug setting is on.
 */
public class DebugHelper {
    private static final DebugHelper INSTANCE = new DebugHelper();
    private boolean debugOn;

    public static DebugHelper getInstance() {
        return INSTANCE;
    }

    public boolean isDebugOn() {
        return debugOn;
    }

    public void setDebugOn(boolean debugOn) {
        this.debugOn = debugOn;
    }
}
