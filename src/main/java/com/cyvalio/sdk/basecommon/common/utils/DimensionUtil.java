/*
 * Converts between dp and pixels, reads screen size and density, and guesses whether the device is
 * a tablet from its radio and its screen diagonal. Most methods fill a fresh DisplayMetrics from
 * the default display; dip2px(float) and isLargeScreenLayout read the Context's resources instead.
 */
package com.cyvalio.sdk.basecommon.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

public class DimensionUtil {
    public DimensionUtil() {
    }

    /**
     * Takes a size in kilobytes and picks the unit by integer division: 512 gives "512K", and 5000
     * gives 5000/1024 = 4.8828, shown as "4.88M".
     */
    public static String convertSize2String(int sizeKb) {
        DecimalFormat format = new DecimalFormat("#.##");
        StringBuilder builder;
        if (sizeKb / 1024 < 1) {
            builder = new StringBuilder();
            builder.append(sizeKb).append("K");
            return builder.toString();
        } else if (sizeKb / 1048576 < 1) {
            builder = new StringBuilder();
            builder.append(format.format((double)sizeKb * 1.0D / 1024.0D));
            builder.append("M");
            return builder.toString();
        } else if (sizeKb / 1073741824 < 1) {
            builder = new StringBuilder();
            builder.append(format.format((double)sizeKb * 1.0D / 1048576.0D));
            builder.append("G");
            return builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(format.format((double)sizeKb * 1.0D * 1024.0D / 1.073741824E9D));
            builder.append("G");
            return builder.toString();
        }
    }

    public static int dip2px(Context context, float dp) {
        try {
            // Adding 0.5 before truncating rounds positive results: density 2.75 and 10dp give
            // 27.5 + 0.5, which is 28. If reading the metrics throws, dp is returned unscaled.
            return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5F);
        } catch (Exception e) {
            return (int)dp;
        }
    }

    /**
     * A call with an int literal picks this overload. It reads the window's display rather than
     * the resources, and it has no catch.
     */
    public static int dip2px(Context context, int dp) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return (int)((float)dp * metrics.density + 0.5F);
    }

    public static float getDensityValue(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    public static String getScreenDetails(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The 0.01 is added to the pixel counts, and the values stored here are squared inches;
        // the report below labels them x and y.
        double widthInchesSquared = Math.pow(((double)metrics.widthPixels + 0.01D) / (double)metrics.xdpi, 2.0D);
        double heightInchesSquared = Math.pow(((double)metrics.heightPixels + 0.01D) / (double)metrics.ydpi, 2.0D);
        StringBuilder builder = new StringBuilder();
        builder.append("screen size:");
        // 1080x1920 at 420 dpi gives about 2.57 and 4.57 inches, and the diagonal is sqrt(6.61 +
        // 20.90), about 5.25.
        builder.append(Math.sqrt(widthInchesSquared + heightInchesSquared));
        builder.append(" inches\n widthPixels:");
        builder.append(metrics.widthPixels);
        builder.append(" xdpi:");
        builder.append(metrics.xdpi);
        builder.append("\n heightPixels:");
        builder.append(metrics.heightPixels);
        builder.append(" ydpi:");
        builder.append(metrics.ydpi);
        builder.append("\n density=");
        builder.append(metrics.density);
        builder.append("\n x(inches)=");
        builder.append(widthInchesSquared);
        builder.append(" y(inches)=");
        builder.append(heightInchesSquared);
        return builder.toString();
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isTabletDevice(Context context) {
        // The radio check runs only when READ_PHONE_STATE is granted; otherwise the diagonal alone
        // decides.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                // A device with no phone radio counts as a tablet at any screen size. If the check
                // throws, the result is false.
                if (((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    return true;
                }

                return isScreenAtLeastSevenInches(context);
            } catch (Exception e) {
                return false;
            }
        } else {
            return isScreenAtLeastSevenInches(context);
        }
    }

    private static boolean isScreenAtLeastSevenInches(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Dividing an int by the float dpi gives a float, so nothing truncates: 1200x1920 at 213
        // dpi gives about 10.6 inches, so the result is true.
        double widthInchesSquared = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0D);
        double heightInchesSquared = Math.pow(metrics.heightPixels / metrics.ydpi, 2.0D);
        double diagonalInches = Math.sqrt(widthInchesSquared + heightInchesSquared);
        StringBuilder builder = new StringBuilder();
        builder.append("screen size:");
        builder.append(diagonalInches);
        builder.append(" inches");
        // Logs at error level on every call, even when the result is false.
        Log.e("screen size:", builder.toString());
        return diagonalInches >= 7.0D;
    }

    public static boolean isLargeScreenLayout(Context context) {
        // The >= comparison counts XLARGE screens as well as LARGE ones.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns false when the permission is missing or the telephony call throws, so false does not
     * prove there is a radio.
     */
    public static boolean hasNoPhoneRadio(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public static int px2dip(Context context, int px) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Inverse of dip2px: 28px at density 2.75 gives 10.18 + 0.5, which truncates to 10.
        return (int)((float) px / metrics.density + 0.5F);
    }
}
