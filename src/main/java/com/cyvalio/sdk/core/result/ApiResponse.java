package com.cyvalio.sdk.core.result;

import com.cyvalio.sdk.core.model.JsonEntity;

import org.json.JSONObject;

/**
 * A server answer: {"code":0,"message":"...","RespKey":{...}}. Subclasses read their own
 * object, found under getRespKey(), in read().
 */
public class ApiResponse implements JsonEntity {
    public int code = -1;
    public String message;

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optInt("code", -1);
        message = json.optString("message", null);
        JSONObject body = json.optJSONObject(getRespKey());
        if (body != null) {
            read(body);
        }
    }

    /**
     * The key of the answer's own object: the class's simple name unless a subclass says otherwise.
     */
    @Override
    public String getRespKey() {
        return getClass().getSimpleName();
    }

    protected void read(JSONObject body) {
    }
}
