/*
 * Maps each login type to the fully qualified name of its sub-SDK class and builds one SdkProxy
 * per name, keeping only those whose class and singleton could be loaded. The static proxy map is
 * filled only during the first getInstance call, so getSdk returns nothing useful before then.
 * Later getInstance calls return the same instance without reloading anything.
 */
package com.cyvalio.sdk.core.loader;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkRegistry {

    public static SdkRegistry instance;

    public static ConcurrentHashMap<LoginTypeEnum, String> classNames = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<LoginTypeEnum, SdkProxy> sdks = new ConcurrentHashMap<>();

    /**
     * Fills the static name map with nine fixed entries. Since put overwrites an existing key,
     * constructing again would not add duplicates.
     */
    public SdkRegistry() {
        classNames.put(LoginTypeEnum.GOOGLE, "com.cyvalio.sdk.sub.google.impl.GoogleSdk");
        classNames.put(LoginTypeEnum.FACEBOOK, "com.cyvalio.sdk.sub.facebook.impl.FacebookLogin");
        classNames.put(LoginTypeEnum.HUAWEI_HW, "com.cyvalio.sdk.sub.huawei.impl.HuaweiHwSdk");
        classNames.put(LoginTypeEnum.QOO_APP, "com.cyvalio.sdk.sub.qooapp.impl.QooAppHwSdk");
        classNames.put(LoginTypeEnum.MOBILE_ONE_KEY, "com.cyvalio.sdk.sub.mobileonekey.impl.MobileUserLoginSdk");
        classNames.put(LoginTypeEnum.WEI_XIN, "com.cyvalio.sdk.sub.weixin.impl.WeiXinSdk");
        classNames.put(LoginTypeEnum.DOU_YIN, "com.cyvalio.sdk.sub.douyin.impl.DouyinLoginSdk");
        classNames.put(LoginTypeEnum.TWITTER, "com.cyvalio.sdk.sub.twitter.impl.TwitterLogin");
        classNames.put(LoginTypeEnum.APTOIDE_HW, "com.cyvalio.sdk.sub.aptoide.impl.AptoideHwSdk");
    }

    /**
     * Synchronized so that concurrent first calls build the instance and its proxies only once.
     */
    public static synchronized SdkRegistry getInstance() {
        try {
            if (instance == null) {
                instance = new SdkRegistry();
                if (classNames.size() > 0) {
                    // Only sub-SDKs whose classes are present in the build are registered
                    for ( Map.Entry<LoginTypeEnum, String> entry : classNames.entrySet() ) {
                        SdkProxy sdkProxy = new SdkProxy(entry.getValue());
                        if(sdkProxy.loaded) {
                            sdks.put(entry.getKey(), sdkProxy);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Returns null for a login type whose class was not found or whose singleton could not be
     * obtained.
     */
    public SdkProxy getSdk(LoginTypeEnum loginTypeEnum) {
        return sdks.get(loginTypeEnum);
    }
}
