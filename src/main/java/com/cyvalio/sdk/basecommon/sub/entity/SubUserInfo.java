package com.cyvalio.sdk.basecommon.sub.entity;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;

/**
 * The third-party account a sub-SDK's sign-in gives back.
 */
public class SubUserInfo {
    public LoginTypeEnum thirdAuthType;
    public String thirdUserId;
    public String name;
    public String token;
    public String email;
    public String mobile;
    public String avatar;
    public String unionid;
}
