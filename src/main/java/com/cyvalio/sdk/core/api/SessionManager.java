/*
 * Reports played time to the server in five-minute steps. startSession schedules a Runnable on the
 * main looper, and each run sends the seconds since the previous report on a new thread, then
 * schedules itself again.
 */
package com.cyvalio.sdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cyvalio.sdk.core.request.OnlineTimeRequest;

/**
 * Reports the time played to the server (upOnlineTime) every five minutes of a session.
 */
public class SessionManager {
    public static final long REPORT_INTERVAL_MS = 5 * 60 * 1000;
    private static SessionManager instance;
    private Handler handler;
    private Context context;
    private long lastReport;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            // Integer division drops the remainder: 300,999 ms since the last report sends 300
            // seconds.
            final OnlineTimeRequest request = new OnlineTimeRequest((now - lastReport) / 1000);
            lastReport = now;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ServerApi.getInstance(context).upOnlineTime(request);
                }
            }).start();
            // Reposting from inside run keeps the reports going until the callback is removed.
            handler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Starts the session's reports; a later call starts the count again.
     */
    public void startSession(Activity activity) {
        if (handler != null) {
            // Removing the old chain first keeps two report chains from running side by side after
            // a second startSession.
            handler.removeCallbacks(report);
        }
        context = activity.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        lastReport = SystemClock.elapsedRealtime();
        handler.postDelayed(report, REPORT_INTERVAL_MS);
    }
}
