package com.cyvalio.sdk.basecommon.enums;

/**
 * Third-party account types. The value is the type code the server receives and lists back
 * (0 stands for no type).
 */
public enum LoginTypeEnum {
    GOOGLE(1),
    FACEBOOK(2),
    HUAWEI_HW(3),
    QOO_APP(4),
    MOBILE_ONE_KEY(5),
    WEI_XIN(6),
    DOU_YIN(7),
    TWITTER(8),
    APTOIDE_HW(9);

    private final Integer value;

    LoginTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
