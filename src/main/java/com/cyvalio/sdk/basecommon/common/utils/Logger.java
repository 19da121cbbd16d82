/*
 * Writes log messages only while DebugHelper reports debug mode on, checking it again on each
 * call. Every overload except d(Object) goes through print_red, so those calls log at error level
 * even when named d.
 */
package com.cyvalio.sdk.basecommon.common.utils;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
    private static final String TAG = "mqwpay_sdk";

    public Logger() {
    }

    /**
     * Arrays, primitive ones included, are printed element by element through
     * java.lang.reflect.Array: new int[]{1, 2} logs "int[] [ 1, 2 ]". A nested array element
     * prints with its default toString.
     */
    public static void d(Object message) {
        if (DebugHelper.getInstance().isDebugOn()) {
            String str;
            if (message == null) {
                str = "null";
            } else {
                Class cls = message.getClass();
                if (cls.isArray()) {
                    StringBuilder builder = new StringBuilder(cls.getSimpleName());
                    builder.append(" [ ");
                    int length = Array.getLength(message);

                    for(int index = 0; index < length; ++index) {
                        if (index != 0) {
                            builder.append(", ");
                        }

                        builder.append(Array.get(message, index));
                    }

                    builder.append(" ]");
                    str = builder.toString();
                } else {
                    str = message + "";
                }
            }

            Log.d(TAG, str);
        }
    }

    public static void d(String tag, String msg) {
        // Despite its name, this logs at error level under the caller's tag.
        print_red(tag, msg + "");
    }

    public static void e(String msg) {
        print_red(TAG, msg + "");
    }

    public static void e(String tag, String msg) {
        print_red(tag, msg + "");
    }

    public static void e(String tag, String msg, Throwable throwable) {
        print_red(tag, msg + "", throwable);
    }

    public static void e(String msg, Throwable throwable) {
        print_red(TAG, msg + "", throwable);
    }

    public static void print_red(String msg) {
        print_red(TAG, msg);
    }

    public static void print_red(String tag, String msg) {
        if (DebugHelper.getInstance().isDebugOn()) {
            // The + "" is still needed here because print_red(String) passes msg through
            // unchanged, so a null message prints as the text "null".
            Log.e(tag, msg + "");
        }

    }

    public static void print_red(String tag, String msg, Throwable throwable) {
        if (DebugHelper.getInstance().isDebugOn()) {
            Log.e(tag, msg + "", throwable);
        }

    }
}
