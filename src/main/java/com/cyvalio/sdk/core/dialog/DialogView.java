/*
 * Inflates the basic dialog layout into itself and keeps its title, message and two buttons as
 * fields for AlertDialog2 to fill. The layout and view ids are looked up by name through ResUtil
 * at run time, so those names must exist in the app's resources.
 */
package com.cyvalio.sdk.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * The content of an AlertDialog2: a title, a message and a positive and a negative button; a
 * part left without text is hidden.
 */
public class DialogView extends FrameLayout {
    public final TextView titleView;
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;

    public DialogView(Context context) {
        super(context);
        // Passing true attaches the inflated layout as a child of this FrameLayout, so
        // findViewById below can reach its views.
        LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "mqaw_md_dialog_basic"), this, true);
        titleView = findViewById(ResUtil.getId(context, "mqaw_md_title"));
        messageView = findViewById(ResUtil.getId(context, "mqaw_md_content"));
        positiveButton = findViewById(ResUtil.getId(context, "mqaw_md_buttonDefaultPositive"));
        negativeButton = findViewById(ResUtil.getId(context, "mqaw_md_buttonDefaultNegative"));
    }

    /**
     * The text is set even when the view is hidden. For example, "" gives GONE and "OK" gives
     * VISIBLE.
     */
    public static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
