/*
 * Placeholder Facebook analytics channel that satisfies AppLogInterface without doing any work.
 * getInstance hands out one shared instance; getChannelId returns null and every other method
 * ignores its arguments and returns an empty string.
 */
package com.cyvalio.sdk.sub.facebook.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.sub.AppLogInterface;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

public class AppLogFacebook implements AppLogInterface {

	private static AppLogFacebook instance;

	/**
	 * Synchronized lazy creation keeps the instance single even when first requested from several
	 * threads.
	 */
	public static synchronized AppLogFacebook getInstance() {
		if (instance == null) {
			instance = new AppLogFacebook();
		}
		return instance;
	}

	@Override
	public String getChannelId(Context context, String channelConfig) {
		return null;
	}

	@Override
	public String init(Activity context, String channelConfig, boolean showLog, String callbackUrl, SubInitSdkListener initListener) {
		return "";
	}

	@Override
	public String onCreate(Application context, String channelConfig, boolean autoTrackPageView, String callbackUrl, boolean encryptData, SubInitSdkListener initListener) {
		return "";
	}

	@Override
	public String onPause(Activity context) {//activity onPause
		return "";
	}

	@Override
	public String onResume(Activity context) {
		return "";
	}

	@Override
	public String setEvent(AppLogEventEnum eventName, String jsonStr) {
		return "";
	}

	@Override
	public String showLogin(Activity activity, String channelConfig, boolean openLogin, String jsonStr) {
		return "";
	}


}
