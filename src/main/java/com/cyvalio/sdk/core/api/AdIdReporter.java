/*
 * Assembles JSON request bodies for the account, gift, notice and event calls. common() starts
 * each body with eight shared keys read from AppInfo, AccountUtil, GlobalState and OaIdSdk.
 * fields() then copies a request object's own fields in by reflection, and put() adds named values
 * last, so a later key replaces an earlier one of the same name. The singleton keeps only the
 * context from the latest getInstance call, and every builder reads through it. report() instead
 * uploads the Google advertising id on a new thread.
 */
package com.cyvalio.sdk.core.api;

import android.app.Application;
import android.content.Context;

import com.cyvalio.plug.util.oaid.OaIdSdk;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.core.appinfo.AppInfo;
import com.cyvalio.sdk.core.bean.LoginSessionInfo;
import com.cyvalio.sdk.core.bean.RoleInfoRequest;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.model.JsonEntity;
import com.cyvalio.sdk.core.pay.ChargeResultQuery;
import com.cyvalio.sdk.core.request.ConfigRequest;
import com.cyvalio.sdk.core.request.GameQuitRequest;
import com.cyvalio.sdk.core.request.OnlineTimeRequest;
import com.cyvalio.sdk.core.request.UploadEventRequest;
import com.cyvalio.sdk.core.request.UserLoginRequest;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.core.type.VerifyCodeInfo;
import com.cyvalio.sdk.core.user.ActivityGiftBagReceiveRequest;
import com.cyvalio.sdk.core.user.ActivityRequest;
import com.cyvalio.sdk.core.user.ExchangeCodeRequest;
import com.cyvalio.sdk.core.user.GiftBagExchangeRequest;
import com.cyvalio.sdk.core.user.GiftBagItemReceiveRequest;
import com.cyvalio.sdk.core.user.NoticeListRequest;
import com.cyvalio.sdk.core.user.ThirdAuthRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds the bodies of the account and activity calls: the common fields (app, channel, device,
 * SDK version, the logged-in user and token, the Google advertising id and the OAID) and the
 * request's own values. report() sends the Google advertising id.
 */
public class AdIdReporter {
    private static AdIdReporter instance;
    /**
     * Replaced on every getInstance call; builder calls made later use whichever context was
     * passed last.
     */
    private Context context;

