/*
 * A public SDK facade held as a singleton. It wraps the app's init, login and logout listeners in
 * the Sub* listener types and registers them with CsiSdkBridge. Pay goes to PayManager, and role
 * reports and activity lifecycle calls go to CsiSdkBridge. init stores the activity that login's
 * success callback later passes to LoginManager2. On login success, SubUserInfo is turned into a
 * DeviceInfo and combined with the current user type before LoginManager2.login takes over.
 * LoginManager2 already holds the app's LoginListener by then.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.enums.UserTypeEnum;
import com.cyvalio.sdk.basecommon.sub.entity.SubUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.user.UserTypeManager;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;

/**
 * SDK对外接口类
 */
public class SdkEntry {

    public static SdkEntry me = null;

    public Activity activity;

    /**
     * The sign-in listener built by login; SdkCore hands it to SignInActivity.
     */
    public SubLoginListener subLoginListener;
    
    public static synchronized SdkEntry getInstance() {
        if (me == null) {
            me = new SdkEntry();

        }
        return me;
    }

    public void init(Activity activity, InitSdkListener initSdkListener) {

        // Kept for login's success callback, which passes it to LoginManager2; each init replaces
        // it, and if no init ran, that callback passes null.
        this.activity = activity;

        SubInitSdkListener listener = new SubInitSdkListener() {

            @Override
            public void onSuccess(String message) {
                // The bridge's success message is dropped: the app listener gets a no-argument
                // onSuccess, while failures keep their message.
                if (initSdkListener != null) {
                    initSdkListener.onSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (initSdkListener != null) {
                    initSdkListener.onFailed(message);
                }
            }
        };

        CsiSdkBridge.getInstance().initSdk(activity, listener);
    }


    public void login(LoginListener loginListener) {

        // Registered before the bridge listener is set, so LoginManager2 already holds the app
        // listener when the bridge reports success.
        LoginManager2.getInstance().setLoginListener(loginListener);

        SubLoginListener listener = new SubLoginListener() {

            @Override
            public void onSuccess(SubUserInfo userInfo) {
                LoginTypeEnum thirdAuthType = userInfo.thirdAuthType;
                // authTypeCode stays 0 when thirdAuthType is null; otherwise it is the enum's
                // value, and the enum itself is also passed to LoginManager2.
                int authTypeCode = 0;
                if (thirdAuthType != null) {
                    authTypeCode = thirdAuthType.getValue();
                }


                DeviceInfo deviceInfo = new DeviceInfo(authTypeCode,
                        userInfo.thirdUserId,
                        userInfo.name,
                        userInfo.token,
                        userInfo.email,
                        userInfo.mobile,
                        userInfo.avatar,
                        userInfo.unionid
                );

                UserTypeEnum userType = UserTypeManager.getInstance().getUserType();

                LoginManager2.getInstance().login(SdkEntry.this.activity,
                        userInfo.thirdUserId,
                        userInfo.thirdAuthType,
                        userInfo.token,
                        deviceInfo,
                        userType
                );
            }

            @Override
            public void onCancel(String message) {
                // A cancelled sign-in reaches the app as onFailed with the same message, so the
                // app sees cancel and failure alike.
                if (loginListener != null) {
                    loginListener.onFailed(message);
                }
            }

            @Override
            public void onFailed(String message) {
                if (loginListener != null) {
                    loginListener.onFailed(message);
                }
            }
        };

        this.subLoginListener = listener;
        CsiSdkBridge.getInstance().setLoginListener(listener);
    }


    public void logout(LogoutListener logoutListener) {

        SubLogoutListener listener = new SubLogoutListener() {

            // Success and failure map one-to-one onto the app's logout listener, and a null
            // listener is ignored.
            @Override
            public void onSuccess() {
                if (logoutListener != null) {
                    logoutListener.onSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (logoutListener != null) {
                    logoutListener.onFailed(message);
                }
            }
        };

        CsiSdkBridge.getInstance().setLogoutListener(listener);
    }


    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener payResultListener) {
        // The payment ID is read from the bridge on each call, not cached here.
        PayManager.getInstance().pay(activity, orderInfo, roleInfo, CsiSdkBridge.getInstance().getPaymentId(), payResultListener);
    }

    public void reportRole(Activity activity, RoleInfo roleInfo, String eventType) {
        // The device ID comes from AccountUtil for the given activity and is sent along with the
        // role to the bridge.
        CsiSdkBridge.getInstance().submitRoleInfo(activity, roleInfo, AccountUtil.getDeviceId(activity));
    }


    public void onBackPressed(Activity activity) {
        // onSdkCreate is the bridge's call that passes an event on to the SDK, not a lifecycle step.
        CsiSdkBridge.getInstance().onSdkCreate(activity);
    }

    /**
     * Lifecycle methods forward one-to-one to the bridge, except onStart and onCreate, which go to
     * onSdkStart and onActivityCreate.
     */
    public void onRestart(Activity activity) {
        CsiSdkBridge.getInstance().onRestart(activity);
    }

    public void onStart(Activity activity) {
        CsiSdkBridge.getInstance().onSdkStart(activity);
    }

    public void onCreate(Activity activity) {
        CsiSdkBridge.getInstance().onActivityCreate(activity);
    }

    public void onStop(Activity activity) {
        CsiSdkBridge.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        CsiSdkBridge.getInstance().onDestroy(activity);
    }

    public void onResume(Activity activity) {
        CsiSdkBridge.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        CsiSdkBridge.getInstance().onPause(activity);
    }
}
