/*
 * Assembles JSON bodies for the pay calls from AdIdReporter's shared keys plus the fields of each
 * part object passed in. Like AdIdReporter, the singleton keeps only the context from the latest
 * getInstance call.
 */
package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.core.bean.RoleInfoRequest;
import com.cyvalio.sdk.core.pay.ChargeOrderRequest;
import com.cyvalio.sdk.core.pay.ChargeRequest;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayInfo;
import com.cyvalio.sdk.core.pay.PayListRequest;
import com.cyvalio.sdk.core.user.ActivityRequest;

import org.json.JSONObject;

/**
 * Builds the bodies of the pay calls: the common fields and the values of the charge, role,
 * activity and payment parts.
 */
public class PayParamsBuilder {
    private static PayParamsBuilder instance;
    private Context context;

    public static synchronized PayParamsBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new PayParamsBuilder();
        }
        // Overwritten on each call; the next build uses this context.
        instance.context = context;
        return instance;
    }

    /**
     * Parts are copied in argument order, so when two parts declare a field of the same name, the
     * later part's value wins, and a null part is skipped. buildChargeParams(charge, null) thus
     * sends the common keys and the charge fields only.
     */
    private JSONObject with(Object... parts) {
        return AdIdReporter.fields(AdIdReporter.common(context), parts);
    }

    /**
     * Role fields come last here and win over pay-list or charge fields of the same name.
     */
    public JSONObject buildPayListParams(PayListRequest payList, ChargeRequest charge, RoleInfoRequest role) {
        return with(payList, charge, role);
    }

    public JSONObject buildChargeParams(ChargeRequest charge, RoleInfoRequest role) {
        return with(charge, role);
    }

    public JSONObject buildChargeWithActivityParams(ChargeRequest charge, RoleInfoRequest role, ActivityRequest activity) {
        return with(charge, role, activity);
    }

    public JSONObject buildSimpleChargeParams(ChargeRequest charge, ChargeOrderRequest order) {
        return with(charge, order);
    }

    public JSONObject buildChargeResultParams(ChargeRequest charge, ChargeReturnRequest chargeReturn, PayInfo payInfo) {
        return with(charge, chargeReturn, payInfo);
    }

    public JSONObject buildYysChargeParams(ChargeRequest charge, PayInfo payInfo) {
        return with(charge, payInfo);
    }

    public JSONObject buildWeixinChargeParams(ChargeRequest charge, RoleInfoRequest role, ActivityRequest activity) {
        return with(charge, role, activity);
    }
}
