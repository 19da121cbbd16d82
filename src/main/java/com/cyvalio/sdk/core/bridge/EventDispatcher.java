/*
 * Fans SDK events (lifecycle, login, register, role, pay, exit) out to the ad manager and to each
 * app-log channel that has an entry in the static channelEvents map. getInstance fills that map
 * from the AppConfig app IDs on its first call. Later calls add or remove the DOU_YIN entry
 * depending on whether GlobalState holds channel config "6". Each dispatch method calls
 * AdSdkManager first. It then looks up every map key in AppLogChannelRegistry, skips keys with no
 * registered channel, and wraps each channel call in its own try, so one failing channel does not
 * stop the others.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cyvalio.sdk.adplug.AdSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.enums.AppLogSdkEnum;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.core.api.AdIdReporter;
import com.cyvalio.sdk.core.applog.AppLogChannel;
import com.cyvalio.sdk.core.applog.AppLogChannelRegistry;
import com.cyvalio.sdk.core.common.ChannelConfig;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.state.GlobalState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher {

    public static EventDispatcher me = null;

    /**
     * Keyed by SDK. The value is that channel's config JSON, and each event method sends a copy of
     * it with the event's keys added, so one event's keys do not reach later events.
     */
    public static ConcurrentHashMap<AppLogSdkEnum, JSONObject> channelEvents = new ConcurrentHashMap<>();

    /**
     * The first call creates the instance and builds one entry for each SDK whose AppConfig app ID
     * is non-empty; it does not consult config "6", so DOU_YIN is present whenever a Douyin ID is
     * set. Every later call only reconciles DOU_YIN. For example, with a Douyin ID set and config
     * "6" absent, the first call adds DOU_YIN, the second removes it, and a call made after config
     * "6" appears adds it back.
     */
    public static synchronized EventDispatcher getInstance() {
        if (me == null) {
            me = new EventDispatcher();
            try {
                // google
                if (!StringUtils.isEmpty(AppConfig.googleAppId)) {

                    // Each entry's JSON becomes the config string handed to that SDK's channel,
                    // and appId is the one key every entry has.
                    JSONObject json = new JSONObject();
                    json.put("appId", AppConfig.googleAppId);

                    channelEvents.put(AppLogSdkEnum.GOOGLE, json);

                }

                // adjust
                if (!StringUtils.isEmpty(AppConfig.adjustAppId)) {

                    // Adjust's entry also carries its default tracker and the register, login and
                    // pay event tokens, so its channel receives them inside the config of every
                    // call.
                    JSONObject json = new JSONObject();
                    json.put("appId", AppConfig.adjustAppId);
                    json.put("adjust_default_tracker", AppConfig.adjustDefaultTracker);
                    json.put("event_token_reg", AppConfig.adjustEventTokenReg);
                    json.put("event_token_login", AppConfig.adjustEventTokenLogin);
                    json.put("event_token_pay", AppConfig.adjustEventTokenPay);


                    channelEvents.put(AppLogSdkEnum.ADJUST, json);
                }

                // DOU_YIN
                if (!StringUtils.isEmpty(AppConfig.douyinAppId)) {

                    JSONObject json = new JSONObject();
                    json.put("appId", AppConfig.douyinAppId);

                    channelEvents.put(AppLogSdkEnum.DOU_YIN, json);
                }

                // jrtt
                if (!StringUtils.isEmpty(AppConfig.jrttAppId)) {

                    JSONObject json = new JSONObject();
                    json.put("appId", AppConfig.jrttAppId);

                    channelEvents.put(AppLogSdkEnum.JRTT, json);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {


            // 渠道 "6" 的配置决定是否接入 dylog
            ChannelConfig dyConfig = GlobalState.channelConfigs.get("6");


            try {
                // 有抖音ID , 未配置 dylog, 不接入
                if (dyConfig == null && channelEvents.containsKey(AppLogSdkEnum.DOU_YIN)) {
                    // 移除
                    Log.i("mqaw_sdk", "dylog remove");
                    // Once removed, DOU_YIN gets no further calls from any dispatch method here
                    // until a later getInstance adds it back.
                    channelEvents.remove(AppLogSdkEnum.DOU_YIN);
                }

                // 有抖音ID , 有配置 ，需要接入
                if (dyConfig != null && !StringUtils.isEmpty(AppConfig.douyinAppId)) {
                    Log.i("mqaw_sdk", "dylog add");
                    // A new object replaces any existing DOU_YIN entry on each such call, so keys
                    // written into the old one, such as isActive from init, are gone until init
                    // runs again.
                    JSONObject json = new JSONObject();
                    json.put("appId", AppConfig.douyinAppId);

                    channelEvents.put(AppLogSdkEnum.DOU_YIN, json);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return me;
    }

    public void reportEmpty(String userId, String eventKey, String eventName, String jsonParams, String type) {
    }

    /**
     * Returns the ad manager's channel ID when StringUtils.isEmpty says it is non-empty; otherwise
     * the first non-empty ID from the registered channels, in the map's unspecified iteration
     * order. Every channel is still queried after a value is found. Example: the ad manager gives
     * "", GOOGLE gives "" and ADJUST gives "12", so "12" is returned. If no source yields an ID,
     * the last empty value seen is returned, possibly null.
     */
    public String getChannelId(Context context) {
        String channelId = null;
        try {
            channelId = AdSdkManager.getInstance().getChannelId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (channelEvents.size() > 0) {
                for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                    AppLogSdkEnum appLogSdkEnum = entry.getKey();

                    AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                    if (channel == null) {
                        continue;
                    }

                    try {
                        String cid = channel.getChannelId(context, "");

                        if (StringUtils.isEmpty(channelId)) {
                            channelId = cid;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelId;
    }

    /**
     * The ad manager is initialised first, then each channel gets its config with "isActive" set
     * to activeConfig. The key is written into the stored map entry itself, not a copy, so later
     * role, login, register and pay events for that channel carry it too.
     */
    public void init(Activity activity, String sdkChannelId, boolean isDebug, SubInitSdkListener listener, String activeConfig) {

        try {
            AdSdkManager.getInstance().init(activity, sdkChannelId, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // channel
        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }

                try {
                    JSONObject ob = entry.getValue();
                    if (ob == null) {
                        ob = new JSONObject();
                    }
                    ob.put("isActive", activeConfig);
                    // A channel whose init throws is skipped, and the loop goes on with the rest.
                    channel.init(activity, sdkChannelId, isDebug, ob.toString(), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Consent is true only when AppConfig.consentMode is exactly 1; any other value passes false
     * to every channel. Channels receive their stored config as a string, which includes isActive
     * if init already ran.
     */
    public void onCreate(Application application, String sdkChannelId, boolean isDebug, SubInitSdkListener listener) {
        try {
            AdSdkManager.getInstance().onCreate(application, sdkChannelId, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean agree = AppConfig.consentMode == 1;


        // channel
        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }
                try {
                    SubInitSdkListener channelListener = listener;
                    // Google 渠道：回调中保存广告 ID 并上报
                    if (AppLogSdkEnum.GOOGLE.equals(appLogSdkEnum)) {
                        // Only the GOOGLE channel gets this listener; the others get the caller's.
                        channelListener = new SubInitSdkListener() {
                            @Override
                            public void onSuccess(String message) {

                                // An empty message skips parsing, so the stored ad ID is unchanged
                                // and no report is made; unparsable JSON is caught and nothing is
                                // stored. The caller's listener is never told GOOGLE's result.
                                if (!StringUtils.isEmpty(message)) {
                                    try {
                                        JSONObject ob = new JSONObject(message);
                                        // optString yields "" when GOOGLE_ADID is absent, so a
                                        // success message without it overwrites an earlier ID with
                                        // "" and the report still runs.
                                        GlobalState.googleAdId = ob.optString("GOOGLE_ADID");
                                        AdIdReporter.report(application);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        };
                    }

                    channel.onCreate(application, sdkChannelId, isDebug, entry.getValue() == null ? null : entry.getValue().toString(), agree, channelListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The ad manager gets the role first. Each channel then receives a ROLE event whose JSON is
     * its config plus the eight role fields; a role field overwrites any config key of the same
     * name.
     */
    public void reportRole(String userId, String userName, String roleId, String roleName, String roleServer, String roleLevel, String roleVip, String source) {
        try {
            AdSdkManager.getInstance().role(
                    userId,
                    userName,
                    roleId,
                    roleName,
                    roleServer,
                    roleLevel,
                    roleVip,
                    source
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }

                try {
                    // Reparsing the config's string gives an independent object, so the puts below
                    // leave the map entry unchanged.
                    JSONObject ob = entry.getValue() == null ? null : new JSONObject(entry.getValue().toString());
                    if (ob == null) {
                        ob = new JSONObject();
                    }
                    // Android's JSONObject.put removes the key when the value is null, so a null
                    // argument leaves the key out.
                    ob.put("userId", userId);
                    ob.put("userName", userName);
                    ob.put("roleId", roleId);
                    ob.put("roleName", roleName);
                    ob.put("roleServer", roleServer);
                    ob.put("roleLevel", roleLevel);
                    ob.put("roleVip", roleVip);
                    ob.put("source", source);
                    channel.logEvent(AppLogEventEnum.ROLE, ob.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * sdkChannelId goes only to the channels; the ad manager's showLogin takes just the activity
     * and the debug flag.
     */
    public void showLogin(Activity activity, String sdkChannelId, boolean isDebug) {

        try {
            AdSdkManager.getInstance().showLogin(activity, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // channel
        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }

                try {
                    channel.showLogin(activity, sdkChannelId, isDebug, entry.getValue() == null ? null : entry.getValue().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Lifecycle calls carry no JSON. The outer try additionally catches failures while iterating
     * the map or looking up the registry.
     */
    public void onResume(Activity activity) {

        try {
            AdSdkManager.getInstance().onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // channel
        try {
            if (channelEvents.size() > 0) {
                for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                    AppLogSdkEnum appLogSdkEnum = entry.getKey();

                    AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                    if (channel == null) {
                        continue;
                    }

                    try {
                        channel.onResume(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onResume, calling onPause on the ad manager and on each registered channel.
     */
    public void onPause(Activity activity) {

        try {
            AdSdkManager.getInstance().onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (channelEvents.size() > 0) {
                for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                    AppLogSdkEnum appLogSdkEnum = entry.getKey();

                    AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                    if (channel == null) {
                        continue;
                    }

                    try {
                        channel.onPause(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad manager gets only the user ID and name. Each channel also gets action as loginMethod,
     * in a LOGIN event built on a copy of its config.
     */
    public void login(String action, String userId, String userName) {

        try {
            AdSdkManager.getInstance().login(userId, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // channel
        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }

                try {
                    JSONObject ob = entry.getValue() == null ? null : new JSONObject(entry.getValue().toString());
                    if (ob == null) {
                        ob = new JSONObject();
                    }
                    ob.put("userId", userId);
                    ob.put("userName", userName);
                    ob.put("loginMethod", action);
                    channel.logEvent(AppLogEventEnum.LOGIN, ob.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * currency goes only to the channels, since the ad manager's pay takes none. goodsCount and
     * amount become JSON numbers. A NaN or infinite amount makes JSONObject.put throw; that is
     * caught per channel, so that channel gets no PAY event while the others still do.
     */
    public void pay(String userId, String userName, String serviceId, String roleId, String orderId, String goodsId, String goodsName, int goodsCount, double amount, String currency, int paymentType) {

        try {
            AdSdkManager.getInstance().pay(userId, userName, serviceId, roleId, orderId, goodsId, goodsName, goodsCount, amount, paymentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }
                try {
                    JSONObject ob = entry.getValue() == null ? null : new JSONObject(entry.getValue().toString());
                    if (ob == null) {
                        ob = new JSONObject();
                    }
                    ob.put("userId", userId);
                    ob.put("userName", userName);
                    ob.put("roleId", roleId);
                    ob.put("serviceId", serviceId);
                    ob.put("orderId", orderId);
                    ob.put("goodsId", goodsId);
                    ob.put("goodsName", goodsName);
                    ob.put("goodsCount", goodsCount);
                    ob.put("amount", amount);
                    ob.put("currency", currency);
                    ob.put("paymentType", paymentType);
                    channel.logEvent(AppLogEventEnum.PAY, ob.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Only the ad manager is told about exit; no channel in the map is called.
     */
    public void exit() {
        try {
            AdSdkManager.getInstance().exit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Mirrors login, using the ad manager's register and a REGISTER event that carries action
     * under regMethod.
     */
    public void register(String action, String userId, String userName) {
        try {
            AdSdkManager.getInstance().register(userId, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // channel
        if (channelEvents.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, JSONObject> entry : channelEvents.entrySet()) {
                AppLogSdkEnum appLogSdkEnum = entry.getKey();

                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(appLogSdkEnum);
                if (channel == null) {
                    continue;
                }

                try {
                    JSONObject ob = entry.getValue() == null ? null : new JSONObject(entry.getValue().toString());
                    if (ob == null) {
                        ob = new JSONObject();
                    }
                    ob.put("userId", userId);
                    ob.put("userName", userName);
                    ob.put("regMethod", action);
                    channel.logEvent(AppLogEventEnum.REGISTER, ob.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    }
}
