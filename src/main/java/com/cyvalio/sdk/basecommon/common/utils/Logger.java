package com.cyvalio.sdk.basecommon.common.utils;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
    private static final String TAG = "mqwpay_sdk";

    public Logger() {
    }

    public static void d(Object paramObject) {
        if (DebugHelper.getInstance().isDebugOn()) {
            String str;
            if (paramObject == null) {
                str = "null";
            } else {
                Class cls = paramObject.getClass();
                if (cls.isArray()) {
                    StringBuilder localStringBuilder = new StringBuilder(cls.getSimpleName());
                    localStringBuilder.append(" [ ");
                    int i = Array.getLength(paramObject);

                    for(int j = 0; j < i; ++j) {
                        if (j != 0) {
                            localStringBuilder.append(", ");
                        }

                        localStringBuilder.append(Array.get(paramObject, j));
                    }

                    localStringBuilder.append(" ]");
                    str = localStringBuilder.toString();
                } else {
                    str = paramObject + "";
                }
            }

            Log.d("mqwpay_sdk", str);
        }
    }

    public static void d(String paramString1, String paramString2) {
        print_red(paramString1, paramString2 + "");
    }

    public static void e(String paramString) {
        print_red("mqwpay_sdk", paramString + "");
    }

    public static void e(String paramString1, String paramString2) {
        print_red(paramString1, paramString2 + "");
    }

    public static void e(String paramString1, String paramString2, Throwable paramThrowable) {
        print_red(paramString1, paramString2 + "", paramThrowable);
    }

    public static void e(String paramString, Throwable paramThrowable) {
        print_red("mqwpay_sdk", paramString + "", paramThrowable);
    }

    public static void print_red(String paramString) {
        print_red("mqwpay_sdk", paramString);
    }

    public static void print_red(String paramString1, String paramString2) {
        if (DebugHelper.getInstance().isDebugOn()) {
            Log.e(paramString1, paramString2 + "");
        }

    }

    public static void print_red(String paramString1, String paramString2, Throwable paramThrowable) {
        if (DebugHelper.getInstance().isDebugOn()) {
            Log.e(paramString1, paramString2 + "", paramThrowable);
        }

    }
}
