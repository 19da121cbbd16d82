/*
 * Fetches an OAID from an SDK reached only through reflection, so the code loads and runs even
 * when the SDK classes are missing. getInstance must run first, because it stores the reflected
 * helper class in the static sdkHelperClass. isSupported reads that class's sdk_date field and
 * sets unsupported, which init checks. init registers a dynamic proxy as the SDK's identifier
 * listener and calls InitSdk. The callback gets the OAID from the proxy's OnSupport call, or null
 * when the SDK is unsupported, busy or fails. All fields are static and shared by every caller.
 */
package com.cyvalio.plug.util.oaid.core.reflect;

import android.content.Context;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Oaid 反射帮助类
 */
public class OaidHelper13 {

    /**
     * Null until getInstance loads the helper class. While it is null, isSupported reports
     * unsupported, and in init the getMethod call throws inside the inner catch, so result stays 0
     * and the callback gets null.
     */
    public static  Class sdkHelperClass = null;
    
    public final static String TAG = "OaIdSdk13";

    public static OaidHelper13 instance = null;

    /**
     * 是否不支持该SDK，由isSupported确定。
     */
    public static boolean unsupported = false;

    /**
     * 是否已经注册过监听。
     */
    public static boolean initializing = false;

    /**
     * Creates the instance once and tries the class load then. A failed load is only logged and is
     * never retried, because instance is already set on later calls.
     */
    public synchronized static OaidHelper13 getInstance(){
        if (instance == null) {
            instance = new OaidHelper13();
            try {
                sdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG,"OAIDSdk:isSupport oaid sdk not find");
            }
        }
        return instance;
    }
    /**
     * 获取oaid
     * @param context 上下文
     * @param callback 监听器
     */
    public static void init(final Context context, OaIdSdk.OaidCallback callback){
        // A null context, or an earlier isSupported or init that set unsupported, gets null at
        // once without touching the SDK.
        if (context == null || unsupported) {
            if (callback != null) {
                callback.onOaid(null);
            }
            return;
        }
        /**
         * 如果已经在初始化中则不再初始化。
         */
        if (initializing) {
            if (callback != null) {
                callback.onOaid(null);
            }
            return;
        }

        // Set before any SDK call. The OnSupport handler, a result other than 1008610 or the outer
        // catch clears it, so later calls are answered with null until then.
        initializing = true;
        try {
            try {
                // Optional entry step. If JLibrary or its InitEntry is absent or throws, the error
                // is printed and init still goes on to InitSdk.
                Class<?> callServiceClass = Class.forName("com.bun.miitmdid.core.JLibrary");
                Method InitEntry = callServiceClass.getMethod ("InitEntry", Context.class);
                InitEntry.invoke (null, context);
            }catch (Throwable e){
                e.printStackTrace();
            }
            // t1 and t2 time only the listener setup and the InitSdk call, for the log line below.
            long t1 = System.currentTimeMillis();

            // Stays 0 if anything in the next block throws, and the check after it treats 0 as a
            // refusal.
            int result = 0;
            try {
                final Class<?> idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");

                // The listener interface is loaded with this class's loader, which is the same
                // loader handed to Proxy.newProxyInstance, so the interface is visible to it.
                ClassLoader classLoader = OaidHelper13.class.getClassLoader();
                Class<?> supplierListenerClass = classLoader.loadClass("com.bun.supplier.IIdentifierListener");

                Object interfaceInstance =  Proxy.newProxyInstance(classLoader, new Class[]{supplierListenerClass},  new InvocationHandler() {
                    int count = 0;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Dispatch is by method name alone, so any listener method named OnSupport
                        // lands here whatever its parameters.
                        if (method.getName().equals("OnSupport")) {
                            // The flag is cleared before the OAID is read, so a failure while
                            // reading it still lets a later init start.
                            OaidHelper13.setInitializing(false);
                            method.setAccessible(true);
                            method.getAnnotation(Override.class);
                            String oaid = null;
                            try {
                                if (args != null && args.length > 0) {
                                    for (Object arg : args) {
                                        // Every argument that is an IdSupplier is queried. With
                                        // two such arguments the callback fires twice, and the
                                        // second value is returned.
                                        if (idSupplierClass.isInstance(arg)) {
                                            oaid = (String) idSupplierClass.getMethod ("getOAID").invoke (arg);
                                            if (callback != null) {
                                                callback.onOaid(oaid);
                                            }
                                        }
                                    }

                                }
                            }catch (Throwable e) {
                                e.printStackTrace();
                            }
                            return oaid;
                        }else {
                            // 其他方法最多转发10次
                            count++;
                            // The count lives in this proxy's handler. Calls 1 to 9 go to the handler
                            // itself (hashCode, toString), and from the tenth on the callback gets
                            // null and null is returned.
                            if(count < 10) {
                                return method.invoke(this, args);
                            }else {
                                if (callback != null) {
                                    callback.onOaid(null);
                                }
                                return null;
                            }
                        }
                    }
                });

                Method InitSdk = sdkHelperClass.getMethod ("InitSdk", Context.class, boolean.class, supplierListenerClass);
                // Passes the application context rather than the caller's context, plus true, and
                // unboxes the returned Integer into result.
                result = (int) InitSdk.invoke (null,context.getApplicationContext(), true, interfaceInstance);

            }catch (Throwable e){
                e.printStackTrace();
            }
            long t2 = System.currentTimeMillis();
            Log.i(TAG,"OAIDSdk13:sdk init time=" + (t2 - t1) + "--result=" + result);
            // Any result but 1008610, including the 0 left by a failure above, ends this attempt
            // with null. With 1008610 the answer is left to OnSupport, and initializing stays true
            // until it arrives.
            if (result != 1008610) {
                initializing = false;
                if (callback != null) {
                    callback.onOaid(null);
                }
            }
        }catch (Throwable e){
            // Reached only when code outside the inner catches throws. It marks the SDK
            // unsupported, so every later init answers null at once.
            Log.i(TAG,"OAIDSdk13:oaid sdk not find ");
            initializing = false;
            unsupported = true;
            if (callback != null) {
                callback.onOaid(null);
            }
        }
    }

    /**
     * 设置是否正在初始化。
     */
    public static boolean setInitializing(boolean initializing) {
        // Used by the proxy handler. It returns the value it was given rather than re-reading the
        // field.
        OaidHelper13.initializing = initializing;
        return initializing;
    }


    /**
     * 根据SDK的发布日期判断是否支持。
     * @return 是否支持。
     */
    public static boolean isSupported(){
        try {
            if(sdkHelperClass != null) {
                String sdk_date = "";
                Field field = sdkHelperClass.getDeclaredField("sdk_date");
                // Needs an accessible no-argument constructor. If there is none, the exception
                // goes to the catch below and the SDK counts as unsupported.
                Object instance = sdkHelperClass.newInstance ();
                if (field != null) {
                    field.setAccessible (true);
                    sdk_date = (String) field.get (instance);
                }
                // Exact string match: only this one sdk_date value passes, so any other value or a
                // null field sets unsupported.
                if (sdk_date != null && "2020011018".equals (sdk_date)) {
                    unsupported = false;
                } else {
                    unsupported = true;
                }
            }else {
                unsupported = true;
            }
        } catch (Throwable e) {
            Log.i(TAG,"OAIDSdk13:isSupport oaid sdk not find");
            unsupported = true;
        }
        // Returns the negation of the flag just written. This write is what arms the early exit in
        // init.
        return !unsupported;
    }
}
