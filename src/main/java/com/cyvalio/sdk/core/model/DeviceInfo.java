/*
 * Holds a third-party account's login data and converts it to and from JSON through the JsonEntity
 * methods, under the response key "DeviceInfo". toJson writes all eight fields under their own
 * names and fromJson reads the same names back. A null string field is dropped from the JSON and
 * comes back as null on the next read.
 */
package com.cyvalio.sdk.core.model;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A third-party account: the login type code, its user id and token, and its profile.
 */
public class DeviceInfo implements JsonEntity {

    public static final String RESP_KEY = "DeviceInfo";

    private int type;
    private String thirdUserId;
    private String name;
    private String token;
    private String email;
    private String mobile;
    private String avatar;
    private String unionid;

    /**
     * JsonUtil.fromJson needs this no-argument constructor to create an instance before fromJson
     * fills it.
     */
    public DeviceInfo() {
    }

    public DeviceInfo(int type, String thirdUserId, String name, String token, String email, String mobile,
                      String avatar, String unionid) {
        this.type = type;
        this.thirdUserId = thirdUserId;
        this.name = name;
        this.token = token;
        this.email = email;
        this.mobile = mobile;
        this.avatar = avatar;
        this.unionid = unionid;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The keys are constants and the only number is an int, so none of these puts can throw. A
        // null string value removes its key instead of writing a value.
        try {
            json.put("type", type);
            json.put("thirdUserId", thirdUserId);
            json.put("name", name);
            json.put("token", token);
            json.put("email", email);
            json.put("mobile", mobile);
            json.put("avatar", avatar);
            json.put("unionid", unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        // A null object leaves every field as it was; nothing is reset.
        if (json == null) {
            return;
        }
        // A missing or non-numeric type reads as 0, and a missing string reads as null rather than
        // "".
        type = json.optInt("type");
        thirdUserId = json.optString("thirdUserId", null);
        name = json.optString("name", null);
        token = json.optString("token", null);
        email = json.optString("email", null);
        mobile = json.optString("mobile", null);
        avatar = json.optString("avatar", null);
        unionid = json.optString("unionid", null);
    }

    @Override
    public String getRespKey() {
        return RESP_KEY;
    }

    public int getType() {
        return type;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public String getToken() {
        return token;
    }

    /**
     * The name, else the email, else the third-party user id.
     */
    public String getDisplayName() {
        // For example, an empty name with an email set gives the email. With both empty it gives
        // thirdUserId, which may itself be null.
        if (!StringUtils.isEmpty(name)) {
            return name;
        }
        if (!StringUtils.isEmpty(email)) {
            return email;
        }
        return thirdUserId;
    }
}
