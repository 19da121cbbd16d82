// Stand-in for the Facebook SDK's LoginManager: starts the login screen for a result and reads the login from the result intent.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * logInWithReadPermissions starts ACTION_LOGIN (extra EXTRA_PERMISSIONS) for REQUEST_CODE. The login
 * screen is outside this build: its result, handed to CallbackManager.onActivityResult, is read so:
 * EXTRA_ERROR set -> onError(its text); RESULT_OK with EXTRA_ACCESS_TOKEN and EXTRA_USER_ID ->
 * the current Profile becomes (user id, EXTRA_NAME, EXTRA_LINK) and onSuccess; anything else -> onCancel.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 0xFACE;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_ERROR = "error";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                String name = data.getStringExtra(EXTRA_NAME);
                String link = data.getStringExtra(EXTRA_LINK);
                Profile.setCurrentProfile(new Profile(userId, name == null ? "" : name,
                        link == null ? Uri.EMPTY : Uri.parse(link)));
                callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
            } else {
                callback.onCancel();
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException("no login screen: " + e.getMessage()));
            }
        }
    }
}
