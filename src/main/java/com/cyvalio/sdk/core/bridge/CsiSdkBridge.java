/*
 * Forwards game lifecycle, login, role, payment and query calls to a separately packaged class
 * that is loaded by name through reflection. getInstance must run first, because it creates the
 * singleton and fills the shared static csiClass and csiObject. Every other method looks up a
 * public method on csiClass by name and exact parameter types and invokes it on csiObject. If the
 * class or its getInstance is missing, the bridge is still returned, but later calls throw inside
 * their own try blocks and only print the exception, and the query methods return null.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.basecommon.enums.ChannelSdkTypeEnum;
import com.cyvalio.sdk.basecommon.enums.PaymentIdEnum;
import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;
import com.cyvalio.sdk.entity.RoleInfo;

import java.lang.reflect.Method;

/**
 * MQ聚合的桥接
 */
public class CsiSdkBridge {

    /**
     * Created lazily by getInstance and kept even when the reflective load fails, so a non-null
     * instance does not mean the target class exists.
     */
    public static CsiSdkBridge instance;
    /**
     * Shared by all calls; stays null when the named class is not on the classpath.
     */
    public static Class csiClass;
    /**
     * Object returned by the target class's static getInstance and used as the receiver for every
     * forwarded call; null if that lookup or call failed.
     */
    public static Object csiObject;

    /**
     * 获取单例
     * @return
     */
    public static synchronized CsiSdkBridge getInstance() {
        // The static synchronized method holds the class lock, so concurrent first callers get one
        // bridge and the class is loaded once; a failed load is not retried, because instance is
        // already set.
        if (null == instance){
            instance = new CsiSdkBridge();
            try {
                csiClass = Class.forName("com.cyvalio.sdk.sub.Csi");
                Method getInstanceMethod = csiClass.getMethod("getInstance");
                // A null receiver works only because the looked-up getInstance is static; a
                // non-static one throws, and the catch below handles it.
                csiObject = getInstanceMethod.invoke(null);
            } catch (ClassNotFoundException e) {
                // A missing class is logged and swallowed, and csiClass and csiObject remain null.
                Log.e("mqaw_sdk" , "class does.not.exist csi ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 获取当前使用的渠道类型
     * @return
     */
    public ChannelSdkTypeEnum getChannelSdkType() {
        ChannelSdkTypeEnum result = null;
        try {
            // No null guard here: if csiClass is null, this line throws NullPointerException,
            // which the catch prints, and the method returns null.
            Method im = csiClass.getMethod("cst");
            // A null return casts to null; a result of another type throws ClassCastException,
            // which is also caught, so result stays null.
            result = (ChannelSdkTypeEnum) im.invoke(csiObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Activity 事件绑定
     * @param activity
     */
    public void onActivityCreate(Activity activity) {
        try {
            // getMethod matches the exact declared parameter types, so the target must declare
            // this parameter as Activity itself, not as a subclass or supertype.
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("i",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化 SDK
     * @param activity
     * @param listener
     */
    public void initSdk(Activity activity, SubInitSdkListener listener) {
        try {
            Class[]arg = {Activity.class,SubInitSdkListener.class};
            Method im = csiClass.getMethod("b",arg);
            im.invoke(csiObject,activity,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 提交当前角色信息
     * @param activity
     * @param roleInfo
     * @param gameRoleCreateTime
     */
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, String gameRoleCreateTime) {
        // Copies six fields from the public RoleInfo into the SubRoleInfo that the target
        // signature expects; these lines sit outside the try, so a null roleInfo throws to the
        // caller.
        SubRoleInfo subRoleInfo = new SubRoleInfo();
        subRoleInfo.setGameRoleID(roleInfo.getGameRoleID());
        subRoleInfo.setGameRoleName(roleInfo.getGameRoleName());
        subRoleInfo.setServerID(roleInfo.getServerID());
        subRoleInfo.setServerName(roleInfo.getServerName());
        subRoleInfo.setGameRoleLevel(roleInfo.getGameRoleLevel());
        subRoleInfo.setVipLevel(roleInfo.getVipLevel());
        try {
            Class[]arg = {Activity.class,SubRoleInfo.class,String.class};
            Method im = csiClass.getMethod("h",arg);
            im.invoke(csiObject,activity,subRoleInfo,gameRoleCreateTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Application 初始化
     * @param application
     */
    public void initApplication(Application application) {
        try {
            Class[]arg = {Application.class , SubInitSdkListener.class};
            Method im = csiClass.getMethod("a",arg);
            // The lookup needs the two-parameter signature, and null is passed for the listener
            // argument.
            im.invoke(csiObject,application,null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置登录监听器
     * @param listener
     */
    public void setLoginListener(SubLoginListener listener) {
        try {
            Class[]arg = {SubLoginListener.class};
            Method im = csiClass.getMethod("e",arg);
            im.invoke(csiObject,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置注销的监听器
     * @param listener
     */
    public void setLogoutListener(SubLogoutListener listener) {
        try {
            Class[]arg = {SubLogoutListener.class};
            Method im = csiClass.getMethod("f",arg);
            im.invoke(csiObject,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes all nine arguments through unchanged; the type array must list the types in the same
     * order as the invoke arguments, or getMethod throws NoSuchMethodException and nothing is
     * called.
     */
    public void pay(Activity activity, String platformOrderNo, String platformUserID,
                    SubOrderInfo orderInfo, SubRoleInfo roleInfo, String profitPlanNo,
                    String signValue, String extendValue , SubPayResultListener listener) {
        try {
            Class[]arg = {Activity.class,String.class,String.class,SubOrderInfo.class,SubRoleInfo.class,String.class,String.class,String.class,SubPayResultListener.class};
            Method im = csiClass.getMethod("g",arg);
            im.invoke(csiObject, activity, platformOrderNo, platformUserID,
                    orderInfo, roleInfo, profitPlanNo, signValue, extendValue, listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理页面开始
     * @param activity
     */
    public void onSdkStart(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("c",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取支付的ID
     * @return
     */
    public PaymentIdEnum getPaymentId() {
        PaymentIdEnum paymentId = null;
        try {
            // Same pattern as getChannelSdkType: a no-argument lookup, a cast of the result, and
            // null on any failure.
            Method im = csiClass.getMethod("pt");
            paymentId = (PaymentIdEnum) im.invoke(csiObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        return paymentId;
    }

    /**
     * 将事件传递给 SDK
     * @param activity
     */
    public void onSdkCreate(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("d",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This and the lifecycle forwards that follow look up a method by the callback's own name with
     * a single Activity parameter; failures are printed and ignored.
     */
    public void onDestroy(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("onDestroy",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onPause(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("onPause",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onRestart(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("onRestart",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("onResume",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onStop(Activity activity) {
        try {
            Class[]arg = {Activity.class};
            Method im = csiClass.getMethod("onStop",arg);
            im.invoke(csiObject,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
