package com.cyvalio.sdk.core.floating;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Moves a view by (dx, dy) over a duration, one frame at a time; each step is handed to the
 * view's AutoHideListener as a rectangle from the previous offset to the new one, and the end
 * restarts its auto-hide.
 */
public class EdgeAnimator implements Runnable {
    private static final int FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AutoHideListener listener;
    private int dx, dy, doneX, doneY;
    private long startTime, duration;
    private boolean running;

    public EdgeAnimator(View view) {
        this.listener = (AutoHideListener) view;
    }

    public void start(int dx, int dy, int durationMs) {
        handler.removeCallbacks(this);
        this.dx = dx;
        this.dy = dy;
        this.doneX = 0;
        this.doneY = 0;
        this.duration = Math.max(durationMs, 0);
        this.startTime = SystemClock.uptimeMillis();
        this.running = true;
        run();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float fraction = duration == 0 ? 1f : Math.min(1f, elapsed / (float) duration);
        int x = Math.round(dx * fraction);
        int y = Math.round(dy * fraction);
        if (x != doneX || y != doneY) {
            listener.onBoundsChanged(doneX, doneY, x, y);
            doneX = x;
            doneY = y;
        }
        if (fraction >= 1f) {
            running = false;
            listener.restartAutoHide();
        } else {
            handler.postDelayed(this, FRAME_MS);
        }
    }
}
