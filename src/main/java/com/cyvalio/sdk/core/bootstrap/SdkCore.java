/*
 * A process-wide singleton that forwards each game call to the bridge, manager or server API it
 * concerns. The lifecycle methods fan out to ActivityAdapter, SdkEntry, TapSdkBridge and, for
 * resume and pause, EventDispatcher. Its own state is the logout listener and the floating ball;
 * the ball is created after a login and dropped on logout or destroy. LoginManager2 calls
 * onLoginSuccess after a server login. Server calls go through AsyncCallback, whose doInBackground
 * answer reaches onResult.
 */
package com.cyvalio.sdk.core.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.adapter.msdk.ActivityAdapter;
import com.cyvalio.sdk.basecommon.common.utils.DebugHelper;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.basecommon.sub.entity.SubResult;
import com.cyvalio.sdk.basecommon.sub.entity.SubShareInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.bridge.EventDispatcher;
import com.cyvalio.sdk.core.bridge.GameBoxDownloadBridge;
import com.cyvalio.sdk.core.bridge.LoginManager2;
import com.cyvalio.sdk.core.bridge.OaIdBridge;
import com.cyvalio.sdk.core.bridge.OgCloudGameBridge;
import com.cyvalio.sdk.core.bridge.PayManager;
import com.cyvalio.sdk.core.bridge.SdkEntry;
import com.cyvalio.sdk.core.bridge.TapSdkBridge;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.config.UiConfig;
import com.cyvalio.sdk.core.overlay.FloatingBallView;
import com.cyvalio.sdk.core.prefs.PrefKeys;
import com.cyvalio.sdk.core.prefs.PrefsHelper;
import com.cyvalio.sdk.core.request.UploadEventRequest;
import com.cyvalio.sdk.core.request.UploadEventResult;
import com.cyvalio.sdk.core.screen.ScreenMetrics;
import com.cyvalio.sdk.core.ui.MessageDialog;
import com.cyvalio.sdk.core.user.CustomerServiceListResult;
import com.cyvalio.sdk.core.util.AsyncCallback;
import com.cyvalio.sdk.core.util.MetaReader;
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
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.sub.facebook.impl.FacebookShare;

/**
 * The SDK behind SdkManager: joins start-up, the login and pay managers, the sub-SDKs, the
 * app-log channels and the user center.
 */
public class SdkCore {

    private static final String TAG = "mqaw_sdk";

    private static SdkCore instance;

    private LogoutListener logoutListener;

    /**
     * Null until a login shows the ball, and reset to null by logout and onDestroy.
     */
    public FloatingBallView floatingBall;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    /**
     * App info is loaded before any bridge starts. The game's InitSdkListener goes only to
     * SdkBootstrap.initSdk, which runs last; the bridges get null listeners, so their own outcomes
     * do not reach the game.
     */
    public void init(Activity activity, InitSdkListener listener) {
        SdkBootstrap.getInstance().loadAppInfo(activity);
        SdkEntry.getInstance().init(activity, null);
        TapSdkBridge.getInstance().initSdk(activity, null);
        OgCloudGameBridge.getInstance().init(activity, "", null);
        OaIdBridge.getInstance().init(activity, null);
        // The receiver registered here is unregistered in onDestroy.
        GameBoxDownloadBridge.getInstance(activity).registReciver();
        SdkBootstrap.getInstance().initSdk(activity, listener);
    }

    public void setLoginListener(LoginListener listener) {
        // Only SdkEntry receives this listener; LoginManager2 has its own setLoginListener.
        SdkEntry.getInstance().login(listener);
    }

    public void setLogoutListener(LogoutListener listener) {
        // Kept here as well because logout calls it directly, after clearing the account.
        this.logoutListener = listener;
        SdkEntry.getInstance().logout(listener);
    }

    /**
     * changeAccount true asks for a sign-in even when an account is saved.
     */
    public void login(Activity activity, boolean changeAccount) {
        // EventDispatcher is told about the login screen before either path, with the trimmed app
        // id and the debug flag.
        EventDispatcher.getInstance().showLogin(activity, MetaReader.getAppId(activity).trim(), DebugHelper.getInstance().isDebugOn());
        // The silent path needs both a saved user id and a saved token. If either is empty, or
        // changeAccount is true, the Google sign-in activity starts with SdkEntry's sub-login
        // listener.
        if (!changeAccount && !StringUtils.isEmpty(AccountUtil.getUserId(activity)) && !StringUtils.isEmpty(AccountUtil.getToken(activity))) {
            LoginManager2.getInstance().loginSaved(activity);
        } else {
            SignInActivity.start(activity, LoginTypeEnum.GOOGLE, SdkEntry.getInstance().subLoginListener);
        }
    }

