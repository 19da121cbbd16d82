package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.UserLoginResult;

import org.json.JSONObject;

/**
 * The account a third-party sign-in logged in; isNew when the server made it for this sign-in.
 */
public class ThirdAuthResult extends UserLoginResult {
    public boolean isNew;

    @Override
    protected void read(JSONObject body) {
        super.read(body);
        isNew = body.optBoolean("isNew");
    }
}
