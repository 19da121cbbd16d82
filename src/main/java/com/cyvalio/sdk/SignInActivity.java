/*
 * A full-screen activity that hosts a third-party login for Google, Facebook or Huawei and passes
 * the outcome back to a SubLoginListener. start stores the listener in a static field, then
 * launches the activity with the login type as a Serializable extra. onCreate reads that type,
 * looks up the matching SdkProxy in SdkRegistry, attaches the stored listener, shows a waiting
 * dialog and starts the login. If no proxy is registered, the listener gets onFailed("Not
 * Supported") and the activity finishes. onActivityResult routes results back to the same proxy,
 * and both finish and onDestroy dismiss the dialog.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.mui.dialog.WaitingLoadDialog;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.loader.SdkProxy;
import com.cyvalio.sdk.core.loader.SdkRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Written by start and read back in onCreate as a LoginTypeEnum.
     */
    public static final String LOGIN_TYPE_KEY = "login_type";
    /**
     * Static so it carries over from start to the new activity instance. Each start call
     * overwrites it, so overlapping sign-ins all report to the most recent listener.
     */
    public static SubLoginListener loginListener;

    public WaitingLoadDialog waitingDialog;
    public LoginTypeEnum loginType;
    /**
     * Set to this in onCreate; it is used by finish and onDestroy and is passed to the proxies as
     * their host.
     */
    public Activity activity;

    public static void start(Context context, LoginTypeEnum loginType, SubLoginListener listener) {
        SignInActivity.loginListener = listener;

        Intent intent = new Intent();
        intent.putExtra(LOGIN_TYPE_KEY, loginType);
        // Needed because context may be an Application or Service rather than an Activity, and
        // Android requires this flag when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // The dismiss is posted to the UI thread, so finish can be called from a login callback on
        // any thread.
        if (waitingDialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingDialog.dismiss();
                }
            });
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // google登录需hook登录回调
        if (loginType != null && loginType.equals(LoginTypeEnum.GOOGLE)) {
            // Only the proxy that matches the loginType from the launching intent receives the
            // result; requestCode, resultCode and data pass through unchanged.
            SdkProxy sdk = SdkRegistry.getInstance().getSdk(LoginTypeEnum.GOOGLE);
            sdk.onActivityResult(requestCode, resultCode, data);
        }

        // facebook登录需hook登录回调
        if (loginType != null && loginType.equals(LoginTypeEnum.FACEBOOK)) {
            SdkProxy sdk = SdkRegistry.getInstance().getSdk(LoginTypeEnum.FACEBOOK);
            sdk.onActivityResult(requestCode, resultCode, data);
        }

        // 华为登录需hook登录回调
        if (loginType != null && loginType.equals(LoginTypeEnum.HUAWEI_HW)) {
            SdkProxy sdk = SdkRegistry.getInstance().getSdk(LoginTypeEnum.HUAWEI_HW);
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because window features must be requested before any
        // content is attached to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //隐藏顶部状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Gated on API 28 because layoutInDisplayCutoutMode does not exist on earlier
            // releases, so older devices get neither the fullscreen flags nor the cutout setting.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            //允许内容延伸到刘海区域
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        this.activity = this;
        // Null when the activity is started without the extra. In that case no branch below runs
        // and no login is started.
        loginType = (LoginTypeEnum) getIntent().getSerializableExtra(LOGIN_TYPE_KEY);
        waitingDialog = new WaitingLoadDialog(this);

        if (loginType != null && loginType.equals(LoginTypeEnum.GOOGLE)) {
            SdkProxy sdk = SdkRegistry.getInstance().getSdk(LoginTypeEnum.GOOGLE);
            if (sdk != null) {
                // The listener is attached before init and login, so callbacks fired during the
                // login flow reach the caller's listener.
                sdk.setLoginListener(loginListener);

                // 装入初始化参数
                JSONObject json = new JSONObject();
                try {
                    json.put("appId", AppConfig.appId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                waitingDialog.show();
                // Only the Google path calls init first, passing a JSON string that holds
                // AppConfig.appId as read at this moment; the Facebook and Huawei paths go
                // straight to login.
                sdk.init(activity, json.toString(), null);
                sdk.login(activity, null);
            } else {
                // The caller is told synchronously, from inside onCreate, and the activity then
                // closes without showing anything.
                loginListener.onFailed("Not Supported");
                activity.finish();
            }

        } else if (loginType != null && loginType.equals(LoginTypeEnum.FACEBOOK)) {
            SdkProxy sdk = SdkRegistry.getInstance().getSdk(LoginTypeEnum.FACEBOOK);
            if (sdk != null) {
                sdk.setLoginListener(loginListener);
                waitingDialog.show();
                sdk.login(activity, null);
            } else {
                loginListener.onFailed("Not Supported");
                activity.finish();
            }

        } else if (loginType != null && loginType.equals(LoginTypeEnum.HUAWEI_HW)) {
            SdkProxy sdk = SdkRegistry.getInstance().getSdk(LoginTypeEnum.HUAWEI_HW);
            if (sdk != null) {
                sdk.setLoginListener(loginListener);
                waitingDialog.show();
                sdk.login(activity, null);
            } else {
                loginListener.onFailed("Not Supported");
                activity.finish();
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same dismiss as in finish; onDestroy runs after a finish call as well as when the system
        // destroys the activity.
        if (waitingDialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingDialog.dismiss();
                }
            });
        }
    }
}
