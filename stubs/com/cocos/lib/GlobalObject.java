// Stand-in for the Cocos engine's GlobalObject: runOnUiThread runs on the main looper.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class GlobalObject {
    /** Runs at once when called on the main thread, else posts to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
