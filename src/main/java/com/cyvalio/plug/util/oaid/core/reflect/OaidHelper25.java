/*
 * Reads an OAID through reflection from an SDK whose listener and supplier interfaces live in an
 * interfaces package. getInstance must run first to store the helper class in the static
 * sdkHelperClass. isSupported accepts the SDK only when its sdk_date field equals one exact
 * string, and it sets the static unsupported flag that init checks. init wraps the caller's
 * callback in a dynamic proxy listener, calls InitSdk, and answers null on refusal, on a busy
 * state or on failure. Unlike the other helper, init makes no separate entry call before InitSdk.
 */
package com.cyvalio.plug.util.oaid.core.reflect;

import android.content.Context;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper25 {

    public final static String TAG = "OaIdSdk25";

    /**
     * Set once by getInstance and never cleared. Its presence is what stops the helper class load
     * from being attempted again.
     */
    public static  OaidHelper25 instance;

    /**
     * 是否不支持该SDK，由isSupported确定。
     */
    public static boolean unsupported = false;

    /**
     * 是否已经注册过监听。
     */
    public static boolean initializing = false;

    public static  Class sdkHelperClass =null;

    /**
     * Both a missing class and any other Throwable are only logged or printed, so sdkHelperClass
     * can stay null and isSupported then reports unsupported.
     */
    public synchronized static OaidHelper25 getInstance(){
        if (instance == null) {
            instance = new OaidHelper25();
            try {
                sdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG,"OAIDSdkHelper26:isSupport oaid sdk not find");
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return instance;
    }
    /**
     * 获取oaid
     * @param context 上下文
     * @param callback 监听器
     */
    public static void init(final Context context,  OaIdSdk.OaidCallback callback){
        // A null context, or unsupported set by isSupported or by an earlier failed init, gets
        // null at once without touching the SDK.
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
            // A second call while the first still awaits OnSupport gets null at once instead of
            // registering another listener.
            if (callback != null) {
                callback.onOaid(null);
            }
            return;
        }

        // Set before any SDK call. The OnSupport handler, a result other than 1008610 or the outer
        // catch clears it.
        initializing = true;
        try {
            long t1 = System.currentTimeMillis();

            // Stays 0 if the class lookups, the proxy creation or the InitSdk call throw. The
            // check below then treats it as a refusal.
            int result = 0;
            try {
                final Class<?> idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

                ClassLoader classLoader = OaidHelper25.class.getClassLoader();
                // The loader that resolves the interface is also the one given to
                // Proxy.newProxyInstance, so the interface is visible to that loader.
                Class<?> supplierListenerClass = classLoader.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");

                Object interfaceInstance =  Proxy.newProxyInstance(classLoader, new Class[]{supplierListenerClass},  new InvocationHandler() {
                    int count = 0;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only the method name is compared, so any listener method named OnSupport
                        // takes this branch.
                        if (method.getName().equals("OnSupport")) {
                            // The flag is cleared first, so a later init can run even if reading
                            // the OAID below throws.
                            OaidHelper25.setInitializing(false);
                            method.setAccessible(true);
                            method.getAnnotation(Override.class);
                            String oaid = null;
                            try {
                                if (args != null && args.length > 0) {
                                    for (Object arg : args) {
                                        // Each IdSupplier argument is queried and reported. If
                                        // getOAID throws, the catch prints it, and whatever oaid
                                        // held before is returned.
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
                            // null.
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

                // Looks up InitSdk with the exact parameter types. A null sdkHelperClass or a
                // missing overload throws here and leaves result at 0.
                Method InitSdk = sdkHelperClass.getMethod ("InitSdk", Context.class, boolean.class, supplierListenerClass);
                // The application context is used so the SDK holds no reference to an activity
                // passed in as context.
                result = (int) InitSdk.invoke (null,context.getApplicationContext(), true, interfaceInstance);

            }catch (Throwable e){
                e.printStackTrace();
            }
            long t2 = System.currentTimeMillis();
            Log.i(TAG,"OAIDSdkHelper26:sdk init time=" + (t2 - t1) + "--result=" + result);
            // For example, a result of 0 from a failed lookup clears the flag and sends null. Only
            // 1008610 leaves the flag set and waits for OnSupport.
            if (result != 1008610) {
                initializing = false;
                if (callback != null) {
                    callback.onOaid(null);
                }
            }
        }catch (Throwable e){
            // Any failure outside the inner catches marks the SDK unsupported for good, so later
            // init calls return null without retrying.
            Log.i(TAG,"OAIDSdkHelper26:oaid sdk not find ");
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
        // Static setter used from the proxy. It returns its argument unchanged.
        OaidHelper25.initializing = initializing;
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
                // getDeclaredField throws when the field is missing, and that lands in the catch,
                // which sets unsupported.
                Field field = sdkHelperClass.getDeclaredField("sdk_date");
                // Creating an instance needs an accessible no-argument constructor. Otherwise the
                // catch marks the SDK unsupported.
                Object instance = sdkHelperClass.newInstance ();
                if (field != null) {
                    field.setAccessible (true);
                    sdk_date = (String) field.get (instance);
                }
                // Only this exact sdk_date string passes. Any other value, or null, sets
                // unsupported.
                if (sdk_date != null && "20200702".equals (sdk_date)) {
                    unsupported = false;
                } else {
                    unsupported = true;
                }
            }else {
                unsupported = true;
            }
        } catch (Throwable e) {
            Log.i(TAG,"OAIDSdkHelper25:isSupport oaid sdk not find");
            unsupported = true;
        }
        // The result mirrors the flag just stored, which init later reads.
        return !unsupported;
    }
}
