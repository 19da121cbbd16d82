/*
 * Reads a server response holding a list of device records into DeviceInfo objects. Only the
 * reading direction is implemented: toJson returns null and toString returns an empty string.
 */
package com.cyvalio.sdk.core.user;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.model.JsonEntity;

public class ThirdUserInfoResp implements JsonEntity {

    public static final String RESP_KEY = "ThirdUserInfoResp";
    public final String listKey = "a";
    public ArrayList<DeviceInfo> users = new ArrayList<>();

    @Override
    public JSONObject toJson() {
        return null;
    }


    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // The payload is nested under RESP_KEY. For example,
        // {"ThirdUserInfoResp":{"a":[{...},{...}]}} yields two DeviceInfo entries.
        json = (JSONObject) json.opt(getRespKey());
        if (json == null) {
            return;
        }
        {
            try {
                JSONArray jsonArray = json.optJSONArray(listKey);
                if (jsonArray != null && jsonArray.length() > 0) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        // getJSONObject throws if an element is not an object. The catch then ends
                        // the loop, and entries parsed before it stay in users.
                        deviceInfo.fromJson(jsonArray.getJSONObject(i));
                        // users is never cleared, so a second fromJson call appends to the earlier
                        // results.
                        users.add(deviceInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public String getRespKey() {
        return RESP_KEY;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Returns the live list itself, so changes made by the caller affect this object.
     */
    public ArrayList<DeviceInfo> getUsers() {
        return users;
    }
}
