// Stand-in for the Facebook SDK's ShareDialog: shows the content in a platform dialog and reports success, or an error for content without a link or bitmap.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;


public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true in this stub; the Facebook SDK answers false when no dialog on the device can
     * show that content type.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        activity.runOnUiThread(() -> {
            String text = content.describe();
            if (text == null) {
                if (callback != null) {
                    callback.onError(new FacebookException("nothing to share"));
                }
                return;
            }
            new AlertDialog.Builder(activity).setTitle("Share").setMessage(text)
                    .setPositiveButton(android.R.string.ok, null).show();
            if (callback != null) {
                callback.onSuccess(new Sharer.Result());
            }
        });
    }
}
