/*
 * Forwards app lifecycle and analytics events to the Adjust SDK through the shared AppLogInterface
 * contract. onCreate must run first: it reads the app id and optional default tracker from the
 * channel JSON, starts Adjust and registers activity callbacks that report each resume and pause.
 * setEvent then turns login, register and pay requests into Adjust events, each identified by an
 * event token carried in the request JSON. Calls report their outcome as a status string
 * ("success", "idle" or "Exception") instead of throwing.
 */
package com.cyvalio.sdk.sub.adjust.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.sub.AppLogInterface;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogAdjust implements AppLogInterface {

	private static AppLogAdjust instance;

	/**
	 * Lazily creates the single shared instance; synchronized so concurrent first calls still
	 * produce one object.
	 */
	public static synchronized AppLogAdjust getInstance() {
		if (instance == null) {
			instance = new AppLogAdjust();
		}
		return instance;
	}

	@Override
	public String getChannelId(Context context, String channelConfig) {
		// No channel id is derived from Adjust; callers get null.
		return null;
	}

	@Override
	public String init(Activity context, String channelConfig, boolean showLog, String callbackUrl, SubInitSdkListener initListener) {
		// Adjust is started in onCreate with the Application, so activity-level init only reports
		// "idle".
		return "idle";
	}

	@Override
	public String onCreate(Application context, String channelConfig, boolean autoTrackPageView, String callbackUrl, boolean encryptData, SubInitSdkListener initListener) {
        // Both values start empty, so malformed channelConfig JSON still reaches AdjustConfig with
        // an empty app id instead of aborting.
        String appId= "";
        String defaultTracker="";
        try {
            JSONObject json = new JSONObject(channelConfig);
            appId = json.optString("appId");
            defaultTracker = json.optString("adjust_default_tracker");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdjustConfig adjustConfig = new AdjustConfig(context, appId, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Only warnings and errors from Adjust reach the log.
        adjustConfig.setLogLevel(LogLevel.WARN);
        // The default tracker is applied only when the config supplied a non-empty value.
        if(!StringUtils.isEmpty(defaultTracker)) {
            adjustConfig.setDefaultTracker(defaultTracker);
        }
        Adjust.onCreate(adjustConfig);
        // Registering these callbacks is what drives Adjust session resume and pause, which is why
        // this class's own onPause and onResume do nothing.
        context.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

		return "success";
	}

	 /**
	  * Only resumed and paused are forwarded; the other lifecycle callbacks are intentionally
	  * empty.
	  */
	 public static final  class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	        private AdjustLifecycleCallbacks() {
	        }

	        @Override
	        public void onActivityCreated(Activity activity, Bundle bundle) {
	        }

	        @Override
	        public void onActivityStarted(Activity activity) {
	        }

	        @Override
	        public void onActivityResumed(Activity activity) {
	            Adjust.onResume();
	        }

	        @Override
	        public void onActivityPaused(Activity activity) {
	            Adjust.onPause();
	        }

	        @Override
	        public void onActivityStopped(Activity activity) {
	        }

	        @Override
	        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	        }

	        @Override
	        public void onActivityDestroyed(Activity activity) {
	        }
	 }

	@Override
	public String onPause(Activity context) {//activity onPause
		return "success";
	}

	@Override
	public String onResume(Activity context) {
		return "success";
	}

	@Override
	public String setEvent(AppLogEventEnum eventName, String jsonStr) {
		// Returns "Exception" without tracking anything when jsonStr is not valid JSON.
		Bundle params = new Bundle();
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return "Exception";
        }

        String userId = "";
        // Event kinds other than LOGIN, REGISTER and PAY fall through and still return "success"
        // without sending anything.
        switch (eventName){
            case LOGIN:
                // optString yields an empty string when the key is absent, so the event is built
                // with an empty token.
                String token_login = json.optString("event_token_login");
                AdjustEvent adjustEvent = new AdjustEvent(token_login);
                Adjust.trackEvent(adjustEvent);
                break;
            case REGISTER:
                String token_reg = json.optString("event_token_reg");
                AdjustEvent adjustEventReg = new AdjustEvent(token_reg);
                Adjust.trackEvent(adjustEventReg);
                break;
            case PAY:
            	try {
	                String token = json.optString("event_token_pay");
	                userId = json.optString("userId");
	                String revenue = json.optString("amount");
	                String currency = json.optString("currency");
	                // A missing or non-numeric amount makes parseDouble throw, which the catch
	                // turns into "Exception"; for example {"amount":"4.99","currency":"USD"}
	                // records revenue 4.99 in USD.
	                Double rev = Double.parseDouble(revenue);
	                AdjustEvent adjustEventPay = new AdjustEvent(token);
	                adjustEventPay.setRevenue(rev,currency);
	                String orderId = json.optString("orderId");
	                // The order id travels with the revenue event so Adjust can link it to the
	                // purchase.
	                adjustEventPay.setOrderId(orderId);
	                Adjust.trackEvent(adjustEventPay);
            	}
            	catch (Exception e){
            		e.printStackTrace();
            		return "Exception";
            	}
                break;

        }
		return "success";
	}

	@Override
	public String showLogin(Activity activity, String channelConfig, boolean openLogin, String jsonStr) {
		return "idle";
	}

}
