package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.basecommon.enums.UserTypeEnum;

/**
 * Holds the user type of the current account, as the last login answer gave it. SdkEntry reads it
 * when it hands a third-party sign-in to LoginManager2.
 */
public class UserTypeManager {

    private static UserTypeManager instance;

    private UserTypeEnum userType;

    public static synchronized UserTypeManager getInstance() {
        if (instance == null) {
            instance = new UserTypeManager();
        }
        return instance;
    }

    public UserTypeEnum getUserType() {
        return userType;
    }

    public void setUserType(UserTypeEnum userType) {
        this.userType = userType;
    }
}
