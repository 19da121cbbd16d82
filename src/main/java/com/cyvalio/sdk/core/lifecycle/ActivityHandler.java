/*
 * Defines the hooks through which the host forwards activity and application lifecycle events,
 * activity results, permission answers, focus and configuration changes to an adapter. The adapter
 * can also start activities through it and supply its own resources and class loader. The
 * interface itself fixes no call order among these hooks.
 */
package com.cyvalio.sdk.core.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Activity and Application lifecycle hooks of the SDK adapter.
 */
public interface ActivityHandler {
    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent);

    void onApplicationInit(Context application);

    void onNewIntent(Intent intent);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRestart(Activity activity);

    void onWindowFocusChanged(boolean hasFocus);

    void onConfigurationChanged(Configuration configuration);

    /**
     * These are the arrays from Android's permission callback, where grantResults lines up with
     * permissions by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    Resources getResources();

    ClassLoader getClassLoader();
}
