/*
 * Forwards a push-token request to GooglePushManager through reflection on a directly referenced
 * class, so that class must be present at compile time instead of being looked up by name.
 * getInstance creates the singleton and sets the shared static pushClass and pushObject, and
 * getToken does nothing while pushClass is unset.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.sub.listener.SubOaIdListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPushGetTokenListener;
import com.cyvalio.sdk.sub.google.impl.GooglePushManager;

import java.lang.reflect.Method;

public class GooglePushBridge {

    public static GooglePushBridge instance;
    public static Class pushClass;
    public static Object pushObject;

    public SubOaIdListener oaIdListener;

    public static synchronized GooglePushBridge getInstance() {
        if (null == instance){
            instance = new GooglePushBridge();
            try {
                // Assigned before the getInstance lookup, so pushClass is set even if the call
                // below fails and pushObject stays null.
                pushClass = GooglePushManager.class;
                Method getInstanceMethod = GooglePushManager.class.getMethod("getInstance");
                pushObject = getInstanceMethod.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }





    public void getToken(Activity activity, SubPushGetTokenListener subPushGetTokenListener) {
        try {
            if (null == pushClass){
                return ;
            }
            Class[]arg = {Activity.class,SubPushGetTokenListener.class};
            Method im = pushClass.getMethod("getToken",arg);
            im.invoke(pushObject,activity,subPushGetTokenListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
