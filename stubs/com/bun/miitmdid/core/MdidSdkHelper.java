// Stand-in for the device identifier SDK's MdidSdkHelper (the release with SDK_VERSION_CODE): answers with an OAID kept for the process.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20210301;
    /** What InitSdk returns when the listener has been answered. */
    public static final int INIT_OK = 1008610;

    private static final String OAID = UUID.randomUUID().toString();

    public static void setGlobalTimeout(long millis) {
    }

    /** Accepts any non-empty certificate text. */
    public static boolean InitCert(Context context, String certText) {
        return certText != null && !certText.trim().isEmpty();
    }

    /** Hands the OAID to the listener, then answers INIT_OK. */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.onSupport(() -> OAID);
        return INIT_OK;
    }
}
