/*
 * Each constant holds only a relative path. The three getters prepend one of three base URLs, read
 * from manifest meta-data on every call through ServerApi.appContext, so that context must be set
 * before any getter runs. The base and path are joined as they stand, so a base without a trailing
 * slash runs straight into the path.
 */
package com.cyvalio.sdk.core.config.url;

import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.util.MetaReader;

/**
 * The SDK server's calls. Each URL is a base URL from the settings (com.mqw.api_url, report_url or
 * pay_url) followed by the call's path.
 */
public enum ApiEndpoint {
    GET_VERIFY_CODE("user/verifyCode"),
    USER_LOGIN("user/login"),
    USER_REGISTER("user/register"),
    REQ_THIRD_AUTH("user/thirdAuth"),
    ONE_KEY_GAME("user/oneKey"),
    REQ_THIRD_INFO("user/thirdInfo"),
    GET_GENERATED_ACCOUNT("user/generatedAccount"),
    MODIFY_PASSWORD("user/modifyPassword"),
    DESTROY_ACCOUNT("user/destroy"),
    FIND_PASSWORD("user/findPassword"),
    BIND_UNBIND_PHONE("user/bind"),
    REAL_NAME_AUTH("user/realName"),
    GAME_LOGIN("game/init"),
    GAME_QUIT("game/quit"),
    GAME_ROLE_INFO("game/role"),
    UPLOAD_EVENT("game/event"),
    REQ_GIFT_BAG_EXCHANGE("gift/exchange"),
    REQ_GIFT_BAG_ITEM_RECEIVE("gift/itemReceive"),
    REQ_GIFT_BAG_BALANCE("gift/balance"),
    REQ_GIFT_BAG_CENTER("gift/center"),
    REQ_EXCHANGE_CODE("gift/exchangeCode"),
    REQ_ACTIVITY_GIFT_BAG_LIST("activity/giftBagList"),
    REQ_ACTIVITY_GIFT_BAG_RECEIVE("activity/giftBagReceive"),
    REQ_ACTIVITY_COUPON("activity/coupon"),
    REQ_CUSTOMER_SERVICE("service/list"),
    REQ_NOTICE("notice/list"),
    REQ_ONLINE_TIME("online"),
    QUERY_CHARGE_RESULT_("charge/query"),
    /**
     * Each _HW constant differs from its partner only by the "hw/" prefix on the path; the caller
     * picks which one to use.
     */
    GET_PAYLIST("payList"),
    GET_PAYLIST_HW("hw/payList"),
    GET_CHARGE("charge"),
    GET_CHARGE_HW("hw/charge"),
    RETURN_CHARGERESULT("chargeResult");

    private final String path;

    ApiEndpoint(String path) {
        this.path = path;
    }

    /**
     * With a base of "X/", USER_LOGIN yields "X/user/login".
     */
    public String getUrl() {
        return base("com.mqw.api_url") + path;
    }

    public String getReportUrl() {
        return base("com.mqw.report_url") + path;
    }

    public String getPayUrl() {
        return base("com.mqw.pay_url") + path;
    }

    /**
     * An unset key gives "", so the URL is then the bare path rather than null. The value is not
     * trimmed.
     */
    private static String base(String key) {
        String url = MetaReader.getMetaData(ServerApi.appContext, key);
        return url == null ? "" : url;
    }
}
