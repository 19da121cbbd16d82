package com.cyvalio.sdk.core.constant;

/**
 * Values of the com.mqw.channel_type setting. Overseas channels end with "_HW".
 */
public class ChannelType {
    public static final String GOOGLE_HW = "GOOGLE_HW";
    public static final String HUAWEI_HW = "HUAWEI_HW";
    public static final String QOO_APP_HW = "QOO_APP_HW";
}