    /**
     * Called by LoginManager2 once the server accepted a login: shows the floating ball and lets
     * Google Play billing replay purchases that were paid but never returned to the server.
     */
    public void onLoginSuccess(final Activity activity) {
        // The ball is shown first, even when the Google module is absent and no billing setup
        // follows.
        showFloatingBall(activity);
        ThirdSdk google = PayManager.googleSdk();
        if (google != null) {
            google.payInit(activity, "", new SubPayResultListener() {
                @Override
                public void onSuccess(SubResult result) {
                    String msg = result.getResultMsg();
                    // Replayed purchases are recognised by a message that starts with
                    // SubResult.RESULT_MSG_HISTORY_ORDER, and the rest of the message is the order
                    // number. For example, the prefix followed by "A1" gives orderNo "A1". Any
                    // other success message is ignored.
                    if (msg != null && msg.startsWith(SubResult.RESULT_MSG_HISTORY_ORDER)) {
                        String orderNo = msg.substring(SubResult.RESULT_MSG_HISTORY_ORDER.length());
                        // order and paymentId are null here, so returnResult sends an empty
                        // ChargeRequest and uses PaymentIdEnum.GOOGLE.
                        PayManager.getInstance().returnResult(activity, orderNo, null, null, result);
                    }
                }

                @Override
                public void onFailed(SubResult result) {
                    Log.w(TAG, "payInit " + result.getResultCode());
                }

                @Override
                public void onCancele(String message) {
                }
            });
        }
    }

    public void showFloatingBall(final Activity activity) {
        // The ball is built once and reused until logout or onDestroy clears the field, but
        // attachToWindow runs on every call.
        if (floatingBall == null) {
            floatingBall = new FloatingBallView(activity, new ScreenMetrics(activity), UiConfig.floatingConfig);
            // a drag that ends on the ball is no tap
            floatingBall.setOnClickListener(v -> {
                if (floatingBall.isTapCandidate) {
                    openUserManagementCenter(activity);
                }
            });
        }
        floatingBall.attachToWindow(activity.getWindowManager());
    }

    public void logout(Activity activity) {
        // The saved account and the real-name state are cleared first, so realNameInfo then
        // reports "not logged in". The listener is told last, after the ball is detached.
        AccountUtil.clear(activity);
        LoginManager2.getInstance().realName = null;
        if (floatingBall != null) {
            floatingBall.detach(activity.getWindowManager());
            floatingBall = null;
        }
        if (logoutListener != null) {
            logoutListener.onSuccess();
        }
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener listener) {
        SdkEntry.getInstance().pay(activity, orderInfo, roleInfo, listener);
    }

    public void setGameRoleInfo(final Activity activity, final RoleInfo roleInfo, String operateType) {
        SdkEntry.getInstance().reportRole(activity, roleInfo, operateType);
        // The server report's answer is ignored, so a failed report is neither retried nor
        // reported to the game.
        new AsyncCallback<Object>() {
            @Override
            public Object doInBackground() {
                return ServerApi.getInstance(activity).submitGameRoleInfo(roleInfo, AccountUtil.getToken(activity));
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(Object result) {
            }
        }.execute();
        // EventDispatcher is called right after execute and does not wait for the server answer.
        EventDispatcher.getInstance().reportRole(AccountUtil.getUserId(activity), AccountUtil.getAccount(activity),
                roleInfo.getGameRoleID(), roleInfo.getGameRoleName(), roleInfo.getServerID(),
                roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), operateType);
    }

    public void onResume(Activity activity) {
        ActivityAdapter.getInstance().onResume(activity);
        SdkEntry.getInstance().onResume(activity);
        TapSdkBridge.getInstance().onResume(activity);
        EventDispatcher.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        ActivityAdapter.getInstance().onPause(activity);
        SdkEntry.getInstance().onPause(activity);
        TapSdkBridge.getInstance().onPause(activity);
        EventDispatcher.getInstance().onPause(activity);
    }

