/*
 * Loads an OAID helper class by name and forwards Activity and Application initialisation to it by
 * reflection. getInstance creates the singleton and fills the shared static oaIdClass and
 * oaIdObject, and init and initApplication do nothing when the class was not found.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.listener.SubOaIdListener;

import java.lang.reflect.Method;

/**
 * 获取OAID的桥接类
 */
public class OaIdBridge {

    public static OaIdBridge instance;
    public static Class oaIdClass;
    public static Object oaIdObject;

    public SubOaIdListener oaIdListener;

    public static synchronized OaIdBridge getInstance() {
        if (null == instance){
            instance = new OaIdBridge();
            try {
                oaIdClass = Class.forName("com.cyvalio.sdk.sub.OaId");
                Method getInstanceMethod = oaIdClass.getMethod("getInstance");
                oaIdObject = getInstanceMethod.invoke(null);
            } catch (ClassNotFoundException e) {
                // A missing class is logged, and both static fields stay null.
                Log.e("mqaw_sdk" , "class does.not.exist oaid ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public void init(Activity activity, final SubOaIdListener listener){
        // Stored before the class check, so the bridge keeps the listener even when the call below
        // is skipped.
        this.oaIdListener = listener;

        try {
            if (null == oaIdClass){
                return ;
            }
            Class[]arg = {Activity.class,SubOaIdListener.class};
            Method im = oaIdClass.getMethod("init",arg);
            im.invoke(oaIdObject,activity,listener);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void initApplication(Application application) {
        try {
            if (null == oaIdClass){
                return ;
            }
            Class[]arg = {Application.class};
            // Application set-up is routed to a target method named onCreate that takes an
            // Application.
            Method im = oaIdClass.getMethod("onCreate",arg);
            im.invoke(oaIdObject,application);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
