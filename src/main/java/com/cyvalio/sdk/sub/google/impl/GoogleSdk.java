/*
 * Bridges a ThirdSdk host to Google Identity sign-in and passes payment calls on to
 * GooglePlayHelper. The host must call init first, which stores the activity and reads the server
 * client id from the config JSON. Then login asks Identity for a sign-in intent with that id and
 * launches it under REQ_ONE_TAP. The host must forward onActivityResult, which turns the returned
 * credential into a SubUserInfo for the listener given to setLoginListener. One shared instance
 * from getInstance holds the activity, and that activity is finished after each reported result.
 */
package com.cyvalio.sdk.sub.google.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.basecommon.sub.entity.SubUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSdk implements ThirdSdk {

    private static final String TAG = "mqawsdk ===> ";
    /**
     * Request code used to launch the sign-in intent; onActivityResult handles only results
     * carrying this code.
     */
    private final static int REQ_ONE_TAP = 9001;
    private final static int REQUEST_CODE_GIS_SAVE_PASSWORD = 9002;
    private GoogleSignInClient mGoogleSignInClient;
    public LoginTypeEnum loginType = LoginTypeEnum.GOOGLE;
    private BeginSignInRequest signInRequest;
    /**
     * Stays "" until init parses a config, and login sends whatever value it holds at that moment.
     */
    private String googleClientId = "";
    private boolean showOneTapUI = true;

    private static GoogleSdk instance;

    private boolean isRun = false;

    private boolean isBootstrap = false;

    private Activity mActivity = null;

    private SubInitSdkListener initListener;
    private SubLoginListener loginListener;
    private SubLogoutListener logoutListener;

    public static synchronized GoogleSdk getInstance() {
        if (instance == null) {
            instance = new GoogleSdk();
        }
        return instance;
    }

    /**
     * Builds the message from the localized "mqaw_login_third_error" string plus the code in
     * parentheses, for example "...(12501)", then finishes the activity; nothing is reported or
     * finished unless both the listener and the activity are set.
     */
    private void loginFail(String code) {
        if (loginListener != null) {
            if (mActivity != null) {
                String msg = mActivity.getResources().getString(ResUtil.getStringId(mActivity, "mqaw_login_third_error"));
                loginListener.onFailed(msg + "(" + code + ")");

                mActivity.finish();
            }
        }
    }

    /**
     * Always returns null; if configData is not valid JSON, the trace is printed, the listener is
     * never notified and googleClientId keeps its earlier value.
     */
    @Override
    public String init(Activity ctx, String configData, SubInitSdkListener listener) {
        mActivity = ctx;
        try {
            JSONObject configJSON = new JSONObject(configData);
            // optString yields "" when "appId" is absent, so a config without it still reports
            // success.
            googleClientId = configJSON.optString("appId");
            if (listener != null) {
                listener.onSuccess("success");//通知结果返回
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String login(Activity ctx, String loginParams) {
        // Stored because the async callbacks below and onActivityResult launch from and finish
        // this activity.
        mActivity = ctx;

        GetSignInIntentRequest signInIntentRequest = GetSignInIntentRequest.builder()
                .setServerClientId(googleClientId)
                .build();

        Identity.getSignInClient(ctx).getSignInIntent(signInIntentRequest)
                .addOnSuccessListener(pendingIntent -> {
                    try {
                        mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQ_ONE_TAP,
                                null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(TAG, "Google Sign-in failed");
                        // Both a failure to fetch the intent and a failure to launch it end in
                        // loginFail with the exception message as the code.
                        loginFail(e.getMessage());
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Google Sign-in failed", e);
                    loginFail(e.getMessage());
                });

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        switch (requestCode) {
            case REQ_ONE_TAP:
                try {
                    // Throws ApiException when the result carries a failure, such as a cancelled
                    // sign-in, which is reported below by its status code.
                    SignInCredential credential = Identity.getSignInClient(mActivity).getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    String userId = credential.getId();
                    credential.getPassword();

                    // Without an ID token the raw result code is passed as the failure text, for
                    // example "-1".
                    if (idToken != null) {

                        SubUserInfo userInfo = new SubUserInfo();
                        userInfo.thirdAuthType = this.loginType;
                        userInfo.token = idToken;
                        userInfo.thirdUserId = userId;
                        userInfo.name = credential.getDisplayName();
                        // An empty string stands in when the account has no profile picture.
                        userInfo.avatar = credential.getProfilePictureUri() == null ? "" : credential.getProfilePictureUri().toString();
                        // thirdUserId, unionid and email all take the credential id.
                        userInfo.unionid = userId;
                        userInfo.email = credential.getId();
                        // Got an ID token from Google.
                        this.loginListener.onSuccess(userInfo);
                        mActivity.finish();
                        Log.d(TAG, "Got ID token.");
                    } else {
                        this.loginListener.onFailed(resultCode + "");
                        mActivity.finish();
                    }
                } catch (ApiException e) {
                    Log.e("Google", "ApiException", e);
                    loginFail(e.getStatusCode() + "");
                }
                break;
        }

    }


    /**
     * Returns null; if orderData cannot be parsed, both ids stay "" and the payment request still
     * goes to GooglePlayHelper.
     */
    @Override
    public String pay(Activity mActivity, String viewId, String orderData, SubPayResultListener l) {
        String productId = "";
        String orderId = "";
        try {
            JSONObject jso = new JSONObject(orderData);
            // The order id passed on is read from the JSON field "userId".
            orderId = jso.optString("userId");
            productId = jso.optString("productId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GooglePlayHelper.getInstance().pay(mActivity, viewId, orderId, productId, l);


        return null;
    }

    @Override
    public String payInit(Activity mActivity, String viewId, SubPayResultListener l) {
        try {//初始化
            // Any exception thrown while setting up billing is caught and printed, so the caller
            // gets null either way.
            GooglePlayHelper.getInstance().loginInit(mActivity, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String setLoginListener(SubLoginListener loginListener) {
        this.loginListener = loginListener;
        return null;
    }


}
