/*
 * Singleton that starts the SDK for a host Activity. initSdk stores the activity and sends a
 * ConfigRequest through ServerApi.doGameLogin inside an AsyncCallback. On a zero result code it
 * marks GlobalState initialized, notifies the listener, may start a session, initialises
 * EventDispatcher on the UI thread, and may set up push. It then loads a skin named by manifest
 * meta-data. loadAppInfo fills the static AppInfo fields from the manifest and package info, and
 * prepareSdk sends a game-quit request.
 */
package com.cyvalio.sdk.core.bootstrap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.basecommon.common.utils.Logger;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.sub.entity.PushUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubPushGetTokenListener;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.api.SessionManager;
import com.cyvalio.sdk.core.appinfo.AppInfo;
import com.cyvalio.sdk.core.bridge.EventDispatcher;
import com.cyvalio.sdk.core.bridge.GooglePushBridge;
import com.cyvalio.sdk.core.bean.GameLoginResult;
import com.cyvalio.sdk.core.config.RemoteConfig;
import com.cyvalio.sdk.core.config.SdkConfig;
import com.cyvalio.sdk.core.enums.ChannelEnum;
import com.cyvalio.sdk.core.prefs.PrefKeys;
import com.cyvalio.sdk.core.prefs.PrefsHelper;
import com.cyvalio.sdk.core.request.ConfigRequest;
import com.cyvalio.sdk.core.request.GameQuitRequest;
import com.cyvalio.sdk.core.result.ApiResponse;
import com.cyvalio.sdk.core.skin.SkinLoader;
import com.cyvalio.sdk.core.skinlistener.SkinLoadListener;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.core.util.AsyncCallback;
import com.cyvalio.sdk.core.util.MetaReader;
import com.cyvalio.sdk.listener.InitSdkListener;

public class SdkBootstrap {

    /**
     * Activity shared by the async callbacks; prepareSdk sets it only when it is still null, while
     * initSdk replaces it on every call.
     */
    public Activity activity = null;

    public static SdkBootstrap instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static SdkBootstrap getInstance(){
        if (instance == null){
            instance = new SdkBootstrap();
        }
        return instance;
    }

    public void prepareSdk(Activity activity){
        if (this.activity == null){
            this.activity = activity;
        }
        new AsyncCallback<ApiResponse>() {
            @Override
            public ApiResponse doInBackground() {
                // The quit request is sent with an empty reason string.
                GameQuitRequest quitRequest = new GameQuitRequest();
                quitRequest.setReason("");
                return ServerApi.getInstance(SdkBootstrap.this.activity).doGameQuit(quitRequest);
            }

            @Override
            public Activity provideActivity() {
                return SdkBootstrap.this.activity;
            }

            // The server response is discarded; neither onResult nor onFinish does anything.
            @Override
            public void onResult(ApiResponse apiResponse) {

            }

            @Override
            public void onFinish() {

            }
        }.execute();
    }

