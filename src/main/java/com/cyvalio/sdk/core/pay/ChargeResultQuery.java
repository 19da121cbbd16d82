package com.cyvalio.sdk.core.pay;

import com.cyvalio.sdk.core.result.ApiResponse;

import org.json.JSONObject;

/**
 * Asks for the state of an order, and holds the answer: status 1 when it is paid, else 0.
 */
public class ChargeResultQuery extends ApiResponse {
    public String orderNo;
    public int status;

    public ChargeResultQuery() {
    }

    public ChargeResultQuery(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    protected void read(JSONObject body) {
        orderNo = body.optString("orderNo");
        status = body.optInt("status");
    }
}
