/*
 * Sends the SDK's account, gift-bag, notice, role and payment requests to the server over HTTP
 * POST and turns the replies into result objects. Each method first has a parameter builder make
 * the JSON body: AdIdReporter for the account and game calls, PayParamsBuilder for the payment
 * calls. It then logs the body, looks up the target URL in ApiEndpoint, posts through HttpClient
 * and either parses the reply with JsonUtil or hands back the raw string. All builders and the
 * HTTP client are reached through the one static application context held here. A missing reply
 * usually comes back to the caller as null rather than as an exception.
 */
package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.basecommon.common.utils.Logger;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.core.config.url.ApiEndpoint;
import com.cyvalio.sdk.core.response.BindResponse;
import com.cyvalio.sdk.core.response.ExchangeCodeResult;
import com.cyvalio.sdk.core.response.GiftBagReceiveResult;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.bean.BindResult;
import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.bean.GameLoginResult;
import com.cyvalio.sdk.core.bean.LoginSessionInfo;
import com.cyvalio.sdk.core.bean.ResponseWrapper;
import com.cyvalio.sdk.core.bean.RoleInfoRequest;
import com.cyvalio.sdk.core.enums.ChannelEnum;
import com.cyvalio.sdk.core.type.VerifyCodeInfo;
import com.cyvalio.sdk.core.pay.ChargeOrderRequest;
import com.cyvalio.sdk.core.pay.ChargeRequest;
import com.cyvalio.sdk.core.pay.ChargeResult;
import com.cyvalio.sdk.core.pay.ChargeResultQuery;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayInfo;
import com.cyvalio.sdk.core.pay.PayListRequest;
import com.cyvalio.sdk.core.net.HttpClient;
import com.cyvalio.sdk.core.net.JsonUtil;
import com.cyvalio.sdk.core.weixin.WeixinChargeResult;
import com.cyvalio.sdk.core.user.ActivityCouponListResult;
import com.cyvalio.sdk.core.user.ActivityGiftBagListResult;
import com.cyvalio.sdk.core.user.ActivityGiftBagReceiveRequest;
import com.cyvalio.sdk.core.user.ActivityRequest;
import com.cyvalio.sdk.core.user.CustomerServiceListResult;
import com.cyvalio.sdk.core.user.ExchangeCodeRequest;
import com.cyvalio.sdk.core.user.GiftBagBalanceResult;
import com.cyvalio.sdk.core.user.GiftBagCenterResult;
import com.cyvalio.sdk.core.user.GiftBagExchangeRequest;
import com.cyvalio.sdk.core.user.GiftBagItemReceiveRequest;
import com.cyvalio.sdk.core.user.NoticeListRequest;
import com.cyvalio.sdk.core.user.NoticeListResult;
import com.cyvalio.sdk.core.user.ThirdAuthRequest;
import com.cyvalio.sdk.core.user.ThirdAuthResult;
import com.cyvalio.sdk.core.user.ThirdUserInfoResp;
import com.cyvalio.sdk.core.request.ConfigRequest;
import com.cyvalio.sdk.core.request.GameQuitRequest;
import com.cyvalio.sdk.core.request.OnlineTimeRequest;
import com.cyvalio.sdk.core.request.UploadEventRequest;
import com.cyvalio.sdk.core.request.UploadEventResult;
import com.cyvalio.sdk.core.request.UserLoginRequest;
import com.cyvalio.sdk.core.result.ApiResponse;
import com.cyvalio.sdk.core.result.FindPasswordResult;
import com.cyvalio.sdk.core.result.GeneratedAccountResult;
import com.cyvalio.sdk.core.result.ModifyPasswordResult;
import com.cyvalio.sdk.core.result.OneKeyGameResult;
import com.cyvalio.sdk.core.result.OnlineTimeResult;
import com.cyvalio.sdk.core.result.RealNameAuthResult;
import com.cyvalio.sdk.core.result.UserLoginResult;
import com.cyvalio.sdk.core.result.UserRegisterResult;
import com.cyvalio.sdk.core.result.VerifyCodeResult;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no per-request state, so one object serves every call. Calls that block on the network can
 * share it, and the only shared data is the two static fields below.
 */
public class ServerApi {
    /**
     * Cached object handed out by getInstance. It is public and static, so other code can read or
     * replace it directly.
     */
    public static ServerApi instance;
    /**
     * Static context passed to every AdIdReporter, PayParamsBuilder and HttpClient getInstance
     * call in this class. All objects of this class share this one field.
     */
    public static Context appContext;