    /**
     * Stop and restart reach only ActivityAdapter, SdkEntry and TapSdkBridge, not EventDispatcher.
     */
    public void onStop(Activity activity) {
        ActivityAdapter.getInstance().onStop(activity);
        SdkEntry.getInstance().onStop(activity);
        TapSdkBridge.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        ActivityAdapter.getInstance().onRestart(activity);
        SdkEntry.getInstance().onRestart(activity);
        TapSdkBridge.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        // The ball is detached and the field nulled before forwarding, so the next login builds a
        // new ball for whatever activity it gets.
        if (floatingBall != null) {
            floatingBall.detachWithLog(activity.getWindowManager());
            floatingBall = null;
        }
        ActivityAdapter.getInstance().onDestroy(activity);
        SdkEntry.getInstance().onDestroy(activity);
        TapSdkBridge.getInstance().onDestroy(activity);
        GameBoxDownloadBridge.getInstance(activity).unregistReciver();
    }

    public void onNewIntent(Intent intent) {
        ActivityAdapter.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityAdapter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void exit(Activity activity) {
        // SdkBootstrap and EventDispatcher are told before the activity finishes.
        SdkBootstrap.getInstance().prepareSdk(activity);
        EventDispatcher.getInstance().exit();
        activity.finish();
    }

    public String getChannelId(Activity activity) {
        return EventDispatcher.getInstance().getChannelId(activity);
    }

    public String getChannelType() {
        return AppConfig.channelType;
    }

    public void onEvent(final Activity activity, final String eventId, final String label) {
        new AsyncCallback<UploadEventResult>() {
            @Override
            public UploadEventResult doInBackground() {
                // The upload answer is discarded, so events are fire-and-forget.
                return ServerApi.getInstance(activity).doUploadEvent(new UploadEventRequest(eventId, label));
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(UploadEventResult result) {
            }
        }.execute();
    }

    public void openUserManagementCenter(Activity activity) {
        // This is also where a tap on the floating ball leads.
        activity.startActivity(new Intent(activity, ManagementCenterActivity.class));
    }

    public void openCustomerService(final Activity activity) {
        new AsyncCallback<CustomerServiceListResult>() {
            @Override
            public CustomerServiceListResult doInBackground() {
                return ServerApi.getInstance(activity).getCustomerServiceList();
            }

            @Override
            public Activity provideActivity() {
                return activity;
            }

            @Override
            public void onResult(CustomerServiceListResult result) {
                // A null answer shows a fixed network-error text; a non-zero code shows the
                // server's message.
                if (result == null || result.code != 0) {
                    Toast.makeText(activity, result == null ? "network error" : result.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder text = new StringBuilder();
                // Entries are joined one per line, and trim drops the last newline, so ["a","b"]
                // becomes "a\nb".
                for (String line : result.entries) {
                    text.append(line).append('\n');
                }
                final MessageDialog dialog = new MessageDialog(activity, text.toString().trim());
                // The confirm button only dismisses the dialog.
                dialog.getConfirmButton().setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }
        }.execute();
    }

    public void share(Activity activity, ShareInfo shareInfo, ShareResultListener listener) {
        // Copies the public ShareInfo into the sub-SDK type field by field, so a field added to
        // one must be copied here too.
        SubShareInfo sub = new SubShareInfo();
        sub.setType(shareInfo.getType());
        sub.setText(shareInfo.getText());
        sub.setImgUrl(shareInfo.getImgUrl());
        sub.setUrl(shareInfo.getUrl());
        sub.setImgBitmap(shareInfo.getImgBitmap());
        FacebookShare.getInstance().share(activity, sub, null);
        // The game's listener hears success as soon as share returns, and FacebookShare gets no
        // listener of its own.
        listener.onSuccess();
    }

    public void realNameInfo(Activity activity, RealNameInfoListener listener) {
        // realName is null until a login succeeds and again after logout; otherwise its number is
        // passed as text, so 1 becomes "1".
        Integer realName = LoginManager2.getInstance().realName;
        if (realName == null) {
            listener.onFailed("not logged in");
        } else {
            listener.onSuccess(String.valueOf(realName));
        }
    }

    public void agreePrivacy(Context context, PrivacyListener listener) {
        // agreePrivacy and userAgreePrivate both record consent through recordConsent, and only
        // agreePrivacy has a listener to tell.
        recordConsent(context);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void userAgreePrivate(Activity activity, boolean isInit) {
        recordConsent(activity);
    }

    /**
     * Kept in prefs so that the next start hands the consent to the app-log channels.
     */
    private void recordConsent(Context context) {
        // The static field serves the current run, while the stored "1" serves later ones.
        AppConfig.consentMode = 1;
        PrefsHelper.saveString(context, PrefKeys.KEY_CONSENT_MODE, "1");
    }
}
