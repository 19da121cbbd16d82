package com.cyvalio.sdk.core.bind;

import android.app.Activity;

import com.cyvalio.sdk.core.callback.ResultListener;
import com.cyvalio.sdk.core.common.AccountUtil;

/**
 * Unbinds the account's email the same way it was bound: a verify code sent to it confirms the
 * unbind, which clears the saved account name.
 */
public class EmailUnbindDialog extends EmailBindDialog {
    public EmailUnbindDialog(Activity activity, ResultListener resultListener) {
        super(activity, resultListener, OPT_UNBIND);
    }

    @Override
    public void show() {
        emailEdit.setText(AccountUtil.getAccount(activity));
        super.show();
    }
}
