package com.cyvalio.sdk.core.appinfo;

/**
 * App and SDK identity, filled by SdkBootstrap.loadAppInfo.
 */
public class AppInfo {
    public static String appName;
    public static int versionCode;
    public static String versionName;
    public static String sdkVersion = "1.0.0";
    public static String appId;
    public static String channelId;
}
