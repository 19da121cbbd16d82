package com.cyvalio.sdk.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * A message with one confirm button, which closes the dialog unless the caller sets its own
 * listener on it.
 */
public class MessageDialog extends Dialog {
    private final Button confirmButton;

    public MessageDialog(Activity activity, String text) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(activity, "mqaw_dialog_tip"));
        ((TextView) findViewById(ResUtil.getId(activity, "mqaw_dialog_tip_message"))).setText(text);
        confirmButton = findViewById(ResUtil.getId(activity, "mqaw_dialog_tip_ensure"));
        confirmButton.setOnClickListener(v -> dismiss());
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
