/*
 * Reads an OAID through reflection from an SDK that also needs a native library, a certificate and
 * a version code of 20210301 or more. getInstance must run first: it loads the native library and
 * stores the helper class in the static sdkHelperClass, which both isSupported and init use.
 * isSupported reads the static SDK_VERSION_CODE field to set the static unsupported flag. init,
 * unlike the other two helpers, is an instance method. Before its checks it tries to set a global
 * timeout and to load a certificate from assets. It then registers a dynamic proxy listener whose
 * onSupport call delivers the OAID, and every failure answers null.
 */
package com.cyvalio.plug.util.oaid.core.reflect;

import android.content.Context;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper26 {

    /**
     * Set once by getInstance. It is the instance whose certLoaded flag init updates.
     */
    public static OaidHelper26 instance;

    /**
     * 是否已经注册过监听。
     */
    public static boolean initializing = false;

    /**
     * 是否不支持该SDK，由isSupported确定。
     */
    public static boolean unsupported = false;

    public final static String TAG = "OaIdSdk26";

    public static  Class sdkHelperClass = null;

    //证书是否已加载
    public boolean certLoaded = false;

    /**
     * Both the native library load and the class load only log their failures. The instance is
     * still created, and neither step is retried.
     */
    public synchronized static OaidHelper26 getInstance(){
        if (instance == null) {
            instance = new OaidHelper26();
            try {
                System.loadLibrary("msaoaidsec");
            } catch (Throwable e1) {
                Log.w(TAG,"loadLibrary:  msaoaidsec failed");
            }
            try {
                sdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG,"OaIdSdk26:isSupport oaid sdk not find");
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return instance;
    }
    /**
     * Reads the asset line by line and appends a newline after each line. For example, an asset
     * holding "A\r\nB" yields "A\nB\n". On an IOException, such as a missing asset, it logs and
     * returns an empty string, which init treats as no certificate.
     */
    public static String readAssetText(Context context, String cert){
        try (InputStream open = context.getAssets().open(cert);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return  stringBuilder.toString();
        } catch (IOException e) {
            Log.e(TAG,"loadPemFromAssetFile failed");
        }
        return "";
    }
    /**
     * 设置是否正在初始化。
     */
    public static boolean setInitializing(boolean initializing) {
        // Static setter called from the proxy handler. It returns the value passed in.
        OaidHelper26.initializing = initializing;
        return initializing;
    }

    /**
     * 根据SDK的版本号判断是否支持。
     * @return 是否支持。
     */
    public static boolean isSupported(){
        try {
            if(sdkHelperClass != null) {
                int SDK_VERSION_CODE = 0;
                // getDeclaredField throws if the field is absent, and that goes to the catch, so
                // an SDK without a version code counts as unsupported.
                Field field = sdkHelperClass.getDeclaredField("SDK_VERSION_CODE");
                if (field != null) {
                    field.setAccessible (true);
                    // getInt(null) reads a static field. An instance field or a non-int field
                    // throws into the catch and sets unsupported.
                    SDK_VERSION_CODE =  field.getInt (null);
                }
                // Numeric threshold: 20210301 and any larger code pass, while 20210300 or the
                // default 0 fail.
                if (SDK_VERSION_CODE >= 20210301) {
                    unsupported = false;
                } else {
                    unsupported = true;
                }
            }else {
                unsupported = true;
            }
        } catch (Throwable e) {
            Log.i(TAG,"OAIDSdkHelper26:isSupport oaid sdk not find");
            unsupported = true;
        }
        return !unsupported;
    }

    /**
     * 初始化获取oaid
     * @param context 上下文
     * @param appCallback 监听器
     */

    public void init(final Context context, final  OaIdSdk.OaidCallback appCallback){

        // This block runs before the context and unsupported checks below. A null context
        // therefore first fails inside these catches and is printed, and only then gets null.
        try {
            if (sdkHelperClass != null) {
                try {
                    // Passes 5000 as the timeout. An SDK without setGlobalTimeout just prints the
                    // exception and continues.
                    Method setGlobalTimeout = sdkHelperClass.getMethod ("setGlobalTimeout", long.class);
                    if (setGlobalTimeout != null) {
                        setGlobalTimeout.invoke (null, 5000L);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }

                try {
                    Method InitCert = sdkHelperClass.getMethod ("InitCert", Context.class, String.class);
                    if(InitCert != null && !certLoaded){
                        // The asset name is built from the package name. For example, a package
                        // named com.example.app reads "com.example.app.cert.pem".
                        String pmmaCert = readAssetText(context, context.getPackageName() + ".cert.pem");
                        // An empty string from readAssetText skips InitCert, so certLoaded stays
                        // false.
                        if(pmmaCert != null && pmmaCert.length() > 0){
                            certLoaded = (boolean) InitCert.invoke (null, context, pmmaCert);
                        }
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
                // A missing certificate is only logged, and init still goes on to InitSdk.
                if(!certLoaded){
                    Log.w(TAG,"getDeviceIds: cert init failed");
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        if (context == null || unsupported) {
            if (appCallback != null) {
                appCallback.onOaid(null);
            }
            return;
        }
        /**
         * 如果已经在初始化中则不再初始化。
         */
        if (initializing) {
            if (appCallback != null) {
                appCallback.onOaid(null);
            }
            return;
        }

        // Set before any SDK call. The onSupport handler, a result other than 1008610 or the outer
        // catch clears it.
        initializing = true;
        try {

            long t1 = System.currentTimeMillis();

            // Left at 0 when the block below throws, and the check after it treats 0 as a refusal.
            int result = 0;
            try {
                final Class<?> idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

                ClassLoader classLoader = OaidHelper26.class.getClassLoader();
                // Loaded with this class's loader, which is also passed to Proxy.newProxyInstance,
                // so the interface is visible to it.
                Class<?> supplierListenerClass = classLoader.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");

                Object interfaceInstance =  Proxy.newProxyInstance(classLoader, new Class[]{supplierListenerClass},  new InvocationHandler() {
                    int count = 0;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // This SDK's listener method is matched by the lower-case name onSupport.
                        // A differently cased name falls to the counting branch below.
                        if (method.getName().equals("onSupport")) {
                            OaidHelper26.setInitializing(false);
                            method.setAccessible(true);
                            String oaid = null;
                            try {
                                method.getAnnotation(Override.class);
                                if (args != null && args.length > 0) {
                                    for (Object arg : args) {
                                        // Every IdSupplier argument is queried and reported. The
                                        // last value read is the one returned to the SDK.
                                        if (idSupplierClass.isInstance(arg)) {
                                            oaid = (String) idSupplierClass.getMethod ("getOAID").invoke (arg);
                                            if (appCallback != null) {
                                                appCallback.onOaid(oaid);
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
                                if (appCallback != null) {
                                    appCallback.onOaid(null);
                                }
                                return null;
                            }
                        }
                    }
                });

                Method InitSdk = sdkHelperClass.getMethod ("InitSdk", Context.class, boolean.class, supplierListenerClass);
                // Passes the application context and true. The Integer returned by the reflective
                // call is unboxed into result.
                result = (int) InitSdk.invoke (null,context.getApplicationContext(), true, interfaceInstance);

            }catch (Throwable e){
                // 失败时result保持为0
                e.printStackTrace();
            }
            long t2 = System.currentTimeMillis();
            Log.i(TAG,"OaIdSdk26:sdk init time=" + (t2 - t1) + "--result=" + result);
            // Any result but 1008610, such as the 0 left by a failed lookup, clears the flag and
            // sends null. With 1008610 the flag stays set until onSupport arrives.
            if (result != 1008610) {
                initializing = false;
                if (appCallback != null) {
                    appCallback.onOaid(null);
                }
            }
        }catch (Throwable e){
            // Catches only failures outside the inner catches. It sets unsupported, so every later
            // init returns null without touching the SDK.
            Log.i(TAG,"OaIdSdk26:oaid sdk not find ");
            initializing = false;
            unsupported = true;
            if (appCallback != null) {
                appCallback.onOaid(null);
            }

        }
    }
}
