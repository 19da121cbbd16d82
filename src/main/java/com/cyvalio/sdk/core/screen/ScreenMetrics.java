package com.cyvalio.sdk.core.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.cyvalio.sdk.core.prefs.PrefsHelper;

/**
 * The screen size the floating ball moves in, the margin it keeps from the top and bottom edges
 * (the status bar's height) and the position it was last left at, which save() keeps in prefs.
 */
public class ScreenMetrics {
    public final Context context;
    public int screenWidth;
    public int screenHeight;
    public int savedX;
    public int savedY;

    public ScreenMetrics(Context context) {
        this.context = context;
        update(context.getResources().getConfiguration());
    }

    public int getEdgeMargin() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public void update(Configuration newConfig) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void save() {
        PrefsHelper.saveString(context, "floating_ball_x", String.valueOf(savedX));
        PrefsHelper.saveString(context, "floating_ball_y", String.valueOf(savedY));
    }
}
