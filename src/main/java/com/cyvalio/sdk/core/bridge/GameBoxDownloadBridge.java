/*
 * Wraps an optional download manager, loaded by class name through reflection, that handles
 * WebView set-up, receiver registration, package download, pause, install and status queries. The
 * first getInstance call builds the bridge with that call's Activity, and the constructor loads
 * the class and calls its static getInstance(Activity) to obtain managerObject. Each method
 * returns null or false at once when the class was not found. Otherwise it looks up the public
 * method by name and exact parameter types, invokes it on managerObject and converts a non-null
 * result to its String form.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * 游戏盒子 下载 的桥接
 */
public class GameBoxDownloadBridge {

    /**
     * Created once; the Activity passed to later getInstance calls is ignored.
     */
    public static GameBoxDownloadBridge instance;
    /**
     * Instance field initializers run before the constructor body, so this name is already set
     * when the constructor calls Class.forName.
     */
    public String managerClassName = "com.cyvalio.sdk.sub.gamebox.DownloadManager";
    public Class managerClass = null;
    /**
     * Null when the class is missing or its getInstance failed; methods guard only managerClass,
     * so with a class but no object an instance-method invoke throws NullPointerException, which
     * is caught and printed.
     */
    public Object managerObject = null;

    public GameBoxDownloadBridge(Activity activity){
        try {
            managerClass = Class.forName(managerClassName);
            Method getInstanceMethod = managerClass.getMethod("getInstance",Activity.class);
            // A null receiver is valid only for a static method; the manager receives the Activity
            // given when the bridge was first constructed.
            managerObject = getInstanceMethod.invoke(null,activity);
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk" , "class does.not.exist DownloadManager ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单例
     * @return
     */
    public static synchronized GameBoxDownloadBridge getInstance(Activity activity) {
        try {
            // Checked under the class lock, so concurrent first callers share one bridge and one
            // load attempt.
            if (null == instance){
                instance = new GameBoxDownloadBridge(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return instance;
    }

    public void initWebView(WebView webView) {
        try {
            // Every method starts with this guard, so the call does nothing when the class was not
            // loaded.
            if (null == managerClass){
                return ;
            }
            Class[]arg = {WebView.class};
            Method im = managerClass.getMethod("init",arg);
            im.invoke(managerObject,webView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void registReciver() {
        try {
            if (null == managerClass){
                return ;
            }
            Method im = managerClass.getMethod("registReciver");
            im.invoke(managerObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void unregistReciver() {
        try {
            if (null == managerClass){
                return ;
            }
            // The target name is spelled differently from this wrapper's name, and getMethod needs
            // the exact string.
            Method im = managerClass.getMethod("unRegitReciver");
            im.invoke(managerObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the manager's result through toString, or null when the class is missing, the lookup
     * or call fails, or the manager returns null.
     */
    public String download(Activity activity, String name, String icon, String downloadUrl , String version) {
        String result = null;
        try {
            if (null == managerClass){
                return result;
            }
            Class[]arg = {Activity.class, String.class,String.class,String.class,String.class};
            Method im = managerClass.getMethod("download",arg);
            // Arguments go in the same order as the type array: activity, name, icon, downloadUrl,
            // version.
            Object retObj = im.invoke(managerObject, activity, name, icon, downloadUrl ,version);
            if (null != retObj){
                result = retObj.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public String pauseDownload(Activity activity, String downloadUrl, String btnStates, String iconUrl, String version) {
        String result = null;
        try {
            if (null == managerClass){
                return result;
            }
            Class[]arg = {Activity.class, String.class,String.class,String.class,String.class};
            Method im = managerClass.getMethod("pauseDownload",arg);
            // The order differs from download: downloadUrl comes second, then btnStates and
            // iconUrl, matching this method's own type array.
            Object retObj = im.invoke(managerObject, activity, downloadUrl, btnStates, iconUrl ,version);
            if (null != retObj){
                result = retObj.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public String findDownloadTask(String downloadUrl) {
        String result = null;
        try {
            // no lookup is performed; with a loaded manager only a null failure is reported
            if (null != managerClass){
                throw null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern as download with no arguments: the toString of the manager's non-null result,
     * otherwise null.
     */
    public String getRunningDownTask() {
        String result = null;
        try {
            if (null == managerClass){
                return result;
            }
            Method im = managerClass.getMethod("getRuningDownTask");
            Object retObj = im.invoke(managerObject);
            if (null != retObj){
                result = retObj.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public String installPack(Activity activity, String downUrl, String md5) {
        String result = null;
        try {
            if (null == managerClass){
                return result;
            }
            Class[]arg = {Activity.class,String.class,String.class};
            Method im = managerClass.getMethod("installPack",arg);
            // downUrl and md5 are passed through unchanged, in this order.
            Object retObj = im.invoke(managerObject,activity,downUrl,md5);
            if (null != retObj){
                result = retObj.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public String startAppTask(Activity activity) {
        String result = null;
        try {
            if (null == managerClass){
                return result;
            }
            Class[]arg = {Activity.class};
            Method im = managerClass.getMethod("startAppTask",arg);
            Object retObj = im.invoke(managerObject,activity);
            if (null != retObj){
                result = retObj.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public boolean isSupport(Activity activity) {
        boolean result = false;
        try {
            if (null == managerClass){
                return result;
            }
            Class[]arg = {Activity.class};
            Method im = managerClass.getMethod("isSupport",arg);
            // If the call returns null, unboxing throws before the assignment, so result stays
            // false; this catch is empty, so failures here print nothing.
            result = (Boolean)im.invoke(managerObject,activity);
        }catch (Exception e){
        }
        return result;
    }

    public String getAppDownloadStates(String gameVersion) {
        String result = null;
        try {
            if (null == managerClass){
                return result;
            }
            Class[]arg = {String.class};
            Method im = managerClass.getMethod("getAppDownloadStates",arg);
            // The version string goes to the manager as is; the answer comes back as text, or null
            // under the same conditions as download.
            Object retObj = im.invoke(managerObject,gameVersion);
            if (null != retObj){
                result = retObj.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
