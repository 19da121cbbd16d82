/*
 * Connects the Cocos script layer to native Android services. start() stores the activity in
 * s_instance and registers script event listeners, each of which turns a named script event into a
 * native call: SdkManager for login, payment and role reporting, Google rewarded ads, Play in-app
 * review, or the browser and webview activities. Results go back to script through
 * dispatchEventToScript. start() must run before anything else, because every path reads
 * s_instance. The "gameStatus" preferences hold lastVersion, which triggers a hot-update wipe
 * after an app version change, and islogout, which carries a logout across a restart into the next
 * login.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.cocos.lib.GlobalObject;
import com.cocos.lib.JsbBridgeWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.miaoqu.dld.R;
import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsbBridge {
    /**
     * Set only by start(); every method and listener below dereferences it, so they all rely on
     * start() having run first.
     */
    private  static AppActivity s_instance;
    private final static String TAG = "GameSdk";
    /**
     * Sent to script in the onLoadFinish payload; nothing in this class changes it, since the
     * setLanguage listener has an empty body.
     */
    private  static String language = "en";
    private  static String currency = "usd";
    /**
     * Folder name under getFilesDir() holding hot-update assets; it is deleted when the app
     * version changes and on the clearCache event.
     */
    private final static String hotupdate_dir = "game-remote-asset";
    private final static String apipath = "hw";
    /**
     * Reported to script as "channel_id" in onLoadFinish.
     */
    private static String channel_id = "402";


    /**
     * Reported to script as "haveSdk" in onLoadFinish; this class never reassigns it.
     */
    private static Boolean haveSdk = true;
    /**
     * Written by the InitSdkListener callbacks in start(). The dologin listener reads it, so a
     * login request that arrives before init reports success is only logged and dropped, and
     * script has to send dologin again.
     */
    private static boolean sdkInitSuccess = false;
    /**
     * Holds the most recently loaded rewarded ad; a failed load sets it back to null.
     */
    private static RewardedAd rewardedAd = null;
    /**
     * Performs no native shutdown; it hands the back action to script as an "onBackKey" event with
     * an empty payload.
     */
    public static void closeSdk(AppActivity instance){
        JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();
        jbw.dispatchEventToScript("onBackKey", "");
    }



    /**
     * Runs the two-step Play in-app review. requestReviewFlow fetches a ReviewInfo asynchronously,
     * and launchReviewFlow is started with that info only when the request succeeds. Completion of
     * the flow is not acted on, and a failed request leaves the game unchanged.
     */
    public  static void appstoreReview() {
       ReviewManager manager = ReviewManagerFactory.create(s_instance);
       Task<ReviewInfo> request = manager.requestReviewFlow();
       request.addOnCompleteListener(task -> {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(s_instance, reviewInfo);
            flow.addOnCompleteListener(task1 -> {
            });
        } else {
            // There was some problem, continue regardless of the result.
            ((ReviewException) task.getException()).getErrorCode();
        }
        });
    }

    /**
     * Reached from the script "loadFinish" event; it only logs and replies with onLoadFinish.
     * SdkManager itself is initialised in start(), not here.
     */
    private static void initSDK(){
        Log.d(TAG,"sdk: start init sdk----> ");
        onLoadFinish();
    }

    /**
     * Reads the islogout flag on the UI thread and passes true as login's second argument only
     * when the flag is exactly "yes". The logout listener stores "yes" before restarting. A
     * missing flag defaults to "" and gives false.
     */
    private static void doLogin(){
        GlobalObject.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = s_instance.getSharedPreferences("gameStatus", Context.MODE_PRIVATE);
                String islogout = preferences.getString("islogout", "");
                boolean needchange = islogout.equals("yes");
                SdkManager.getInstance().login(s_instance,needchange);
            }
        });

    }

    /**
     * Builds the startup configuration for script, a flat JSON object with the publisher,
     * channel_id, language, currency, apipath, device name, haveSdk and app version, and
     * dispatches it as "onLoadFinish". If building the JSON throws, the error is only logged and
     * script receives no onLoadFinish.
     */
    private static void onLoadFinish(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_publisher","asia");
            jsonObject.put("channel_id",channel_id);
            jsonObject.put("language",language);
            jsonObject.put("currency",currency);
            jsonObject.put("apipath",apipath);
            jsonObject.put("device_name",GameCommon.getDeviceName());
            jsonObject.put("haveSdk",haveSdk);
            jsonObject.put("appVersion", GameCommon.getVersion(s_instance));
            JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();
            jbw.dispatchEventToScript("onLoadFinish", jsonObject.toString());
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
        }
    }

    /**
     * Maps a script placement name to an ad unit ID; any name not listed falls back to the same
     * unit as "quick_xunluo". The ad is requested on each call and shown as soon as it loads, so
     * every showVideo waits for a fresh network load.
     */
    private static void loadAd(String placement){
        String placement_id;

        if (placement.equals("free_normal_recruitRoll")) {
            placement_id = "ca-app-pub-0000000000000000/0000000001";
        } else if (placement.equals("shop_expBox")) {
            placement_id = "ca-app-pub-0000000000000000/0000000002";
        } else if (placement.equals("shop_goldBox")) {
            placement_id = "ca-app-pub-0000000000000000/0000000003";
        } else if (placement.equals("shop_diamondBox")) {
            placement_id = "ca-app-pub-0000000000000000/0000000004";
        } else if (placement.equals("add_cross_ticket")) {
            placement_id = "ca-app-pub-0000000000000000/0000000005";
        }
        else if (placement.equals("quick_xunluo")) {
            placement_id = "ca-app-pub-0000000000000000/0000000006";
        }
        else if (placement.equals("buchong_less_time")) {
            placement_id = "ca-app-pub-0000000000000000/0000000007";
        }
        else if (placement.equals("task_free")) {
            placement_id = "ca-app-pub-0000000000000000/0000000008";
        }
        else if (placement.equals("shorelevel")) {
            placement_id = "ca-app-pub-0000000000000000/0000000009";
        }
        else if (placement.equals("week_free_package")) {
            placement_id = "ca-app-pub-0000000000000000/0000000010";
        }
        else if (placement.equals("shop_free_package")) {
            placement_id = "ca-app-pub-0000000000000000/0000000011";
        }
        else {
            placement_id = "ca-app-pub-0000000000000000/0000000006";
        }

        JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(s_instance, placement_id,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        // Script is not told about a failed load, so it receives no onVideoBack
                        // for this request.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Ad was loaded.");

                        // The ad is shown directly from the load callback. "onVideoBack" with
                        // payload "reward" is sent only when the user earns the reward, so an ad
                        // closed early sends nothing back.
                        rewardedAd.show(s_instance, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                Log.d(TAG, "User earned the reward.");

                                jbw.dispatchEventToScript("onVideoBack", "reward");
                            }
                        });
                    }
                });

    }

    /**
     * Lifecycle and intent hooks are called by the activity and forwarded to SdkManager. The
     * create, start, permission, focus and configuration hooks have empty bodies.
     */
    public static void sdkOnNewIntent(AppActivity activity,Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }

    public static void sdkOnCreate(AppActivity activity,Bundle savedInstanceState) {}

    public static void sdkOnStart(AppActivity activity) {}

    public static void sdkOnResume(AppActivity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    public static void sdkOnPause(AppActivity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    public static void sdkOnDestroy(AppActivity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }

    public static void sdkOnStop(AppActivity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    public static void sdkOnRestart(AppActivity activity) {
        SdkManager.getInstance().onRestart(activity);
    }

    public static void sdkOnRequestPermissionsResult(AppActivity activity, int requestCode, String[] permissions, int[] grantResults) {}

    public static void sdkOnWindowFocusChanged(boolean hasFocus) {}

    public static void sdkOnConfigurationChanged(AppActivity activity, Configuration config) {}

    public static void sdkOnActivityResult(AppActivity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * Assigns s_instance before anything else, because the ads init, the version check and every
     * listener registered below read it.
     */
    public  static  void start(AppActivity activity,Bundle savedInstanceState){
        s_instance = activity;
        sdkOnCreate(activity, savedInstanceState);

        //初始化AD
        new Thread(() -> {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(s_instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
        }).start();

        //初始化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, separate processes of one app may not share a WebView data
            // directory, so a process whose name differs from the package gets its own suffix.
            String processName = Application.getProcessName();
            if (!s_instance.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // A stored lastVersion that differs from the installed version wipes the hot-update folder
        // and then stores the new version. For example, stored "1.0.3" with installed "1.0.4"
        // deletes game-remote-asset and writes "1.0.4". On first run the stored value is "", so
        // the folder is also cleared. commit() writes synchronously, so the new version is saved
        // before startup continues.
        final String version = GameCommon.getVersion(s_instance);
        SharedPreferences preferences = s_instance.getSharedPreferences("gameStatus", Context.MODE_PRIVATE);
        String lastversion = preferences.getString("lastVersion", "");
        if(!lastversion.equals(version)) {

            File filesDir = s_instance.getFilesDir();
            File hotupdatePath = new File(filesDir, hotupdate_dir);
            String hotupdateDir = hotupdatePath.getAbsolutePath();
            GameCommon.DeleteFolder(hotupdateDir);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("lastVersion", version);
            editor.commit();
        }

        JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();

        // Init completes asynchronously; only the callback result decides whether later dologin
        // events are accepted.
        SdkManager.getInstance().init(s_instance, new InitSdkListener() {
            @Override
            public void onFailed(String err) {
                sdkInitSuccess = false;
            }

            @Override
            public void onSuccess() {
                sdkInitSuccess = true;
            }
        });
        
        // A successful login resets islogout to "no", so a later login passes false again. It then
        // sends script "onLoginResp" with userId, userName, token and sdktype "asia_android". A
        // login failure, or a JSON error here, sends script nothing.
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                Log.d(TAG, "登录成功");

                SharedPreferences preferences = s_instance.getSharedPreferences("gameStatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("islogout", "no");
                editor.commit();


                try {
                    JSONObject logininfo = new JSONObject();
                    logininfo.put("userId", userInfo.userId);
                    logininfo.put("userName", userInfo.userName);
                    logininfo.put("token", userInfo.token);
                    logininfo.put("sdktype", "asia_android");
                    JsbBridgeWrapper jbw = JsbBridgeWrapper.getInstance();
                    jbw.dispatchEventToScript("onLoginResp", logininfo.toString());
                } catch (JSONException ignored) {

                }
            }

            @Override
            public void onFailed(String err) {

            }
        });

        SdkManager.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                // The flag is committed synchronously before the restart, so the doLogin that
                // follows in the new session reads "yes".
                SharedPreferences preferences = s_instance.getSharedPreferences("gameStatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("islogout", "yes");
                editor.commit();
                GameCommon.restartGame(s_instance);
            }

            @Override
            public void onFailed(String err) {

            }
        });

        // Script signals it is ready; initSDK answers with the onLoadFinish configuration.
        jbw.addScriptEventListener("loadFinish", arg0 -> {
            initSDK();
        });


        // Hides the activity's imageView once script reports the game has been entered. The change
        // is posted to the UI thread because views may only be touched there.
        jbw.addScriptEventListener("onEnterGame", arg0 -> {
            Log.d("GameSdk", "onEnterGame");
            s_instance.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    s_instance.imageView.setVisibility(View.GONE);
                }
            });
        });

        jbw.addScriptEventListener("setLanguage", arg0 -> {

        });



        // Deletes the hot-update folder and then restarts the game.
        jbw.addScriptEventListener("clearCache", arg0 -> {
           File filesDir = s_instance.getFilesDir();
           File hotupdatePath = new File(filesDir, hotupdate_dir);
           Log.d("clearCache",hotupdatePath.getAbsolutePath());
           String hotupdateDir = hotupdatePath.getAbsolutePath();
           GameCommon.DeleteFolder(hotupdateDir);
           GameCommon.restartGame(s_instance);
        });

        // The payload is the raw URL string, handed to whatever app handles ACTION_VIEW for it.
        jbw.addScriptEventListener("openUrl", url -> {
            Uri uri = Uri.parse(url);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            s_instance.startActivity(intent);
        });

        // Payload is JSON with "title" and "url". The webview activity is started on the UI thread
        // with R.layout.activity_open passed as the enter transition.
        jbw.addScriptEventListener("openWebview", json -> {
            Map<String,Object> messageMap = GameCommon.jsonToMap(json);
            String title = messageMap.get("title").toString();
            String url = messageMap.get("url").toString();
            s_instance.runOnUiThread(()->{
                Intent intent = new Intent(s_instance, GamewebviewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                s_instance.startActivity(intent);
                s_instance.overridePendingTransition(R.layout.activity_open, 0);
            });
        });

        // Payload is JSON with "type" and "json"; the "json" value is forwarded to onEvent as a
        // string.
        jbw.addScriptEventListener("sdkEvent", json -> {
            Map<String,Object> messageMap = GameCommon.jsonToMap(json);
            String name = messageMap.get("type").toString();
            String message = messageMap.get("json").toString();
            SdkManager.getInstance().onEvent(s_instance,name,message);
        });

        // Logins are only forwarded after SdkManager init has reported success.
        jbw.addScriptEventListener("dologin", arg0 -> {
            if(!sdkInitSuccess) {
                Log.d(TAG,"sdk: 初始化还未完成,无法登录 ");
            }
            else {
                Log.d(TAG,"sdk: start login");
                doLogin();
            }
        });

        jbw.addScriptEventListener("logout", arg0 -> {
            SdkManager.getInstance().logout(s_instance);
        });

        jbw.addScriptEventListener("showKefu", arg0 -> {
            SdkManager.getInstance().openCustomerService(s_instance);
        });

        jbw.addScriptEventListener("showAccount", arg0 -> {
            SdkManager.getInstance().openUserManagementCenter(s_instance);
        });

        // Payload JSON carries the server, role and "type" fields. The type maps "create" to
        // "createrole", "lvup" to "levelup" and "enter" to "enterServer"; any other type builds
        // the RoleInfo but reports nothing. The VIP level is always sent as "0".
        jbw.addScriptEventListener("uploadRole", json -> {
            Map<String,Object> messageMap = GameCommon.jsonToMap(json);
            String serverId = messageMap.get("serverId").toString();
            String serverName = messageMap.get("serverName").toString();
            String roleId = messageMap.get("roleId").toString();
            String roleName = messageMap.get("roleName").toString();
            String roleLevel = messageMap.get("roleLevel").toString();
            messageMap.get("sdkUid").toString();
            String typeName = messageMap.get("type").toString();

            GlobalObject.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setGameRoleID(roleId);
                    roleInfo.setGameRoleName(roleName);//角色名ID
                    roleInfo.setServerID(serverId);//区服ID
                    roleInfo.setServerName(serverName);//区服名
                    roleInfo.setGameRoleLevel(roleLevel);//角色等级
                    roleInfo.setVipLevel("0");//vip等级

                    if (typeName.equals("create")){
                        SdkManager.getInstance().setGameRoleInfo(s_instance, roleInfo, "createrole");
                    }
                    else if (typeName.equals("lvup")){
                        SdkManager.getInstance().setGameRoleInfo(s_instance, roleInfo, "levelup");
                    }
                    else if (typeName.equals("enter")){
                        SdkManager.getInstance().setGameRoleInfo(s_instance, roleInfo, "enterServer");
                    }

                }
            });
        });

        // The order's goods ID comes from the "extends" field, and the callback info from
        // "goodsId". The count is price times 100, truncated to int, so a price of 4.99 gives 499.
        // Both pay results are ignored, so script gets no payment event from this class.
        jbw.addScriptEventListener("dopay", json -> {
            Map<String,Object> messageMap = GameCommon.jsonToMap(json);
            String serverId = messageMap.get("serverId").toString();
            String serverName = messageMap.get("serverName").toString();
            String roleId = messageMap.get("roleId").toString();
            String roleName = messageMap.get("roleName").toString();
            String roleLevel = messageMap.get("roleLevel").toString();
            String cpOrderId = messageMap.get("cpOrder").toString();
            String extendStr = messageMap.get("extends").toString();
            String goodsName = messageMap.get("goodsName").toString();
            String goodsId = messageMap.get("goodsId").toString();
            messageMap.get("notifyUrl").toString();
            double price = Double.parseDouble(messageMap.get("price").toString());

            GlobalObject.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OrderInfo order = new OrderInfo();
                    order.setGoodsID(extendStr);//购买商品的ID(游戏服务器商品ID)
                    order.setGoodsName(goodsName);//商品名称
                    order.setAmount(price);//商品的金额
                    order.setCount((int) (price * 100));//商品数量
                    order.setCpOrderID(cpOrderId);//cp订单ID
                    order.setCallBackInfo(goodsId);//透传字段中的信息

                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setGameRoleID(roleId);
                    roleInfo.setGameRoleName(roleName);//角色名ID
                    roleInfo.setServerID(serverId);//区服ID
                    roleInfo.setServerName(serverName);//区服名
                    roleInfo.setGameRoleLevel(roleLevel);//角色等级
                    roleInfo.setVipLevel("0");//vip等级

                    Log.d("dopay",extendStr+"|"+price);
                    SdkManager.getInstance().pay(s_instance, order, roleInfo, new PayResultListener() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFailed(String err) {

                        }


                    });
                }
            });
        });

        // The payload is the placement name. Loading runs on the UI thread, and the ad is shown
        // when it arrives.
        jbw.addScriptEventListener("showVideo", new JsbBridgeWrapper.ScriptEventListener() {
            @Override
            public void onScriptEvent(String arg) {
                GlobalObject.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(arg);
                    }
                });
            }
        });


        // Script asks for an app rating; the Play review flow decides whether anything is shown.
        jbw.addScriptEventListener("scoreForApp", arg0 -> {
            //跳转到应用商店评分
            appstoreReview();
        });

        jbw.addScriptEventListener("restartGame", arg0 -> {
            GameCommon.restartGame(s_instance);
        });

        // Exit is delegated to SdkManager on the UI thread; the activity is not finished here.
        jbw.addScriptEventListener("closeGame", arg0 -> {
            GlobalObject.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().exit(s_instance);
                }
            });
        });


    }

}