    public static synchronized AdIdReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdIdReporter();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Sends the Google advertising id (GlobalState.googleAdId) to the server off the UI thread.
     */
    public static void report(final Application application) {
        // A new thread per call keeps the network upload off the caller's thread, which may be the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // googleAdId is read when the thread runs, not when report is called, so a value
                // set in between is the one sent.
                ServerApi.getInstance(application).doUploadEvent(new UploadEventRequest("google_ad_id", GlobalState.googleAdId));
            }
        }).start();
    }

    /**
     * Builds a fresh object on each call. Android's JSONObject.put drops a key whose value is
     * null, so an OAID that is not yet known, or a missing user id, is left out of the body rather
     * than sent as null.
     */
    static JSONObject common(Context context) {
        return put(new JSONObject(), "appId", AppInfo.appId, "channelId", AppInfo.channelId,
                "deviceId", AccountUtil.getDeviceId(context), "sdkVersion", AppInfo.sdkVersion,
                "userId", AccountUtil.getUserId(context), "token", AccountUtil.getToken(context),
                "googleAdId", GlobalState.googleAdId, "oaid", OaIdSdk.getInstance().getOaid());
    }

    /**
     * Puts the pairs of keys and values into json; a JsonEntity value goes in as its JSON.
     */
    static JSONObject put(JSONObject json, Object... pairs) {
        // One try wraps the whole loop, so a JSONException stops at the failing pair: earlier
        // pairs stay, later ones are left out, and the partly filled object is still returned.
        try {
            // Steps over key, value pairs; an odd last key has no value and is skipped. With five
            // arguments, i takes 0 and 2, then stops because 5 < 5 fails.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                Object value = pairs[i + 1];
                // Each key must be a String, or the cast throws a ClassCastException, which this
                // method does not catch.
                json.put((String) pairs[i], value instanceof JsonEntity ? ((JsonEntity) value).toJson() : value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Puts each request's own fields into json under their names.
     */
    static JSONObject fields(JSONObject json, Object... requests) {
        for (Object request : requests) {
            // A null request adds nothing, so an optional part may be passed as null.
            if (request == null) {
                continue;
            }
            // getDeclaredFields lists only the runtime class's own fields, so fields inherited
            // from a superclass are not sent.
            for (Field field : request.getClass().getDeclaredFields()) {
                // Static constants and synthetic fields, such as the hidden outer reference of an
                // inner class, are not request values.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // Needed to read private fields.
                    field.setAccessible(true);
                    // A field holding null removes any key of that name already there, including a
                    // common one such as token.
                    put(json, field.getName(), field.get(request));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    private JSONObject common() {
        return common(context);
    }

    public JSONObject buildVerifyCodeParams(String account, String remark, VerifyCodeInfo info, LoginTypeEnum type, LoginSessionInfo session) {
        // The verify-code fields go in before account, remark and loginType, so those three win on
        // a clash. loginType is the enum's code (GOOGLE gives 1), and a null type leaves the key
        // out.
        return put(fields(common(), info), "account", account, "remark", remark, "loginType", type == null ? null : type.getValue());
    }

    public JSONObject buildUserLoginParams(UserLoginRequest request, DeviceInfo deviceInfo, LoginSessionInfo session) {
        return put(fields(common(), request), "deviceInfo", deviceInfo);
    }

    public JSONObject buildRegisterParams(String account, String password, String inviteCode, LoginSessionInfo session) {
        return put(common(), "account", account, "password", password, "inviteCode", inviteCode);
    }

    public JSONObject buildThirdAuthParams(ThirdAuthRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildOneKeyGameParams(LoginSessionInfo session) {
        return common();
    }

    public JSONObject buildThirdInfoParams() {
        return common();
    }

    public JSONObject buildGameQuitParams(GameQuitRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildUploadEventParams(UploadEventRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildGeneratedAccountParams() {
        return common();
    }

    public JSONObject buildModifyPasswordParams(String account, String oldPassword, String newPassword) {
        return put(common(), "account", account, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public JSONObject buildDestroyAccountParams() {
        return common();
    }

    public JSONObject buildFindPasswordParams(String name, String newPassword, String smsCode, LoginTypeEnum type) {
        return put(common(), "account", name, "newPassword", newPassword, "smsCode", smsCode, "loginType", type == null ? null : type.getValue());
    }

    /**
     * optType 1 binds and 2 unbinds: the email account name (with its verify code in smsCode), or
     * the third-party account in deviceInfo.
     */
    public JSONObject buildBindPhoneParams(String name, String password, String smsCode, int optType, int optCode, DeviceInfo deviceInfo) {
        // optType and optCode are boxed ints and are always sent; deviceInfo goes in as its JSON
        // when it is a JsonEntity.
        return put(common(), "name", name, "password", password, "smsCode", smsCode, "optType", optType, "optCode", optCode, "deviceInfo", deviceInfo);
    }

    public JSONObject buildGiftBagExchangeParams(GiftBagExchangeRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildGiftBagReceiveParams(ActivityGiftBagReceiveRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildGiftBagItemReceiveParams(GiftBagItemReceiveRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildGiftBagBalanceParams() {
        return common();
    }

    public JSONObject buildExchangeCodeParams(ExchangeCodeRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildCustomerServiceParams() {
        return common();
    }

    public JSONObject buildActivityCouponParams(ActivityRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildNoticeListParams(NoticeListRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildGiftBagCenterParams() {
        return common();
    }

    public JSONObject buildActivityGiftBagListParams() {
        return common();
    }

    public JSONObject buildRealNameAuthParams(String name, String idCard) {
        return put(common(), "realName", name, "idCard", idCard);
    }

    public JSONObject buildGameLoginParams(ConfigRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildOnlineTimeParams(OnlineTimeRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildRoleInfoParams(RoleInfoRequest request) {
        return fields(common(), request);
    }

    public JSONObject buildChargeQueryParams(ChargeResultQuery query) {
        return fields(common(), query);
    }
}
