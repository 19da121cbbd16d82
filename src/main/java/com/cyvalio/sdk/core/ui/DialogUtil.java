/*
 * Creates a waiting dialog for an activity that cannot be cancelled, and dismisses one. Dismissing
 * does nothing when the dialog is null or already hidden.
 */
package com.cyvalio.sdk.core.ui;

import android.app.Activity;
import android.app.Dialog;

import com.cyvalio.sdk.basecommon.mui.dialog.WaitingLoadDialog;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static Dialog createWaitingDialog(Activity activity) {
        WaitingLoadDialog dialog = new WaitingLoadDialog(activity);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void dismissWaitingDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
