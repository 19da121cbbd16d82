package com.cyvalio.sdk.basecommon.mui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog with a progress spinner, shown while a sign-in runs.
 */
public class WaitingLoadDialog extends Dialog {

    public WaitingLoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
