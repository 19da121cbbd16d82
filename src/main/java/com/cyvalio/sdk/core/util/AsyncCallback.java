package com.cyvalio.sdk.core.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A request run off the UI thread whose answer comes back on it. Subclasses override either
 * doInBackground/provideActivity or request/getActivity; execute() runs onPrepare, then
 * doInBackground on a worker thread, then onResult and onFinish on the UI thread of
 * provideActivity() (the main looper when it is null).
 */
public abstract class AsyncCallback<T> {

    public T doInBackground() {
        return request();
    }

    public T request() {
        return null;
    }

    public Activity provideActivity() {
        return getActivity();
    }

    public Activity getActivity() {
        return null;
    }

    public void onPrepare() {
    }

    public abstract void onResult(T result);

    public void onFinish() {
    }

    public void execute() {
        onPrepare();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                Runnable done = new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                        onFinish();
                    }
                };
                Activity activity = provideActivity();
                if (activity != null) {
                    activity.runOnUiThread(done);
                } else {
                    new Handler(Looper.getMainLooper()).post(done);
                }
            }
        }, "mqaw-async");
        worker.setDaemon(true);
        worker.start();
    }
}