    /**
     * Writes the shared static context even though it goes through this. Building a second object
     * therefore also changes the context that the cached instance uses for all later requests.
     */
    public ServerApi(Context context) {
        this.appContext = context;
    }

    /**
     * Builds a new object only when none is cached or the stored context is null. Example: a first
     * call with context A creates the object and keeps A, and a later call with context B returns
     * that same object still bound to A. If the first call passed null, appContext stays null, so
     * the next call builds again. The method is synchronized, so two threads cannot both build at
     * once.
     */
    public static synchronized ServerApi getInstance(Context context) {
        if (instance == null || appContext == null) {
            instance = new ServerApi(context);
        }
        return instance;
    }

    /**
     * 功 能  : doVerifyCode 获取验证码
     */
    public VerifyCodeResult doVerifyCode(String account, String remark, VerifyCodeInfo verifyCodeInfo, LoginTypeEnum type, LoginSessionInfo loginSessionInfo) {
        // The builder sets the field names and extra device fields in the body. This method only
        // forwards the account, the remark, the code info, the login type and the session info.
        JSONObject json = AdIdReporter.getInstance(appContext).buildVerifyCodeParams(account, remark, verifyCodeInfo, type, loginSessionInfo);

        Logger.print_red("doVerifyCode() - Request_Jason", json.toString());

        // Resolves the endpoint when the call runs, so the URL comes from whatever ApiEndpoint
        // returns at that moment.
        String request_url = ApiEndpoint.GET_VERIFY_CODE.getUrl();
        Logger.print_red("doVerifyCode() - Request_Url", request_url);

        // post returns the response body as a string. This method reads null as no usable reply.
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        // Returns null without parsing when there is no reply. Callers must therefore null-check
        // the result before reading any field.
        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doVerifyCode() - Response_Jason_String", jsonString);

        // Maps the JSON text onto a VerifyCodeResult. Fields the class does not declare are left
        // to JsonUtil.
        return (VerifyCodeResult) JsonUtil.fromJson(VerifyCodeResult.class, jsonString);
    }

