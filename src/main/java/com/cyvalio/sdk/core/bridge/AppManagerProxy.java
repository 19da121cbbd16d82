/*
 * Looks up a named app-manager class by reflection, takes its singleton from a static getInstance,
 * and forwards update(Activity, UpdateCallback) calls to it. When the class is absent, the
 * constructor logs and leaves both fields null, and update then returns without doing anything.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.util.Log;

import com.cyvalio.sdk.core.update.UpdateCallback;

import java.lang.reflect.Method;

public class AppManagerProxy {

    public String className = "com.cyvalio.sdk.sub.app.updater.AppManager";

    public static AppManagerProxy instance = null;

    public Class appManagerClass = null;
    public Object appManager = null;

    public AppManagerProxy() {
        try {
            appManagerClass = Class.forName(className);
            Method getInstanceMethod = appManagerClass.getMethod("getInstance");
            appManager = getInstanceMethod.invoke(null);

        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk", "class does.not.exist aud ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lookup exceptions are caught inside the constructor, so a failed lookup still leaves a
     * stored instance, and that lookup is never retried.
     */
    public static synchronized AppManagerProxy getInstance()
    {
        try {
            if (instance == null) {
                instance = new AppManagerProxy();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return instance;
    }


    public void update(Activity activity, UpdateCallback callback)
    {

        try {
            if (appManagerClass == null) {
                return;
            }

            Class[] params = new Class[2];
            params[0] =  Activity.class;
            params[1] =  UpdateCallback.class;

            // getMethod finds only public methods whose parameter types match exactly, so the
            // target must declare a public update(Activity, UpdateCallback); otherwise the
            // exception is printed and nothing is called.
            Method updateMethod = appManagerClass.getMethod("update", params);
            updateMethod.invoke(appManager, activity, callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
