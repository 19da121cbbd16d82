package com.cyvalio.sdk.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A user-center page: a FrameLayout holding the given layout that handles its own clicks.
 */
public class BaseView extends FrameLayout implements View.OnClickListener {
    public BaseView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    @Override
    public void onClick(View v) {
    }
}
