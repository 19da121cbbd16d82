package com.cyvalio.sdk.core.ui;

import android.view.View;

/**
 * What the user center's views ask of the screen that holds them: a stack of views, a title bar,
 * toasts and a waiting dialog.
 */
public interface ManagementHost {
    void pushViewToStack(View view);

    void popViewFromStack();

    void showToastMsg(String msg);

    void showWaitingDialog();

    void cancelWaitingDialog();

    void showTitleBar(boolean show);

    void setTitleDesc(int visibility, String desc);
}
