package com.cyvalio.sdk.core.floating;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Runs onTimeout on the main thread once the view has been left alone for the given time; a new
 * schedule for the same view replaces the pending one.
 */
public abstract class HideScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Runnable task = this::onTimeout;

    public abstract void onTimeout();

    public void schedule(View view, long delayMs) {
        HANDLER.removeCallbacks(task, view);
        HANDLER.postAtTime(task, view, SystemClock.uptimeMillis() + delayMs);
    }

    public void cancel(View view) {
        HANDLER.removeCallbacks(task, view);
    }
}
