/*
 * Forwards SDK analytics events to Firebase Analytics and passes the Google advertising ID to a
 * listener. A single shared instance implements AppLogInterface. Both init (given an activity) and
 * onCreate (given the application) start a background thread that reads the advertising ID. When
 * the ID is non-empty and a listener exists, the thread hands it over as a JSON string. setEvent
 * maps the LOGIN, REGISTER and PAY cases to Firebase login, sign_up and purchase events, filling a
 * Bundle from the event JSON. Only init assigns mFirebaseAnalytics, which setEvent uses, so init
 * must run before any event is logged.
 */
package com.cyvalio.sdk.sub.google.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvalio.sdk.basecommon.common.utils.Logger;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.sub.AppLogInterface;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogGoogle implements AppLogInterface {
    private static AppLogGoogle instance;

    /**
     * Creates the shared instance on first use; synchronized so two threads calling it at once
     * cannot each build one.
     */
    public static synchronized AppLogGoogle getInstance() {
        if (instance == null)
            instance = new AppLogGoogle();
        return instance;
    }


    /**
     * Precondition for setEvent: only init assigns this field, and onCreate leaves it untouched.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public String init(Activity activity, String key, boolean isDebug, String channelCode, SubInitSdkListener listener) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // The advertising ID lookup blocks, so it runs on a new thread. init returns "success" at
        // once, before the ID is known, and the listener is then called from that background
        // thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Any exception from the lookup is caught below and only printed, so on
                    // failure the listener is never called.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    String gaid = idInfo.getId();

                    // Example: an ID of abc yields the string {"GOOGLE_ADID":"abc"}. An empty ID
                    // or a null listener skips the callback but still reaches the log line.
                    if (!StringUtils.isEmpty(gaid) && (listener != null)) {
                        JSONObject gidInfo = new JSONObject();
                        gidInfo.put("GOOGLE_ADID", gaid);
                        listener.onSuccess(gidInfo.toString());
                    }

                    boolean isLAT = idInfo.isLimitAdTrackingEnabled();
                    Logger.e("ABC", "advertisingId" + gaid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
        return "success";
    }

    @Override
    public String onCreate(Application application, String key, boolean isDebug, String channelCode, boolean isOpen, SubInitSdkListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Initialises the default Firebase app from the Application on this background
                    // thread, before the ID lookup. A failure here also skips the lookup, since
                    // both share one try block.
                    FirebaseApp.initializeApp(application);
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
                    String gaid = idInfo.getId();

                    if (!StringUtils.isEmpty(gaid) && (listener != null)) {
                        JSONObject gidInfo = new JSONObject();
                        gidInfo.put("GOOGLE_ADID", gaid);
                        listener.onSuccess(gidInfo.toString());
                    }

                    boolean isLAT = idInfo.isLimitAdTrackingEnabled();
                    Logger.e("ABC", "advertisingId" + gaid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
        return "success";
    }

    @Override
    public String onResume(Activity activity) {

        return "";
    }

    @Override
    public String setEvent(AppLogEventEnum event, String eventJson) {
        // Stays empty for any enum value other than the three cases below. logEvent below is still
        // called with that empty name and an empty bundle.
        String eventName = "";
        Bundle bundle = new Bundle();

        switch (event) {
            case LOGIN:
                try {
                    // If eventJson is not valid JSON, the user ID and method are skipped, but the
                    // login event is still logged with an empty bundle. A missing key gives an
                    // empty string through optString.
                    JSONObject eventData = new JSONObject(eventJson);
                    String userId = eventData.optString("userId");
                    mFirebaseAnalytics.setUserId(userId);
                    // The login method goes under the same sign_up_method key that REGISTER fills
                    // with regMethod.
                    bundle.putString("sign_up_method", eventData.optString("loginMethod"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //事件名稱

                eventName = FirebaseAnalytics.Event.LOGIN;
                break;

            case REGISTER:
                try {
                    JSONObject eventData = new JSONObject(eventJson);
                    String userId = eventData.optString("userId");
                    mFirebaseAnalytics.setUserId(userId);
                    bundle.putString("sign_up_method", eventData.optString("regMethod"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //事件名稱
                eventName =FirebaseAnalytics.Event.SIGN_UP;
                break;

            case PAY:
                //標準事件


                try {
                    JSONObject eventData = new JSONObject(eventJson);
                    String userId = eventData.optString("userId");
                    // A missing or non-numeric amount throws NumberFormatException; the purchase is
                    // then logged without its details.
                    double amount = Double.parseDouble(eventData.optString("amount"));

                    // This runs only after the amount has parsed, so a bad amount also leaves the
                    // user ID unset for the purchase.
                    mFirebaseAnalytics.setUserId(userId);
                    bundle.putString("currency", eventData.optString("currency"));
                    bundle.putString("transaction_id", eventData.optString("orderId"));
                    // Example: {"amount":"9.99","currency":"USD","orderId":"o1"} gives value 9.99,
                    // currency USD and transaction_id o1.
                    bundle.putDouble("value", amount);
                    //商品ID

                    Bundle item = new Bundle();
                    item.putString("item_id", eventData.optString("goodsId"));
                    item.putString("item_name", eventData.optString("goodsName"));

                    // items is an array of bundles holding one item.
                    bundle.putParcelableArray("items", new Bundle[]{item});
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                //事件名稱
                eventName = FirebaseAnalytics.Event.PURCHASE;
                break;
        }
        // Runs for every case, even after a parse failure, so a malformed payload still produces
        // an event under the chosen name.
        mFirebaseAnalytics.logEvent(eventName, bundle);
        return "";
    }

    @Override
    public String onPause(Activity activity) {
        return "";
    }


    @Override
    public String getChannelId(Context context, String key) {
        // Returns null, unlike the other no-op hooks, which return an empty string.
        return null;
    }

    @Override
    public String showLogin(Activity activity, String key, boolean isDebug, String channelCode) {
        return "";
    }
}
