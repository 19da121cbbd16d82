/*
 * Forwards calls for one optional sub-SDK class, found by name at runtime, to that class's
 * singleton through reflection. The constructor resolves the class and calls its static
 * no-argument getInstance, and sets loaded only when both steps succeed; SdkRegistry uses that
 * flag to decide which proxies to keep. Each forwarding method looks up its target method by exact
 * parameter types on every call. It returns quietly when the class is absent and prints the stack
 * trace on any reflection or target failure, so callers never see an exception.
 */
package com.cyvalio.sdk.core.loader;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;

// Calls into an optional sub-SDK singleton via reflection
public class SdkProxy {

    public Class sdkClass = null;

    public Object sdkInstance = null;

    public boolean loaded = false;

    public SdkProxy(String className) {
        try {
            sdkClass = Class.forName(className);
            // The invoke target is null because getInstance is static. A missing getInstance, or
            // an exception thrown inside it, falls into the generic catch and leaves loaded false.
            sdkInstance = sdkClass.getMethod("getInstance").invoke(null);
            if(sdkClass != null) {
                loaded = true;
            }
        } catch (ClassNotFoundException e) {
            loaded = false;
            // An absent optional module is caught on its own, so it logs just its class name
            // instead of a stack trace.
            Log.e("mqaw_sdk", "class does.not.exist  " + className);
        } catch (Exception e) {
            loaded = false;
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if(sdkClass == null) {
                return;
            }
            // If getInstance failed, sdkClass is set but sdkInstance stays null, so invoking an
            // instance method throws and is caught below.
            sdkClass.getMethod("onActivityResult", int.class, int.class, Intent.class).invoke(sdkInstance, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(Activity activity, String serverId) {
        try {
            if(sdkClass == null) {
                return;
            }
            sdkClass.getMethod("login", Activity.class, String.class).invoke(sdkInstance, activity, serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Activity activity, String serverId, SubInitSdkListener subInitSdkListener) {
        try {
            if(sdkClass == null) {
                return;
            }
            sdkClass.getMethod("init", Activity.class, String.class, SubInitSdkListener.class).invoke(sdkInstance, activity, serverId, subInitSdkListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(Activity activity, String serverId, String productId, SubOrderInfo subOrderInfo, SubRoleInfo subRoleInfo, String thirdUserId, String productSubject, String prepayId, SubPayResultListener subPayResultListener) {
        try {
            if(sdkClass == null) {
                return;
            }
            // The payment entry point is looked up under the name "g" with these nine parameter
            // types in this exact order. A mismatch in name or types gives NoSuchMethodException,
            // which is only printed.
            sdkClass.getMethod("g", Activity.class, String.class, String.class, SubOrderInfo.class, SubRoleInfo.class, String.class, String.class, String.class, SubPayResultListener.class).invoke(sdkInstance, activity, serverId, productId, subOrderInfo, subRoleInfo, thirdUserId, productSubject, prepayId, subPayResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setLoginListener(SubLoginListener subLoginListener) {
        try {
            if(sdkClass == null) {
                return;
            }
            // The listener is handed straight to the sub-SDK; nothing is stored on the proxy side.
            sdkClass.getMethod("setLoginListener", SubLoginListener.class).invoke(sdkInstance, subLoginListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
