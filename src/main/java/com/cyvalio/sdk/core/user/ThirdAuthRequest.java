package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.enums.UserTypeEnum;
import com.cyvalio.sdk.core.model.DeviceInfo;

/**
 * A third-party sign-in to log in with: the third party's user id, its login type and token.
 */
public class ThirdAuthRequest {
    private final String thirdUserId;
    private final int type;
    private final String thirdToken;
    private final DeviceInfo deviceInfo;
    private final String userType;

    public ThirdAuthRequest(String thirdUserId, LoginTypeEnum type, String token, DeviceInfo deviceInfo,
                            UserTypeEnum userType) {
        this.thirdUserId = thirdUserId;
        this.type = type.getValue();
        this.thirdToken = token;
        this.deviceInfo = deviceInfo;
        this.userType = userType == null ? null : userType.name();
    }
}
