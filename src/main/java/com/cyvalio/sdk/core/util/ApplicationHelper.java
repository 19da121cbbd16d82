package com.cyvalio.sdk.core.util;

import android.app.Application;

/**
 * Keeps the host Application for code that has no Context at hand.
 */
public class ApplicationHelper {
    public static Application application;

    public static void attach(Application app) {
        application = app;
    }
}
