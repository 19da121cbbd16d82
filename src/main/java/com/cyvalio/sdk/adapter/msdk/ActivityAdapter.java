/*
 * An ActivityHandler whose lifecycle callbacks only log their own names under TAG. Its one piece
 * of stored state is the Context captured in onApplicationInit, which getResId uses to look up
 * resource ids by name in that context's package. The start, window-focus, configuration and
 * permission callbacks do nothing, and getResources and getClassLoader return null. A single
 * shared instance is handed out by getInstance.
 */
package com.cyvalio.sdk.adapter.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.cyvalio.sdk.core.lifecycle.ActivityHandler;

public class ActivityAdapter implements ActivityHandler {
    /**
     * Public and non-final, so other code can change the tag every log line here uses.
     */
    public static String TAG = "mqaw_sdk_act";
    /**
     * Static, so it is shared by every instance; each onApplicationInit call replaces it.
     */
    private static Context context;

    /**
     * Works only after onApplicationInit. Before it context is null and this throws
     * NullPointerException. getIdentifier returns 0 when no resource of that name and type exists.
     */
    public static int getResId(String name, String type) {
        // Example: getResId("app_name", "string") returns the id of R.string.app_name in the
        // stored context's own package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static ActivityAdapter instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActivityAdapter getInstance() {
        if (instance == null) {
            instance = new ActivityAdapter();
        }
        return instance;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void onApplicationInit(Context application) {
        // Holding this Context statically is what makes getResId callable from anywhere after this
        // point.
        context = application;
        Log.i(TAG, "onApplicationInit");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public Resources getResources() {
        // Callers get null here, not the stored context's Resources.
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }
}
