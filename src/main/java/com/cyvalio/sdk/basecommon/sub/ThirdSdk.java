/*
 * Contract for plugging in a third-party SDK. The SDK is initialised with an Activity, a parameter
 * string and an init listener. Login and payment then run through further calls and listeners.
 * Most methods take an Activity plus a parameter string and return a String.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;

public interface ThirdSdk {

    public String init(Activity context, String params, SubInitSdkListener initSdkListener);

    public String login(Activity context, String loginParams);

    public String setLoginListener(SubLoginListener subLoginListener);

    public String payInit(Activity activity, String payChannelParams, SubPayResultListener payResultListener);

    public String pay(Activity context, String params, String desc, SubPayResultListener subPayResultListener);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
