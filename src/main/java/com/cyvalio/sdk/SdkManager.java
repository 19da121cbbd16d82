/*
 * A process-wide facade that forwards every game-facing SDK call to the shared SdkCore instance:
 * privacy consent, init, login and logout, payment, sharing, role data, events and the host
 * activity's lifecycle callbacks. Apart from its own singleton reference it keeps no state, and
 * results come back only through the listener objects callers pass in or register. Only init and
 * login are posted to the activity's UI thread. Every other method runs SdkCore on the caller's
 * thread and returns SdkCore's value unchanged.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvalio.sdk.core.bootstrap.SdkCore;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.listener.ShareResultListener;

public class SdkManager {

    /**
     * Created lazily on the first getInstance call and never cleared, so every caller in the
     * process shares one facade.
     */
    private static SdkManager instance = null;

    private SdkManager() {
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot each create an instance;
     * later calls return the stored one.
     */
    public synchronized static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void agreePrivacy(Context context, PrivacyListener lis) {
        SdkCore.getInstance().agreePrivacy(context, lis);
    }

    public void exit(Activity activity) {
        SdkCore.getInstance().exit(activity);
    }

    public String getChannelId(Activity activity) {
        return SdkCore.getInstance().getChannelId(activity);
    }

    public String getChannelType() {
        return SdkCore.getInstance().getChannelType();
    }

    /**
     * If called off the UI thread, this returns before SdkCore.init runs; on the UI thread,
     * runOnUiThread runs it at once. Completion is reported only through lis.
     */
    public void init(Activity activity, InitSdkListener lis) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkCore.getInstance().init(activity, lis);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posted to the UI thread like init, but it takes no listener; setLoginListener is the only
     * login-listener hook this class offers. A failure to post is logged under the tag "mqawsdk".
     */
    public void login(Activity activity, boolean autoLogin) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkCore.getInstance().login(activity, autoLogin);
                }
            });
        } catch (Exception e) {
            Log.e("mqawsdk", "login Exception: " + e.toString());
        }
    }

    public void logout(Activity activity) {
        SdkCore.getInstance().logout(activity);
    }

    /**
     * Nothing in this class observes the host activity, so each lifecycle and result method here
     * reaches SdkCore only if the host calls it from its own callback.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        SdkCore.getInstance().onDestroy(activity);
    }

    public void onEvent(Activity activity, String eventId, String label) {
        SdkCore.getInstance().onEvent(activity, eventId, label);
    }

    public void onNewIntent(Intent intent) {
        SdkCore.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public void onRestart(Activity activity) {
        SdkCore.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        SdkCore.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        SdkCore.getInstance().onStop(activity);
    }

    public void openCustomerService(Activity activity) {
        SdkCore.getInstance().openCustomerService(activity);
    }

    public void openUserManagementCenter(Activity activity) {
        SdkCore.getInstance().openUserManagementCenter(activity);
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener lis) {
        SdkCore.getInstance().pay(activity, orderInfo, roleInfo, lis);
    }

    public void realNameInfo(Activity activity, RealNameInfoListener lis) {
        SdkCore.getInstance().realNameInfo(activity, lis);
    }

    /**
     * operateType is passed through as a raw string with no checking here.
     */
    public void setGameRoleInfo(Activity activity, RoleInfo roleInfo, String operateType) {
        SdkCore.getInstance().setGameRoleInfo(activity, roleInfo, operateType);
    }

    /**
     * Replaces the listener in SdkCore on each call rather than adding one, as far as this class
     * is concerned: it simply forwards the single argument.
     */
    public void setLoginListener(LoginListener lis) {
        SdkCore.getInstance().setLoginListener(lis);
    }

    public void setLogoutListener(LogoutListener lis) {
        SdkCore.getInstance().setLogoutListener(lis);
    }

    public void share(Activity activity, ShareInfo shareInfo, ShareResultListener lis) {
        SdkCore.getInstance().share(activity, shareInfo, lis);
    }

    public void userAgreePrivate(Activity activity, boolean isInit) {
        SdkCore.getInstance().userAgreePrivate(activity, isInit);
    }

}
