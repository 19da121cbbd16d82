package com.cyvalio.sdk.core.result;

import com.cyvalio.sdk.basecommon.enums.UserTypeEnum;

import org.json.JSONObject;

/**
 * A logged-in account: its id, name, bound email, token, user type and real-name state.
 */
public class UserLoginResult extends ApiResponse {
    public String userId;
    public String userName;
    /** The bound email, empty when none. */
    public String account;
    public String token;
    public UserTypeEnum userType;
    /** 1 when the account passed the real-name check, else 0. */
    public int realName;

    @Override
    protected void read(JSONObject body) {
        userId = body.optString("userId");
        userName = body.optString("userName");
        account = body.optString("account");
        token = body.optString("token");
        realName = body.optInt("realName");
        for (UserTypeEnum type : UserTypeEnum.values()) {
            if (type.name().equals(body.optString("userType"))) {
                userType = type;
            }
        }
    }
}