    /**
     * 功 能  : doUserLogin
     */
    public UserLoginResult doUserLogin(UserLoginRequest userLoginRequest, DeviceInfo deviceInfo, LoginSessionInfo loginSessionInfo) {
        // Login passes the request, the device details and the session info straight to the
        // builder. Which credentials end up in the body depends on the builder, not on this
        // method.
        JSONObject json = AdIdReporter.getInstance(appContext).buildUserLoginParams(userLoginRequest, deviceInfo, loginSessionInfo);

        Logger.print_red("doUserLogin() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.USER_LOGIN.getUrl();
        Logger.print_red("doUserLogin() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        // No reply gives null, the same as in the verify-code call, so the caller cannot tell a
        // network failure from any other missing reply.
        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doUserLogin() - Response_Jason_String", jsonString);

        return (UserLoginResult) JsonUtil.fromJson(UserLoginResult.class, jsonString);
    }

    /**
     * 功 能  : doUserRegister
     */
    public UserRegisterResult doUserRegister(String account, String password, String inviteCode, LoginSessionInfo loginSessionInfo) {
        // The invite code is forwarded as given. This method does not check whether it is empty.
        JSONObject json = AdIdReporter.getInstance(appContext).buildRegisterParams(account, password, inviteCode, loginSessionInfo);

        Logger.print_red("doUserRegister() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.USER_REGISTER.getUrl();
        Logger.print_red("doUserRegister() - Request_Url", request_url);

        // The reply is logged and handed to the parser directly after the post, with no null
        // branch between them.
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        Logger.print_red("doUserRegister() - Response_Jason_String", jsonString);

        return (UserRegisterResult) JsonUtil.fromJson(UserRegisterResult.class, jsonString);
    }

    /**
     * 功 能  : 第三方登录
     */
    public ThirdAuthResult thirdAuth(ThirdAuthRequest thirdAuthRequest) {
        // The third-party request object is passed to the builder whole. No fields are read from
        // it here.
        JSONObject json = AdIdReporter.getInstance(appContext).buildThirdAuthParams(thirdAuthRequest);

        Logger.print_red("thirdAuth() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_THIRD_AUTH.getUrl();
        Logger.print_red("thirdAuth() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("thirdAuth() - Response_Jason_String", jsonString);

        return (ThirdAuthResult) JsonUtil.fromJson(ThirdAuthResult.class, jsonString);
    }

    /**
     * 功 能  : 一键登录
     */
    public OneKeyGameResult doOneKeyGame(LoginSessionInfo loginSessionInfo) {
        // One-key login needs only the session info. Any account details the server uses must come
        // from that object or from what the builder gathers itself.
        JSONObject json = AdIdReporter.getInstance(appContext).buildOneKeyGameParams(loginSessionInfo);

        Logger.print_red("doOneKeyGame() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.ONE_KEY_GAME.getUrl();
        Logger.print_red("doOneKeyGame() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doOneKeyGame() - Response_Jason_String", jsonString);

        return (OneKeyGameResult) JsonUtil.fromJson(OneKeyGameResult.class, jsonString);
    }

    /**
     * 功 能  : 第三方用户信息
     */
    public ThirdUserInfoResp getThirdInfo() {
        // Takes no arguments, so the body is only what the builder collects on its own.
        JSONObject json = AdIdReporter.getInstance(appContext).buildThirdInfoParams();

        Logger.print_red("getThirdInfo() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_THIRD_INFO.getUrl();
        Logger.print_red("getThirdInfo() - Request_Url", request_url);

        // The reply body is parsed into ThirdUserInfoResp. Null comes back when there is no reply.
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("getThirdInfo() - Response_Jason_String", jsonString);

        return (ThirdUserInfoResp) JsonUtil.fromJson(ThirdUserInfoResp.class, jsonString);
    }

    /**
     * 功 能  : doGameQuit
     */
    public ApiResponse doGameQuit(GameQuitRequest gameQuitRequest) {
        // The quit report is built from the caller's GameQuitRequest. Like the other calls, it
        // goes through the shared context.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGameQuitParams(gameQuitRequest);
        Logger.print_red("doGameQuit() - Request_Jason", json.toString());
        String request_url = ApiEndpoint.GAME_QUIT.getUrl();
        Logger.print_red("doGameQuit() - Request_Url", request_url);
        // The only call here that uses postForResponse. It receives a ResponseWrapper instead of a
        // bare string, so null here means that no wrapper came back at all.
        ResponseWrapper responseWrapper = HttpClient.getInstance(appContext).postForResponse(request_url, json.toString());
        if (responseWrapper == null) {
            return null;
        }
        // Only the body is taken from the wrapper and parsed. Any other data the wrapper holds is
        // not read by this method.
        String jsonString = responseWrapper.getBody();
        Logger.print_red("doGameQuit() - Response_Jason_String", jsonString);
        return (ApiResponse) JsonUtil.fromJson(ApiResponse.class, jsonString);
    }

    /**
     * 功 能  : doUploadEvent
     */
    public UploadEventResult doUploadEvent(UploadEventRequest uploadEventRequest) {
        // Event data comes wholly from the caller's UploadEventRequest. The reply is parsed into
        // UploadEventResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildUploadEventParams(uploadEventRequest);

        Logger.print_red("doUploadEvent() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.UPLOAD_EVENT.getUrl();
        Logger.print_red("doUploadEvent() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        // The log label names the login call, so log lines from this method appear under that
        // name.
        Logger.print_red("doUserLogin() - Response_Jason_String", jsonString);

        return (UploadEventResult) JsonUtil.fromJson(UploadEventResult.class, jsonString);
    }

    /**
     * 功 能  : doGeneratedAccount
     */
    public GeneratedAccountResult doGeneratedAccount() {
        // Asks the server for a new account with no input from the caller. The body holds only
        // what the builder supplies.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGeneratedAccountParams();

        Logger.print_red("doGeneratedAccount() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.GET_GENERATED_ACCOUNT.getUrl();
        Logger.print_red("doGeneratedAccount() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doGeneratedAccount() - Response_Jason_String", jsonString);

        return (GeneratedAccountResult) JsonUtil.fromJson(GeneratedAccountResult.class, jsonString);
    }

    /**
     * 功 能  : doModifyPassword
     */
    public ModifyPasswordResult doModifyPassword(String account, String oldPassword, String newPassword) {
        // The account and both passwords are passed to the builder as given. Any hashing or
        // encoding happens there, not here.
        JSONObject json = AdIdReporter.getInstance(appContext).buildModifyPasswordParams(account, oldPassword, newPassword);

        Logger.print_red("doModifyPassword() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.MODIFY_PASSWORD.getUrl();
        Logger.print_red("doModifyPassword() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doModifyPassword() - Response_Jason_String", jsonString);

        return (ModifyPasswordResult) JsonUtil.fromJson(ModifyPasswordResult.class, jsonString);
    }

    /**
     * 功 能  : doDestroyAccount 注销账号
     */
    public BindResult doDestroyAccount() {
        // Account deletion takes no arguments. The builder must know which account is current when
        // this runs.
        JSONObject json = AdIdReporter.getInstance(appContext).buildDestroyAccountParams();

        Logger.print_red("doDestroyAccount() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.DESTROY_ACCOUNT.getUrl();
        Logger.print_red("doDestroyAccount() - Request_Url", request_url);

        // The reply is parsed into BindResult. That result type is also returned by
        // giftBagExchange, giftBagItemReceive and submitGameRoleInfo.
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doDestroyAccount() - Response_Jason_String", jsonString);

        return (BindResult) JsonUtil.fromJson(BindResult.class, jsonString);
    }

    /**
     * 功 能  : doFindPassword
     */
    public FindPasswordResult doFindPassword(String name, String newPassword, String smsCode, LoginTypeEnum loginTypeEnum) {
        // Password recovery forwards the name, the new password, the SMS code and the login type.
        // The login type lets the builder vary the body.
        JSONObject json = AdIdReporter.getInstance(appContext).buildFindPasswordParams(name, newPassword, smsCode, loginTypeEnum);

        Logger.print_red("doFindPassword() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.FIND_PASSWORD.getUrl();
        Logger.print_red("doFindPassword() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doFindPassword() - Response_Jason_String", jsonString);

        return (FindPasswordResult) JsonUtil.fromJson(FindPasswordResult.class, jsonString);
    }

    /**
     * 功 能  : doBindUnbindPhone
     */
    public BindResponse doBindUnbindPhone(String name, String password, String smsCode, int optType, int optCode, DeviceInfo deviceInfo) {
        // Binding and unbinding share one endpoint. optType and optCode are forwarded unchanged,
        // so the caller's values alone select the operation.
        JSONObject json = AdIdReporter.getInstance(appContext).buildBindPhoneParams(name, password, smsCode, optType, optCode, deviceInfo);

        Logger.print_red("doBindUnbindPhone() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.BIND_UNBIND_PHONE.getUrl();
        Logger.print_red("doBindUnbindPhone() - Request_Url", request_url);

        // The device details given by the caller go into the same body. Null is returned when
        // there is no reply.
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doBindUnbindPhone() - Response_Jason_String", jsonString);

        return (BindResponse) JsonUtil.fromJson(BindResponse.class, jsonString);
    }

    /**
     * 功 能  : giftBagExchange
     */
    public BindResult giftBagExchange(GiftBagExchangeRequest giftBagExchangeRequest) {
        // The exchange request is forwarded whole. The outcome is parsed into the shared
        // BindResult type.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGiftBagExchangeParams(giftBagExchangeRequest);

        Logger.print_red("giftBagExchange() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_GIFT_BAG_EXCHANGE.getUrl();
        Logger.print_red("giftBagExchange() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("giftBagExchange() - Response_Jason_String", jsonString);

        return (BindResult) JsonUtil.fromJson(BindResult.class, jsonString);
    }

    /**
     * 功 能  : doActivityGiftBagReceive
     */
    public GiftBagReceiveResult doActivityGiftBagReceive(ActivityGiftBagReceiveRequest activityGiftBagReceiveRequest) {
        // Claiming an activity gift bag gets its own result type, GiftBagReceiveResult, unlike the
        // single-item claim below, which reuses BindResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGiftBagReceiveParams(activityGiftBagReceiveRequest);

        Logger.print_red("doActivityGiftBagReceive() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_ACTIVITY_GIFT_BAG_RECEIVE.getUrl();
        Logger.print_red("doActivityGiftBagReceive() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doActivityGiftBagReceive() - Response_Jason_String", jsonString);

        return (GiftBagReceiveResult) JsonUtil.fromJson(GiftBagReceiveResult.class, jsonString);
    }

    /**
     * 功 能  : giftBagItemReceive
     */
    public BindResult giftBagItemReceive(GiftBagItemReceiveRequest giftBagItemReceiveRequest) {
        // The single-item claim is posted to its own endpoint and parsed into BindResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGiftBagItemReceiveParams(giftBagItemReceiveRequest);

        Logger.print_red("giftBagItemReceive() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_GIFT_BAG_ITEM_RECEIVE.getUrl();
        Logger.print_red("giftBagItemReceive() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("giftBagItemReceive() - Response_Jason_String", jsonString);

        return (BindResult) JsonUtil.fromJson(BindResult.class, jsonString);
    }

    /**
     * 功 能  : giftBagBalance
     */
    public GiftBagBalanceResult getGiftBagBalance() {
        // The balance query takes no arguments, so the current user must be known to the builder.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGiftBagBalanceParams();

        Logger.print_red("getGiftBagBalance() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_GIFT_BAG_BALANCE.getUrl();
        Logger.print_red("getGiftBagBalance() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("getGiftBagBalance() - Response_Jason_String", jsonString);

        return (GiftBagBalanceResult) JsonUtil.fromJson(GiftBagBalanceResult.class, jsonString);
    }

    /**
     * 功 能  : exchangeCode
     */
    public ExchangeCodeResult doExchangeCode(ExchangeCodeRequest exchangeCodeRequest) {
        // The exchange-code request is forwarded as given, and the reply is parsed into
        // ExchangeCodeResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildExchangeCodeParams(exchangeCodeRequest);

        Logger.print_red("doExchangeCode() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_EXCHANGE_CODE.getUrl();
        Logger.print_red("doExchangeCode() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doExchangeCode() - Response_Jason_String", jsonString);

        return (ExchangeCodeResult) JsonUtil.fromJson(ExchangeCodeResult.class, jsonString);
    }

    /**
     * 功 能  : getCustomerServiceList
     */
    public CustomerServiceListResult getCustomerServiceList() {
        // The customer-service list is fetched with a body built only from builder state.
        JSONObject json =  AdIdReporter.getInstance(appContext).buildCustomerServiceParams();

        Logger.print_red("getCustomerServiceList() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_CUSTOMER_SERVICE.getUrl();
        Logger.print_red("getCustomerServiceList() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("getCustomerServiceList() - Response_Jason_String", jsonString);

        return (CustomerServiceListResult) JsonUtil.fromJson(CustomerServiceListResult.class, jsonString);
    }

    /**
     * 功 能  : getActivityCouponList
     */
    public ActivityCouponListResult getActivityCouponList(ActivityRequest activityRequest) {
        // The activity request decides which coupons are asked for. The reply is parsed into
        // ActivityCouponListResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildActivityCouponParams(activityRequest);

        Logger.print_red("getActivityCouponList() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_ACTIVITY_COUPON.getUrl();
        Logger.print_red("getActivityCouponList() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("getActivityCouponList() - Response_Jason_String", jsonString);

        return (ActivityCouponListResult) JsonUtil.fromJson(ActivityCouponListResult.class, jsonString);
    }

    /**
     * 功 能  : getNoticeList
     */
    public NoticeListResult getNoticeList(NoticeListRequest noticeListRequest) {
        // Paging or filter values, if any, come from the NoticeListRequest. This method adds none.
        JSONObject json = AdIdReporter.getInstance(appContext).buildNoticeListParams(noticeListRequest);

        Logger.print_red("getNoticeList() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_NOTICE.getUrl();
        Logger.print_red("getNoticeList() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("getNoticeList() - Response_Jason_String", jsonString);

        return (NoticeListResult) JsonUtil.fromJson(NoticeListResult.class, jsonString);
    }

    /**
     * 功 能  : giftBagCenter
     */
    public GiftBagCenterResult getGiftBagCenter() {
        // The log labels use the name giftBagCenter while the method is getGiftBagCenter, so
        // search the logs by the shorter name.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGiftBagCenterParams();

        Logger.print_red("giftBagCenter() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_GIFT_BAG_CENTER.getUrl();
        Logger.print_red("giftBagCenter() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("giftBagCenter() - Response_Jason_String", jsonString);

        return (GiftBagCenterResult) JsonUtil.fromJson(GiftBagCenterResult.class, jsonString);
    }

    /**
     * 功 能  : getActivityGiftBagList
     */
    public ActivityGiftBagListResult getActivityGiftBagList() {
        // The activity gift-bag list takes no arguments. The reply is parsed into
        // ActivityGiftBagListResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildActivityGiftBagListParams();

        Logger.print_red("getActivityGiftBagList() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REQ_ACTIVITY_GIFT_BAG_LIST.getUrl();
        Logger.print_red("getActivityGiftBagList() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("getActivityGiftBagList() - Response_Jason_String", jsonString);

        return (ActivityGiftBagListResult) JsonUtil.fromJson(ActivityGiftBagListResult.class, jsonString);
    }

    /**
     * 功 能  : doRealNameAuth 实名认证
     */
    public RealNameAuthResult doRealNameAuth(String name, String idCard) {
        // The real name and the ID number are passed to the builder as given. This method does not
        // check them.
        JSONObject json = AdIdReporter.getInstance(appContext).buildRealNameAuthParams(name, idCard);

        Logger.print_red("doRealNameAuth() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.REAL_NAME_AUTH.getUrl();
        // The URL log line is labelled with the login call's name.
        Logger.print_red("doUserLogin() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doRealNameAuth() - Response_Jason_String", jsonString);

        return (RealNameAuthResult) JsonUtil.fromJson(RealNameAuthResult.class, jsonString);
    }

    /**
     * 功 能  : doGameLogin
     */
    public GameLoginResult doGameLogin(ConfigRequest configRequest) {
        // The game login body is built from a ConfigRequest rather than from user credentials. The
        // reply is parsed into GameLoginResult.
        JSONObject json = AdIdReporter.getInstance(appContext).buildGameLoginParams(configRequest);

        Logger.print_red("doGameLogin() - Request_Jason", json.toString());

        String request_url = ApiEndpoint.GAME_LOGIN.getUrl();
        Logger.print_red("doGameLogin() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("doGameLogin() - Response_Jason_String", jsonString);

        return (GameLoginResult) JsonUtil.fromJson(GameLoginResult.class, jsonString);
    }

    /**
     * 功 能  : upOnlineTime
     */
    public OnlineTimeResult upOnlineTime(OnlineTimeRequest onlineTimeRequest) {
        JSONObject json = AdIdReporter.getInstance(appContext).buildOnlineTimeParams(onlineTimeRequest);

        Logger.print_red("upOnlineTime() - Request_Jason", json.toString());

        // The only URL here resolved with getReportUrl instead of getUrl. Online-time reports may
        // therefore go to a different host or path than the other account calls.
        String request_url = ApiEndpoint.REQ_ONLINE_TIME.getReportUrl();
        Logger.print_red("upOnlineTime() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        // The response log line carries the login call's label.
        Logger.print_red("doUserLogin() - Response_Jason_String", jsonString);

        return (OnlineTimeResult) JsonUtil.fromJson(OnlineTimeResult.class, jsonString);
    }

    /**
     * 功 能  : submitGameRoleInfo
     */
    public BindResult submitGameRoleInfo(RoleInfo roleInfo, String signToken) {
        // Copies eight values into a RoleInfoRequest by position, with signToken between VIP level
        // and role power. The constructor takes them by position, so a change to its parameter
        // order must be matched here. roleInfo must not be null, because its getters are called
        // right away.
        RoleInfoRequest roleInfoRequest = new RoleInfoRequest(
                roleInfo.getServerID(),
                roleInfo.getServerName(),
                roleInfo.getGameRoleName(),
                roleInfo.getGameRoleID(),
                roleInfo.getGameRoleLevel(),
                roleInfo.getVipLevel(),
                signToken,
                roleInfo.getRolePower()
        );

        // Role data is posted through AdIdReporter like the account calls, even though
        // PayParamsBuilder later takes a RoleInfoRequest for payments.
        JSONObject json = AdIdReporter.getInstance(appContext).buildRoleInfoParams(roleInfoRequest);

        // These log labels carry no method name, unlike the other calls, so these lines are hard
        // to trace back to role submission.
        Logger.print_red("Request_Jason", json.toString());

        String request_url = ApiEndpoint.GAME_ROLE_INFO.getUrl();
        Logger.print_red("Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("Response_Jason_String", jsonString);

        return (BindResult) JsonUtil.fromJson(BindResult.class, jsonString);
    }

    /**
     * 功 能  : queryChargeResult 查询支付结果
     */
    public ChargeResultQuery queryChargeResult(ChargeResultQuery chargeResultQuery) {
        // The same type serves as both the query and the answer. The value returned is a new
        // object from the parser, not the argument passed in.
        JSONObject json = AdIdReporter.getInstance(appContext).buildChargeQueryParams(chargeResultQuery);

        Logger.print_red("queryChargeResult() - Request_Jason", json.toString());

        // The endpoint constant ends in an underscore, so keep that spelling when searching for
        // it.
        String request_url = ApiEndpoint.QUERY_CHARGE_RESULT_.getUrl();
        Logger.print_red("queryChargeResult() - Request_Url", request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());

        if (jsonString == null) {
            return null;
        }

        Logger.print_red("queryChargeResult() - Response_Jason_String", jsonString);

        return (ChargeResultQuery) JsonUtil.fromJson(ChargeResultQuery.class, jsonString);
    }

    /**
     * 功 能  : 获取支付列表
     */
    public String getPayList(PayListRequest payListRequest, OrderInfo roleOrderInfo, RoleInfoRequest roleInfoRequest) {
        // Builds the charge details from the caller's OrderInfo. roleOrderInfo must not be null,
        // because its getters are called without a check.
        ChargeRequest chargeRequest = new ChargeRequest();
        chargeRequest.setCallBackInfo(roleOrderInfo.getCallBackInfo());
        // The type is fixed at 0 for this request, and none of the order fields changes it.
        chargeRequest.setType(0);

        // The goods id, goods name, CP order id, count and amount are copied one to one from the
        // order.
        chargeRequest.setGoodsId(roleOrderInfo.getGoodsID());
        chargeRequest.setGoodsName(roleOrderInfo.getGoodsName());
        chargeRequest.setCpOrderId(roleOrderInfo.getCpOrderID());
        chargeRequest.setCount(roleOrderInfo.getCount());
        chargeRequest.setAmount(roleOrderInfo.getAmount());

        // Payment bodies come from PayParamsBuilder, which merges the list request, the charge
        // details and the role data.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildPayListParams(payListRequest, chargeRequest, roleInfoRequest);
        Logger.d("请求支付列表 Request_Jason：" + json.toString());
        // Starts from the domestic pay URL and switches to the overseas one for any channel other
        // than INLAND. Example: with channelType set to INLAND the GET_PAYLIST URL is kept, and
        // with any other value GET_PAYLIST_HW is used. channelType must be set before this runs,
        // or equals throws a NullPointerException.
        String request_url = ApiEndpoint.GET_PAYLIST.getPayUrl();
        if (!GlobalState.channelType.equals(ChannelEnum.INLAND)) {
            request_url = ApiEndpoint.GET_PAYLIST_HW.getPayUrl();
        }
        Logger.d("Request_Url:" + request_url);
        // No null check follows. The raw reply, possibly null, is returned as is, and the caller
        // does the parsing.
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        return jsonString;

    }

    /**
     * 功 能  : 非卡类获取订单号 非国内渠道使用海外地址
     */
    public String getChargeOrderNo(ChargeRequest chargeRequest, RoleInfoRequest roleInfoRequest) {
        // Builds the order-number request from the charge and role data. The reply is returned as
        // an unparsed string.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildChargeParams(chargeRequest, roleInfoRequest);
        Logger.d("非卡类获取订单号 Request_Jason：" + json.toString());
        String request_url = ApiEndpoint.GET_CHARGE.getPayUrl();
        // Uses the same channel rule as the pay list: any channel other than INLAND posts to
        // GET_CHARGE_HW. GlobalState.channelType must be set before this call.
        if (!GlobalState.channelType.equals(ChannelEnum.INLAND)) {
            request_url = ApiEndpoint.GET_CHARGE_HW.getPayUrl();
        }
        Logger.d("Request_Url：" + request_url);
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        return jsonString;
    }

    /**
     * 功 能  : 非卡类获取订单号 带活动参数，非国内渠道使用海外地址
     */
    public String getChargeOrderNoWithType(ChargeRequest chargeRequest, RoleInfoRequest roleInfoRequest, ActivityRequest activityRequest) {
        // Same as getChargeOrderNo, except that the activity request is merged into the body by
        // buildChargeWithActivityParams.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildChargeWithActivityParams(chargeRequest, roleInfoRequest, activityRequest);
        Logger.d("非卡类获取订单号 Request_Jason：" + json.toString());
        String request_url = ApiEndpoint.GET_CHARGE.getPayUrl();
        // The overseas address is chosen under the same INLAND test as the other order-number
        // call.
        if (!GlobalState.channelType.equals(ChannelEnum.INLAND)) {
            request_url = ApiEndpoint.GET_CHARGE_HW.getPayUrl();
        }
        Logger.d("Request_Url：" + request_url);
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        return jsonString;
    }

    /**
     * 功 能  : 非卡类获取订单号
     */
    public String getChargeOrderNoSimple(ChargeRequest chargeRequest, ChargeOrderRequest chargeOrderRequest) {
        // Takes a ChargeOrderRequest instead of role data and uses a simpler body builder.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildSimpleChargeParams(chargeRequest, chargeOrderRequest);
        Logger.d("非卡类获取订单号 Request_Jason：" + json.toString());
        // Always posts to the domestic GET_CHARGE URL. Unlike the two calls above, this one has no
        // channel switch.
        String request_url = ApiEndpoint.GET_CHARGE.getPayUrl();
        Logger.d("Request_Url：" + request_url);
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        return jsonString;
    }

    /**
     * 功 能  : 返回支付结果到服务器
     */
    public String returnChargeResult(ChargeRequest chargeRequest, ChargeReturnRequest chargeReturnRequest, PayInfo payInfo) {
        // Reports the client-side payment outcome with the charge, the return request and the pay
        // info in one body.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildChargeResultParams(chargeRequest, chargeReturnRequest, payInfo);
        Logger.d("支付返回结果 Request_Jason：" + json.toString());
        // RETURN_CHARGERESULT is used for every channel, with no overseas branch.
        String request_url = ApiEndpoint.RETURN_CHARGERESULT.getPayUrl();
        Logger.d("Request_Url：" + request_url);
        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        // The reply is logged after the post and returned raw. The caller must read it and handle
        // a null value.
        Logger.d("rsp：" + jsonString);

        return jsonString;
    }

    /**
     * 功 能  : doYysCharge 支付
     */
    public ChargeResult doYysCharge(ChargeRequest chargeRequest, PayInfo payInfo) {
        // Posts to the same GET_CHARGE endpoint as the order-number calls. Only the body from
        // buildYysChargeParams sets this request apart.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildYysChargeParams(chargeRequest, payInfo);

        Logger.print_red("doYysCharge() Request Jason -" + json.toString());

        String request_url = ApiEndpoint.GET_CHARGE.getPayUrl();

        Logger.print_red("doYysCharge() Request_Url - " + request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        // Both null and empty replies give null here, because the empty case would otherwise make
        // the JSONObject constructor throw.
        if (jsonString == null || "".equals(jsonString)) {
            return null;
        }

        Logger.print_red("doYysCharge() Response Jason -" + jsonString);

        JSONObject responseJson;
        // Starts as null so that the method has a defined value even if parsing stops early. On
        // failure the catch returns null directly anyway.
        ChargeResult result = null;
        try {
            // Turns the text into a JSONObject first, then lets ChargeResult read its own fields
            // through parseJson. Malformed JSON throws JSONException.
            responseJson = new JSONObject(jsonString);
            result = new ChargeResult();
            result.parseJson(responseJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 功 能  : doWeixinCharge 微信支付
     */
    public WeixinChargeResult doWeixinCharge(ChargeRequest chargeRequest, RoleInfoRequest roleInfoRequest, ActivityRequest activityRequest) {
        // The WeChat charge body merges the charge, role and activity data, and it is posted to
        // the same GET_CHARGE endpoint.
        JSONObject json = PayParamsBuilder.getInstance(appContext).buildWeixinChargeParams(chargeRequest, roleInfoRequest, activityRequest);

        Logger.print_red("doWeixinCharge() Request Jason -" + json.toString());

        String request_url = ApiEndpoint.GET_CHARGE.getPayUrl();

        Logger.print_red("doWeixinCharge() Request_Url - " + request_url);

        String jsonString = HttpClient.getInstance(appContext).post(request_url, json.toString());
        JsonUtil.parse(AccountUtil.class, jsonString);

        // The same empty-reply guard as the carrier charge applies, so null means the reply was
        // missing or blank.
        if (jsonString == null || "".equals(jsonString)) {
            return null;
        }

        Logger.print_red("doWeixinCharge() Response Jason -" + jsonString);

        JSONObject responseJson;
        WeixinChargeResult result = null;
        try {
            // WeixinChargeResult fills itself from the parsed object through parseJson, the same
            // pattern as ChargeResult above.
            responseJson = new JSONObject(jsonString);
            result = new WeixinChargeResult();
            result.parseJson(responseJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
