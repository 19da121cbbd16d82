/*
 * Both login paths run one server request through AsyncCallback and pass its answer to done, or to
 * fail when there is no answer. login exchanges a third-party user id and token for an SDK
 * session; loginSaved replays the saved user id and token. done stores the result in AccountUtil,
 * UserTypeManager and realName, reports a register or login to EventDispatcher, then calls
 * SdkCore.onLoginSuccess and finally the listener.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.enums.UserTypeEnum;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.bootstrap.SdkCore;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.request.UserLoginRequest;
import com.cyvalio.sdk.core.result.UserLoginResult;
import com.cyvalio.sdk.core.user.ThirdAuthRequest;
import com.cyvalio.sdk.core.user.ThirdAuthResult;
import com.cyvalio.sdk.core.user.UserTypeManager;
import com.cyvalio.sdk.core.util.AsyncCallback;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.LoginListener;

/**
 * Turns a third-party sign-in (or the saved account) into an SDK login on the server, saves the
 * account and tells the game's LoginListener.
 */
public class LoginManager2 {

    private static LoginManager2 instance;

    /**
     * Null until setLoginListener is called; while it is null, done and fail report to no one.
     */
    private LoginListener loginListener;

    /**
     * Real-name state of the last login answer; null before any login.
     */
    public Integer realName;

    public static synchronized LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(final Activity activity, final String thirdUserId, final LoginTypeEnum type, final String token,
                      final DeviceInfo deviceInfo, final UserTypeEnum userType) {
        new AsyncCallback<ThirdAuthResult>() {
            @Override
            public ThirdAuthResult doInBackground() {
                return ServerApi.getInstance(activity).thirdAuth(new ThirdAuthRequest(thirdUserId, type, token, deviceInfo, userType));
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(ThirdAuthResult result) {
                if (result == null) {
                    fail(null);
                } else {
                    // The method reported to EventDispatcher is the LoginTypeEnum value as a
                    // string.
                    done(activity, result.code, result.message, result.userId, result.userName, result.account, result.token, result.isNew, result.userType, result.realName, String.valueOf(type));
                }
            }
        }.execute();
    }

    /**
     * Logs the saved account in again with its saved token, without a third-party sign-in.
     */
    public void loginSaved(final Activity activity) {
        new AsyncCallback<UserLoginResult>() {
            @Override
            public UserLoginResult doInBackground() {
                // The saved id and token are read inside doInBackground, so they are the values
                // held when the request runs.
                UserLoginRequest request = new UserLoginRequest(AccountUtil.getUserId(activity), AccountUtil.getToken(activity));
                return ServerApi.getInstance(activity).doUserLogin(request, new DeviceInfo(), null);
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(UserLoginResult result) {
                if (result == null) {
                    fail(null);
                } else {
                    // isNew is fixed to false, so a saved-account login is always reported as a
                    // login, with method "token".
                    done(activity, result.code, result.message, result.userId, result.userName, result.account, result.token, false, result.userType, result.realName, "token");
                }
            }
        }.execute();
    }

    private void done(Activity activity, int code, String message, String userId, String userName, String account,
                      String token, boolean isNew, UserTypeEnum userType, int realName, String method) {
        // A non-zero code passes the server message to fail; nothing is saved and realName keeps
        // its old value.
        if (code != 0) {
            fail(message);
            return;
        }
        // Saving happens before SdkCore and the listener run, so AccountUtil already holds the new
        // user id, account and token when they do.
        AccountUtil.save(activity, userId, account, token);
        UserTypeManager.getInstance().setUserType(userType);
        this.realName = realName;
        if (isNew) {
            EventDispatcher.getInstance().register(method, userId, userName);
        } else {
            EventDispatcher.getInstance().login(method, userId, userName);
        }
        SdkCore.getInstance().onLoginSuccess(activity);
        if (loginListener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.userId = userId;
            userInfo.userName = userName;
            userInfo.token = token;
            // The game's UserInfo is filled with the user id, name and token; the account name
            // stays in AccountUtil.
            loginListener.onSuccess(userInfo);
        }
    }

    private void fail(String message) {
        if (loginListener != null) {
            // A null message, whether from a missing answer or a server answer without one,
            // becomes "network error".
            loginListener.onFailed(message == null ? "network error" : message);
        }
    }
}
