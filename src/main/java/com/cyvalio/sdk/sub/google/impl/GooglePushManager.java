/*
 * Fetches the device's Firebase Cloud Messaging token and hands it to the SDK as a PushUserInfo
 * tagged GOOGLE. getToken stores its listener in a field. uploadPushInfo later sends further
 * PushUserInfo values to that listener and does nothing until getToken has stored one.
 */
package com.cyvalio.sdk.sub.google.impl;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvalio.sdk.basecommon.enums.PushDeviceEnum;
import com.cyvalio.sdk.basecommon.sub.PushManagerInterface;
import com.cyvalio.sdk.basecommon.sub.entity.PushUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubPushGetTokenListener;

import java.io.IOException;

public class GooglePushManager implements PushManagerInterface {
    private SubPushGetTokenListener listener;
    private static GooglePushManager instance;
    public static synchronized GooglePushManager getInstance() {
        if (instance == null)
            instance = new GooglePushManager();
        return instance;
    }
    @Override
    public void getToken(Activity activity, SubPushGetTokenListener listener) {
        this.listener = listener;
        // The token arrives asynchronously. On failure, of whatever exception type, onFailed gets
        // a fixed message and the callback returns; on success the token is wrapped in a
        // PushUserInfo.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Exception e = task.getException();
                        if (e instanceof IOException) {
                            Log.e("mqaw_sdk  FCM", "getToken", e);
                        } else if (e instanceof FirebaseApiNotAvailableException) {
                            Log.e("mqaw_sdk  FCM", "getToken", e);
                            // API not available.
                        }

                        if(listener!=null){
                            listener.onFailed("FCM getToken error.");
                        }

                        Log.e("mqaw_sdk FCM", "Fetching token failed", task.getException());
                        return;
                    }

                    String successToken = task.getResult();
                    if(listener!=null){
                        PushUserInfo pushUserInfo = new PushUserInfo();
                        pushUserInfo.setDevice(PushDeviceEnum.GOOGLE);
                        pushUserInfo.setToken(successToken);
                        listener.onSuccess(pushUserInfo);
                    }
                    Log.d("mqaw_sdk FCM", "Device token: " + successToken);
                });
    }

    /**
     * Does nothing when either the stored listener or the argument is null.
     */
    public void uploadPushInfo(PushUserInfo pushUserInfo){
        if(listener!=null && pushUserInfo!=null){
            listener.onSuccess(pushUserInfo);
        }

    }
}
