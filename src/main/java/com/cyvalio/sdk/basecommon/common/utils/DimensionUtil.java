package com.cyvalio.sdk.basecommon.common.utils;

import android.content.Context;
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

    public static String convertSize2String(int paramInt) {
        DecimalFormat localDecimalFormat = new DecimalFormat("#.##");
        StringBuilder localStringBuilder;
        if (paramInt / 1024 < 1) {
            localStringBuilder = new StringBuilder();
            localStringBuilder.append(paramInt).append("K");
            return localStringBuilder.toString();
        } else if (paramInt / 1048576 < 1) {
            localStringBuilder = new StringBuilder();
            localStringBuilder.append(localDecimalFormat.format((double)paramInt * 1.0D / 1024.0D));
            localStringBuilder.append("M");
            return localStringBuilder.toString();
        } else if (paramInt / 1073741824 < 1) {
            localStringBuilder = new StringBuilder();
            localStringBuilder.append(localDecimalFormat.format((double)paramInt * 1.0D / 1048576.0D));
            localStringBuilder.append("G");
            return localStringBuilder.toString();
        } else {
            localStringBuilder = new StringBuilder();
            localStringBuilder.append(localDecimalFormat.format((double)paramInt * 1.0D * 1024.0D / 1.073741824E9D));
            localStringBuilder.append("G");
            return localStringBuilder.toString();
        }
    }

    public static int dip2px(Context paramContext, float paramFloat) {
        try {
            float f = paramContext.getResources().getDisplayMetrics().density;
            return (int)(f * paramFloat + 0.5F);
        } catch (Exception e) {
            return (int)paramFloat;
        }
    }

    public static int dip2px(Context paramContext, int paramInt) {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return (int)((float)paramInt * localDisplayMetrics.density + 0.5F);
    }

    public static float getDensityValue(Context paramContext) {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.density;
    }

    public static String getScreenDetails(Context paramContext) {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        Display localDisplay = localWindowManager.getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplay.getMetrics(localDisplayMetrics);
        double d1 = Math.pow(((double)localDisplayMetrics.widthPixels + 0.01D) / (double)localDisplayMetrics.xdpi, 2.0D);
        double d2 = Math.pow(((double)localDisplayMetrics.heightPixels + 0.01D) / (double)localDisplayMetrics.ydpi, 2.0D);
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("screen size:");
        localStringBuilder.append(Math.sqrt(d1 + d2));
        localStringBuilder.append(" inches\n widthPixels:");
        localStringBuilder.append(localDisplayMetrics.widthPixels);
        localStringBuilder.append(" xdpi:");
        localStringBuilder.append(localDisplayMetrics.xdpi);
        localStringBuilder.append("\n heightPixels:");
        localStringBuilder.append(localDisplayMetrics.heightPixels);
        localStringBuilder.append(" ydpi:");
        localStringBuilder.append(localDisplayMetrics.ydpi);
        localStringBuilder.append("\n density=");
        localStringBuilder.append(localDisplayMetrics.density);
        localStringBuilder.append("\n x(inches)=");
        localStringBuilder.append(d1);
        localStringBuilder.append(" y(inches)=");
        localStringBuilder.append(d2);
        return localStringBuilder.toString();
    }

    public static int getScreenHeight(Context paramContext) {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context paramContext) {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.widthPixels;
    }

    public static boolean isTabletDevice(Context paramContext) {
        if (ContextCompat.checkSelfPermission(paramContext, "android.permission.READ_PHONE_STATE") == 0) {
            try {
                if (((TelephonyManager)paramContext.getSystemService("phone")).getPhoneType() == 0) {
                    return true;
                }

                return isTabletDevice1(paramContext);
            } catch (Exception e) {
                return false;
            }
        } else {
            return isTabletDevice1(paramContext);
        }
    }

    private static boolean isTabletDevice1(Context paramContext) {
        Display localDisplay = ((WindowManager)paramContext.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplay.getMetrics(localDisplayMetrics);
        double d1 = Math.pow(localDisplayMetrics.widthPixels / localDisplayMetrics.xdpi, 2.0D);
        double d2 = Math.pow(localDisplayMetrics.heightPixels / localDisplayMetrics.ydpi, 2.0D);
        double d3 = Math.sqrt(d1 + d2);
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("screen size:");
        localStringBuilder.append(d3);
        localStringBuilder.append(" inches");
        Log.e("screen size:", localStringBuilder.toString());
        return d3 >= 7.0D;
    }

    public static boolean isTabletDevice2(Context paramContext) {
        return (paramContext.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isTabletDevice3(Context paramContext) {
        if (ContextCompat.checkSelfPermission(paramContext, "android.permission.READ_PHONE_STATE") == 0) {
            try {
                TelephonyManager tm = (TelephonyManager)paramContext.getSystemService("phone");
                if (tm.getPhoneType() == 0) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public static int px2dip(Context paramContext, int paramInt) {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return (int)((float) paramInt / localDisplayMetrics.density + 0.5F);
    }
}
