/*
 * Forwards lifecycle, initialisation, role, payment, share, update and Tap-specific UI calls to an
 * optional implementation class loaded by name through reflection. The first getInstance call
 * builds the bridge, and its constructor loads the class and keeps the object returned by the
 * class's static getInstance. Every method returns early when the class was not found and
 * otherwise looks up a public method by name and exact parameter types and invokes it on
 * tapObject, printing any failure except in isSupport. Several lookups reuse the single-letter
 * names of CsiSdkBridge, but the mapping differs for a, c and d.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;

import java.lang.reflect.Method;

public class TapSdkBridge {

    /**
     * Created once; a failed class load is not retried, because the bridge is kept with tapClass
     * null.
     */
    public static TapSdkBridge instance;
    public String tapClassName = "com.cyvalio.sdk.sub.tap.impl.TapImpl";
    public Class tapClass = null;
    /**
     * Only tapClass is guarded; if the class's getInstance failed, this stays null and
     * instance-method invokes throw NullPointerException, which is caught and printed.
     */
    public Object tapObject = null;

    public static synchronized TapSdkBridge getInstance() {
        try {
            if (null == instance){
                instance = new TapSdkBridge();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * The constructor is public, so code can create separate bridges that each load the class
     * again; getInstance shares one.
     */
    public TapSdkBridge(){
        try {
            tapClass = Class.forName(tapClassName);
            Method getInstanceMethod = tapClass.getMethod("getInstance");
            tapObject = getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk" , "class does.not.exist TapImpl ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share(Activity activity, String message) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class,String.class};
            Method im = tapClass.getMethod("share",arg);
            im.invoke(tapObject,activity,message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The wrapper's name differs from the target's: the lookup is autoUpdate(Activity).
     */
    public void checkForUpdate(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("autoUpdate",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike CsiSdkBridge.submitRoleInfo, this takes an already built SubRoleInfo and passes it
     * through unchanged.
     */
    public void submitRoleInfo(Activity activity, SubRoleInfo roleInfo, String gameRoleCreateTime) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class,SubRoleInfo.class,String.class};
            Method im = tapClass.getMethod("h",arg);
            im.invoke(tapObject,activity,roleInfo,gameRoleCreateTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initSdk(Activity activity, SubInitSdkListener listener) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class,SubInitSdkListener.class};
            Method im = tapClass.getMethod("b",arg);
            im.invoke(tapObject,activity,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The argument order must match the type array exactly: activity, two strings, order info,
     * role info, three strings, listener; a mismatch makes getMethod throw, and nothing is
     * invoked.
     */
    public void pay(Activity activity, String platformOrderNo, String platformUserID, SubOrderInfo orderInfo,
                    SubRoleInfo roleInfo, String profitPlanNo, String signValue,
                    String extendValue , SubPayResultListener listener) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class,String.class,String.class,SubOrderInfo.class,SubRoleInfo.class,String.class,String.class,String.class,SubPayResultListener.class};
            Method im = tapClass.getMethod("g",arg);
            im.invoke(tapObject, activity, platformOrderNo, platformUserID, orderInfo, roleInfo, profitPlanNo, signValue, extendValue,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up a one-parameter a(Application), unlike the two-parameter a that CsiSdkBridge uses.
     */
    public void initApplication(Application application) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Application.class};
            Method im = tapClass.getMethod("a",arg);
            im.invoke(tapObject,application);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLoginListener(SubLoginListener listener) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {SubLoginListener.class};
            Method im = tapClass.getMethod("e",arg);
            im.invoke(tapObject,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLogoutListener(SubLogoutListener logoutListener) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {SubLogoutListener.class};
            Method im = tapClass.getMethod("f",arg);
            im.invoke(tapObject,logoutListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps to i(Activity); onSdkCreate and onSdkPrepare map to c and d, which CsiSdkBridge uses
     * for onSdkStart and onSdkCreate.
     */
    public void onStartSdk(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("i",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isSupport(Activity activity) {
        boolean isSupport = false;
        try {
            if (null == tapClass){
                return isSupport;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("isSupport",arg);
            // If the call returns null, unboxing throws before the assignment, leaving false; the
            // catch below is empty, so failures here are not printed.
            isSupport = (Boolean)im.invoke(tapObject,activity);
        }catch (Exception e){
        }
        return isSupport;
    }

    public void onSdkCreate(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("c",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onSdkPrepare(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("d",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This and the lifecycle forwards below use the callback's own name with a single Activity
     * parameter.
     */
    public void onDestroy(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("onDestroy",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onPause(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("onPause",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onRestart(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("onRestart",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("onResume",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onStop(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("onStop",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards the Activity to the same-named target; skipped when the class is missing.
     */
    public void openTapMoment(Activity activity) {
        try {
            if (null == tapClass){
                return ;
            }
            Class[]arg = {Activity.class};
            Method im = tapClass.getMethod("openTapMoment",arg);
            im.invoke(tapObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setConnectVisible(boolean visible) {
        try {
            if (null == tapClass){
                return ;
            }
            // boolean.class is needed because the target takes a primitive, and Boolean.class
            // would not match; invoke boxes visible and reflection unwraps it for the call.
            Class[]arg = {boolean.class};
            Method im = tapClass.getMethod("setTapConnectVisible",arg);
            im.invoke(tapObject,visible);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
