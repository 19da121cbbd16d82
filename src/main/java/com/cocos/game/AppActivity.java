/*
 * Hosts the game in one activity: onCreate makes a full-screen ImageView the whole content view,
 * starts MyJsbBridge, then calls NetWorkUtil.checkNetwork with the value MetaReader gives for
 * "com.mqw.api_url". Each later lifecycle, activity-result, permission, focus and configuration
 * callback runs the framework's own handling first. It then passes the same arguments to the
 * matching MyJsbBridge method, so the bridge runs after the framework's step.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvalio.sdk.core.util.MetaReader;

/**
 * The launcher. The game scene is drawn by the engine; this activity holds the splash image that
 * stays over it until script sends "onEnterGame", and hands every lifecycle call to MyJsbBridge.
 */
public class AppActivity extends Activity {
    /**
     * Public, so code outside the activity can reach the cover view; it is set in onCreate and is
     * null before that.
     */
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(0xFF1E3A5F);
        content.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(content);
        // Started after setContentView, so the content view is already in place when the bridge
        // starts.
        MyJsbBridge.start(this, savedInstanceState);
        NetWorkUtil.checkNetwork(this, MetaReader.getMetaData(this, "com.mqw.api_url"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyJsbBridge.sdkOnNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyJsbBridge.sdkOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyJsbBridge.sdkOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyJsbBridge.sdkOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyJsbBridge.sdkOnStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyJsbBridge.sdkOnRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyJsbBridge.sdkOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyJsbBridge.sdkOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyJsbBridge.sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the focus flag is passed; this bridge call gets no activity.
        MyJsbBridge.sdkOnWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyJsbBridge.sdkOnConfigurationChanged(this, newConfig);
    }

    /** Script decides what the back key does. */
    @Override
    public void onBackPressed() {
        // There is no super call, so the back key never finishes the activity by itself; what
        // happens is left to MyJsbBridge.closeSdk.
        MyJsbBridge.closeSdk(this);
    }
}
