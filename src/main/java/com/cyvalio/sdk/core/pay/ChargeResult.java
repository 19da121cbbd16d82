package com.cyvalio.sdk.core.pay;

import com.cyvalio.sdk.core.result.ApiResponse;

import org.json.JSONObject;

/**
 * The charge answer: the order number the server made, under "data".
 */
public class ChargeResult extends ApiResponse {
    public String orderNo;

    public void parseJson(JSONObject json) {
        fromJson(json);
    }

    @Override
    public String getRespKey() {
        return "data";
    }

    @Override
    protected void read(JSONObject body) {
        orderNo = body.optString("orderNo");
    }
}
