/*
 * pay builds a ChargeRequest from the game's order and asks the server for an order number in the
 * background. startPay then hands that number, with the user id and product id, to the Google
 * ThirdSdk. A Play success leads to returnResult, the EventDispatcher pay event and the listener's
 * onSuccess, in that order; failure and cancel go to onFailed. SdkCore also calls returnResult
 * after a login to replay earlier purchases, which is why it accepts a null order.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.enums.PaymentIdEnum;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.basecommon.sub.entity.SubResult;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.bean.RoleInfoRequest;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.loader.SdkProxy;
import com.cyvalio.sdk.core.loader.SdkRegistry;
import com.cyvalio.sdk.core.net.JsonUtil;
import com.cyvalio.sdk.core.pay.ChargeRequest;
import com.cyvalio.sdk.core.pay.ChargeResult;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayInfo;
import com.cyvalio.sdk.core.util.AsyncCallback;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.PayResultListener;

import org.json.JSONObject;

/**
 * One purchase: the order is made on the server, paid through the Google sub-SDK, and a paid
 * purchase is returned to the server and reported to the app-log channels.
 */
public class PayManager {

    private static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * The Google sub-SDK's ThirdSdk, or null when it is not in the build.
     */
    public static ThirdSdk googleSdk() {
        SdkProxy proxy = SdkRegistry.getInstance().getSdk(LoginTypeEnum.GOOGLE);
        // The cast throws ClassCastException if the registered proxy's sdkInstance is not a
        // ThirdSdk.
        return proxy == null ? null : (ThirdSdk) proxy.sdkInstance;
    }

    public void pay(final Activity activity, final OrderInfo order, final RoleInfo role, final PaymentIdEnum paymentId,
                    final PayResultListener lis) {
        // Built on the calling thread before the task starts, so the background step only reads
        // this request and the role.
        final ChargeRequest charge = chargeRequest(order);
        new AsyncCallback<String>() {
            @Override
            public String doInBackground() {
                RoleInfoRequest roleRequest = new RoleInfoRequest(role.getServerID(), role.getServerName(),
                        role.getGameRoleName(), role.getGameRoleID(), role.getGameRoleLevel(), role.getVipLevel(),
                        AccountUtil.getToken(activity), role.getRolePower());
                // Returns the raw answer text, which is parsed later in onResult.
                return ServerApi.getInstance(activity).getChargeOrderNo(charge, roleRequest);
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(String answer) {
                ChargeResult charge = (ChargeResult) JsonUtil.fromJson(ChargeResult.class, answer);
                ThirdSdk sdk = googleSdk();
                // The purchase ends before Play starts if the answer did not parse, the code is
                // non-zero, the order number is empty or the Google module is missing.
                if (charge == null || charge.code != 0 || charge.orderNo.isEmpty() || sdk == null) {
                    // A missing module takes priority and gives "Not Supported". Otherwise the
                    // server's message is used, or null when the answer did not parse.
                    lis.onFailed(sdk == null ? "Not Supported" : charge == null ? null : charge.message);
                    return;
                }
                startPay(activity, sdk, charge.orderNo, order, role, paymentId, lis);
            }
        }.execute();
    }

    private void startPay(final Activity activity, ThirdSdk sdk, final String orderNo, final OrderInfo order,
                          final RoleInfo role, final PaymentIdEnum paymentId, final PayResultListener lis) {
        // Extra data for the sub-SDK, sent as a JSON string. If a put fails, the error is only
        // printed and whatever was put before it is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", AccountUtil.getUserId(activity));
            params.put("productId", order.getGoodsID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sdk.pay(activity, orderNo, params.toString(), new SubPayResultListener() {
            @Override
            public void onSuccess(SubResult result) {
                // returnResult only starts a background task, so the event and the listener run
                // without waiting for the server to accept the purchase.
                returnResult(activity, orderNo, order, paymentId, result);
                EventDispatcher.getInstance().pay(AccountUtil.getUserId(activity), AccountUtil.getAccount(activity),
                        role.getServerID(), role.getGameRoleID(), orderNo, order.getGoodsID(), order.getGoodsName(),
                        order.getCount(), order.getAmount(), "USD", paymentId == null ? 0 : paymentId.ordinal());
                lis.onSuccess(orderNo);
            }

            @Override
            public void onFailed(SubResult result) {
                // Joins code and message with a space, so code 7 with message "x" gives "7 x".
                lis.onFailed(result.getResultCode() + " " + result.getResultMsg());
            }

            @Override
            public void onCancele(String message) {
                lis.onFailed(message);
            }
        });
    }

    /**
     * Sends a paid purchase (its Play purchase data in the result's desc) back to the server off
     * the UI thread. order is null for purchases replayed after a login.
     */
    public void returnResult(final Activity activity, final String orderNo, OrderInfo order, PaymentIdEnum paymentId,
                             final SubResult result) {
        // Without an order, as for replayed purchases, the server gets an empty ChargeRequest.
        final ChargeRequest charge = order == null ? new ChargeRequest() : chargeRequest(order);
        // A null payment id falls back to PaymentIdEnum.GOOGLE.
        final PayInfo payInfo = new PayInfo(paymentId == null ? PaymentIdEnum.GOOGLE : paymentId);
        new AsyncCallback<String>() {
            @Override
            public String doInBackground() {
                return ServerApi.getInstance(activity).returnChargeResult(charge,
                        new ChargeReturnRequest(orderNo, result.getResultCode(), result.getDesc()), payInfo);
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(String answer) {
            }
        }.execute();
    }

    private static ChargeRequest chargeRequest(OrderInfo order) {
        // Copies the six order fields; the role and the account are sent separately.
        ChargeRequest charge = new ChargeRequest();
        charge.setCallBackInfo(order.getCallBackInfo());
        charge.setGoodsId(order.getGoodsID());
        charge.setGoodsName(order.getGoodsName());
        charge.setCpOrderId(order.getCpOrderID());
        charge.setCount(order.getCount());
        charge.setAmount(order.getAmount());
        return charge;
    }
}
