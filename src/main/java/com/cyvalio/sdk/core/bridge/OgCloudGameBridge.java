/*
 * Connects the game to an optional cloud-game implementation loaded by class name. It forwards
 * initialisation with an Activity or an Application, an extra string and a listener, plus a
 * message listener and outgoing string messages. The first getInstance call builds the bridge, and
 * its constructor loads the class and stores the object from the class's static getInstance. Each
 * method does nothing when the class is missing and otherwise invokes the matching method
 * reflectively, printing any failure.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.listener.MessageCallbackListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

import java.lang.reflect.Method;

/**
 * 云游戏SDK接口
 */
public class OgCloudGameBridge {

    public static OgCloudGameBridge instance;
    /**
     * The field initializer runs before the constructor body, so the name is available to
     * Class.forName.
     */
    public String implClassName = "com.cyvalio.sdk.sub.oggame.impl.OgCloudGameSdkImpl";
    public Class implClass = null;
    public Object implObject = null;

    public OgCloudGameBridge(){
        try {
            implClass = Class.forName(implClassName);
            Method getInstanceMethod = implClass.getMethod("getInstance");
            implObject = getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk" , "class does.not.exist OgCloudGameSdkImpl ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized OgCloudGameBridge getInstance() {
        try {
            // Checked under the class lock, so concurrent first callers share one bridge; a failed
            // load is not retried, because the bridge is kept with implClass null.
            if (null == instance){
                instance = new OgCloudGameBridge();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 初始化SDK
     * @param activity
     * @param extral
     */
    public void init(Activity activity , String extral , SubInitSdkListener listener) {
        try {
            if (null == implClass){
                return ;
            }
            Class[]arg = {Activity.class , String.class ,SubInitSdkListener.class};
            Method im = implClass.getMethod("init",arg);
            im.invoke(implObject,activity , extral , listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化application
     *
     * @param application
     */
    public void initApplication(Application application , String extral , SubInitSdkListener listener) {
        try {
            if (null == implClass){
                return ;
            }
            Class[]arg = {Application.class , String.class ,SubInitSdkListener.class};
            // The Application variant maps to a method named onCreate, not init, and needs
            // Application, String and SubInitSdkListener in that order.
            Method im = implClass.getMethod("onCreate",arg);
            im.invoke(implObject, application,extral,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setMessageCallback(MessageCallbackListener listener) {
        try {
            if (null == implClass){
                return ;
            }
            Class[]arg = {MessageCallbackListener.class};
            Method im = implClass.getMethod("setMessageCallback",arg);
            im.invoke(implObject, listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The message string is passed as is; with no class loaded, it is dropped silently.
     */
    public void sendMessage(String msg) {
        try {
            if (null == implClass){
                return ;
            }
            Class[]arg = {String.class};
            Method im = implClass.getMethod("sendMessage",arg);
            im.invoke(implObject,msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
