/*
 * Keeps viewStack and the content container in step: pushViewToStack and popViewFromStack together
 * ensure the container holds only the top of the stack. The views inside call back through
 * ManagementHost for toasts, the waiting dialog and title bar changes.
 */
package com.cyvalio.sdk.managementCenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.bind.ThirdBindView;
import com.cyvalio.sdk.core.ui.DialogUtil;
import com.cyvalio.sdk.core.ui.ManagementHost;
import com.cyvalio.sdk.v2.skin.manager.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * The user center: a title bar with a back button over a stack of views, of which only the top
 * one is shown. It opens on the third-party account bindings; back pops a view, or closes the
 * center from the first one.
 */
public class ManagementCenterActivity extends BaseFragmentActivity implements ManagementHost {
    /**
     * Ordered bottom to top; the last element is the one attached to content.
     */
    public final ArrayList<View> viewStack = new ArrayList<>();
    public ViewGroup content;
    public View titleBar;
    public TextView titleDesc;
    public Dialog waitingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mqaw_management_center_activity"));
        content = findViewById(ResUtil.getId(this, "mqaw_m_content"));
        titleBar = findViewById(ResUtil.getId(this, "mqaw_title_bar_mc"));
        titleDesc = findViewById(ResUtil.getId(this, "mqaw_title_desc"));
        // Routing the on-screen back button through onBackPressed gives it the same pop-or-finish
        // rule as the system back key.
        findViewById(ResUtil.getId(this, "mqaw_back")).setOnClickListener(v -> onBackPressed());
        // The first pushed view leaves a stack of one, so pressing back from it finishes the
        // activity.
        pushViewToStack(new ThirdBindView(this, this));
    }

    @Override
    public void onBackPressed() {
        if (viewStack.size() > 1) {
            popViewFromStack();
        } else {
            finish();
        }
    }

    @Override
    public void pushViewToStack(View view) {
        // Only the new top is attached; the previous view stays in viewStack, detached, and a pop
        // attaches it again.
        content.removeAllViews();
        viewStack.add(view);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void popViewFromStack() {
        if (viewStack.isEmpty()) {
            return;
        }
        // With [A, B], for example, B is removed and detached, then A is attached again; popping
        // the last view leaves content empty.
        content.removeView(viewStack.remove(viewStack.size() - 1));
        if (!viewStack.isEmpty()) {
            content.addView(viewStack.get(viewStack.size() - 1), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitingDialog() {
        // Created on first use and reused afterwards; it is not shown once the activity is
        // finishing, since its window is going away.
        if (waitingDialog == null) {
            waitingDialog = DialogUtil.createWaitingDialog(this);
        }
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }

    @Override
    public void cancelWaitingDialog() {
        DialogUtil.dismissWaitingDialog(waitingDialog);
    }

    @Override
    public void showTitleBar(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleDesc(int visibility, String desc) {
        titleDesc.setVisibility(visibility);
        titleDesc.setText(desc);
    }
}