    /**
     * 初始化sdk
     */
    public void initSdk(Activity activity , final InitSdkListener listener){
        Logger.e("init Sdk "+activity +" " +listener);
        // Always overwrites the stored activity, so the request and the callbacks below use this
        // call's activity.
        this.activity = activity;
        new AsyncCallback<GameLoginResult>() {
            @Override
            public GameLoginResult doInBackground() {
                // Passes the activity's base context to ServerApi, whereas prepareSdk passes the
                // activity itself.
                return ServerApi.getInstance(SdkBootstrap.this.activity.getBaseContext()).doGameLogin(new ConfigRequest(0));
            }

            @Override
            public Activity provideActivity() {
                return SdkBootstrap.this.activity;
            }

            @Override
            public void onResult(GameLoginResult result) {
                // A null result or a non-zero code reports failure.
                if (result != null){
                    if(result.code == 0){
                        // The initialized flag and the listener's success fire before the config
                        // is processed, so errors in the steps below never reach the listener.
                        GlobalState.initialized = true;
                        listener.onSuccess();
                        SdkConfig sdkConfig = result.config;
                        // A session starts only when PrefsHelper reports sessions enabled.
                        if(PrefsHelper.isSessionEnabled(activity)){
                            SessionManager.getInstance().startSession(activity);
                        }
                        // Any exception in this block, such as one caused by a null config, is
                        // only logged.
                        try {
                            String initFlag = sdkConfig.initFlag;
                            String firstInit = PrefsHelper.getString(activity, PrefKeys.KEY_FIRST_INIT);
                            // On the very first init, no KEY_FIRST_INIT is stored, so the server's
                            // initFlag passes through and "1" is saved; every later init sends "0"
                            // instead.
                            if(StringUtils.isEmpty(firstInit)){
                                //第一次启动到调用init
                                PrefsHelper.saveString(activity, PrefKeys.KEY_FIRST_INIT, "1");
                            }else{
                                initFlag = "0";
                            }
                            // A copy is needed because initFlag is reassigned, and an anonymous
                            // Runnable can only capture effectively final locals.
                            String finalFlag = initFlag;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // EventDispatcher is initialised on the UI thread with the
                                    // trimmed app id, the session flag, a null version and the
                                    // resolved init flag.
                                    EventDispatcher.getInstance().init(activity, MetaReader.getAppId(activity).trim(),PrefsHelper.isSessionEnabled(activity), null, finalFlag);
                                }
                            });

                            //初始化google 推送 渠道内不初始化
                            RemoteConfig remoteConfig = RemoteConfig.getInstance();
                            // Push setup runs only when the channel is not INLAND, remote config
                            // exists and its pushEnabled equals "1".
                            if(!GlobalState.channelType.equals(ChannelEnum.INLAND) && remoteConfig != null && !StringUtils.isEmpty(remoteConfig.pushEnabled) && "1".equals(remoteConfig.pushEnabled)){
                                // This runs before KEY_PUSH_ENABLED is saved below, so it sees the
                                // value stored by an earlier run; with none stored it returns 1
                                // without requesting permission.
                                checkNotificationPermission(activity);
                                GooglePushBridge.getInstance().getToken(activity ,new SubPushGetTokenListener(){

                                    @Override
                                    public void onFailed(String errorCode) {

                                    }

                                    @Override
                                    public void onSuccess(PushUserInfo pushUserInfo) {
                                        // A received token is only logged; failures are ignored.
                                        Log.i("mqaw_sdk", pushUserInfo.getToken());
                                    }
                                });
                                // Stores the flag that checkNotificationPermission reads on later
                                // runs.
                                PrefsHelper.saveString(activity, PrefKeys.KEY_PUSH_ENABLED, "1");
                            }
                        }catch (Exception e){
                            Logger.e("initad error."+e.getMessage());
                        }
                    }else{
                        listener.onFailed("SDK_INIT_FAILED");
                    }
                }else{
                    listener.onFailed("SDK_INIT_FAILED");
                }
            }

            @Override
            public void onFinish() {
            }
        }.execute();
        // 加载meta-data中配置的皮肤
        String meta = MetaReader.getMetaData(activity,"com.mqw.skinconf");

        // A skin loads only for a non-null, non-empty meta-data value; for example, "blue" loads
        // "blue.skin".
        if(meta!=null&&!meta.equals("")){
            loadSkin(activity, meta);
        }
    }

    public void loadSkin(final Activity activity, final String skinName) {

        SkinLoader.getInstance().load(skinName + ".skin",
                new SkinLoadListener() {

                    @Override
                    public void onStart() {
                        Log.d("mqaw_sdk", "load skin ");
                    }

                    @Override
                    public void onFailed() {

                        // The failure is logged on the UI thread together with the skin name.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                Log.e("quickgame", "skin load failed ：" + skinName);
                            }

                        });

                    }

                    @Override
                    public void onSuccess() {
                        // On success an empty Runnable is posted to the UI thread, then the
                        // success is logged.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                            }

                        });
                        Log.d("quickgame", "load skin onSuccess");

                    }
                });

    }

    /**
     * 加载app的名称，版本名称，版本号
     */
    public final void loadAppInfo(Context context){
        // The app name is read from the manifest and trimmed.
        AppInfo.appName = MetaReader.getAppName(context).trim();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws NameNotFoundException, versionCode and versionName keep
            // their earlier values.
            if(info != null){
                AppInfo.versionCode = info.versionCode;
                AppInfo.versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String build = PrefsHelper.sdkBuild + "";
        // Values above 1000 have at least four digits, so taking the last three is safe; for
        // example, 2153 gives "153" and sdkVersion "1.5.3". A value of 1000 or less leaves
        // sdkVersion unchanged.
        if(PrefsHelper.sdkBuild > 1000){
            String lastDigits =build.substring(build.length()-3);
            char[] digits = lastDigits.toCharArray();
            AppInfo.sdkVersion = "" + digits[0] + '.' + digits[1] + '.' +digits[2];
        }
        AppInfo.appId = MetaReader.getAppId(context).trim();
        // The channel id comes from EventDispatcher, not from the manifest.
        AppInfo.channelId = EventDispatcher.getInstance().getChannelId(context);
    }

    /**
     * Returns 1 when no push flag "1" is stored. Otherwise it returns 0, including for a null
     * activity and after a permission request.
     */
    public final int checkNotificationPermission(Activity activity) {
        int result = 0;
        if (null == activity) {
            return result;
        }

        String pushEnabled = PrefsHelper.getString(activity, PrefKeys.KEY_PUSH_ENABLED);
        if(StringUtils.isEmpty(pushEnabled) || !pushEnabled.equals("1")){
            result = 1;
            return result;
        }
        try {
            Logger.print_red("requestPhoneStatePermission");
            // The POST_NOTIFICATIONS runtime permission exists only from API 33 (TIRAMISU), so
            // older devices skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1; the user's answer is delivered to the activity's
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
            }
        } catch (Exception e) {
        }
        // Exceptions from the check are swallowed, and the method still returns 0.
        return result;
    }

}
