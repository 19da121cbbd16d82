/*
 * Bridges app calls to an ad SDK class that is loaded by reflection, so the app still runs when
 * that class is absent. The first getInstance call loads the class, asks it for its own singleton
 * and keeps both in static fields. Each public method then looks up a target method by its short
 * name and exact parameter types and invokes it on that singleton. When the class was not found,
 * every call does nothing, and getChannelId returns null. Any exception from a lookup or from the
 * target is printed and swallowed rather than passed to the caller.
 */
package com.cyvalio.sdk.adplug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cyvalio.sdk.core.util.MetaReader;

import java.lang.reflect.Method;

public class AdSdkManager {
    /**
     * Stays null when the ad class cannot be loaded; every public method tests this field before
     * doing any reflection.
     */
    private static  Class adSdk;

    /**
     * The object that the ad class's static getInstance returns; it is the receiver for every
     * reflective call.
     */
    private static Object adSdkEntity;
    private static AdSdkManager instance = null;

    private AdSdkManager() {
    }

    /**
     * The constructor is private, so this is the only way to get an instance, and the ad class is
     * loaded only here. Synchronized so that two threads racing on the first call cannot both
     * create an instance and load the class.
     */
    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();

            try {
                String className = "com.cyvalio.sdk.adplug.Ad";
                // adSdk is assigned before the getInstance lookup, so a failure in the next two
                // lines leaves adSdk set and adSdkEntity null.
                AdSdkManager.adSdk = Class.forName(className);
                Method getInstance = AdSdkManager.adSdk.getMethod("getInstance");
                // A null receiver is passed because getInstance is looked up as a static method.
                adSdkEntity = getInstance.invoke(null);
            } catch (ClassNotFoundException e) {
                // A missing class is logged and leaves adSdk null, which turns every later call
                // into a no-op.
                Log.e("mqaw_sdk", "class does.not.exist ad ");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return instance;
    }

    public void exit() {
        try {
            if (adSdk == null) {
                return;
            }

            // getMethod finds only public methods, and the lookup is repeated on every call rather
            // than cached.
            Method exit = adSdk.getMethod("h");
            exit.invoke(adSdkEntity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getChannelId(Context context) {
        try {
            if (adSdk == null) {
                return null;
            }

            // The types must match the target's declared parameters exactly, or getMethod throws
            // NoSuchMethodException, which the catch below turns into a null result.
            Class<?>parameterTypes[] = new Class[]{
                    Context.class
            };
            Method getChannelId = adSdk.getMethod("l", parameterTypes);
            // The result is cast to String, so a target that returns another type ends in a
            // ClassCastException and a null return.
            return (String) getChannelId.invoke(adSdkEntity, context);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public void init(Activity activity, String key, boolean isDebug) {
        if (adSdk == null) {
            return;
        }

        try {
            // boolean.class rather than Boolean.class is needed to match a primitive parameter;
            // invoke unboxes the autoboxed isDebug.
            Class<?>[] parameterTypes = new Class[]{
                    Activity.class, String.class, boolean.class
            };
            Method init = adSdk.getMethod("b", parameterTypes);
            // Arguments must follow the order of parameterTypes; an exception thrown inside the
            // target arrives wrapped in InvocationTargetException and is only printed.
            init.invoke(adSdkEntity, new Object[]{ activity, key, isDebug });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void login(String userId, String token) {
        if (adSdk == null) {
            return;
        }

        try {
            Class<?>[] parameterTypes = new Class[]{
                    String.class, String.class
            };
            Method login = adSdk.getMethod("d", parameterTypes);
            login.invoke(adSdkEntity, new Object[]{
                    userId, token
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onCreate(Application context, String key, boolean isDebug) {
        if (adSdk == null) {
            return;
        }

        try {
            // Same as init, but it takes an Application instead of an Activity and targets a
            // different method.
            Class<?>[] parameterTypes = new Class[]{
                    Application.class, String.class, boolean.class
            };
            Method onCreate = adSdk.getMethod("a", parameterTypes);
            onCreate.invoke(adSdkEntity, new Object[]{ context, key, isDebug });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onPause(Activity activity) {
        try {
            if (adSdk == null) {
                return;
            }

            Class<?>[] parameterTypes = new Class[]{
                    Activity.class
            };
            Method onPause = adSdk.getMethod("j", parameterTypes);
            onPause.invoke(adSdkEntity, new Object[]{
                    activity
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        try {
            if (adSdk == null) {
                return;
            }

            Class<?>[] parameterTypes = new Class[]{
                    Activity.class
            };
            Method onResume = adSdk.getMethod("i", parameterTypes);
            onResume.invoke(adSdkEntity, new Object[]{
                    activity
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void pay(String userId, String serverId, String roleId, String productId, String productName, String productDesc, String productPrice, int currencyRate, double actualPrice, int realCurrencyRate) {
        if (adSdk == null) {
            return;
        }

        try {
            // The order is seven Strings, then int, double, int; the array passed to invoke must
            // follow it, or invoke throws IllegalArgumentException.
            Class<?>[] parameterTypes = new Class[]{
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    int.class, double.class, int.class
            };
            Method pay = adSdk.getMethod("g", parameterTypes);
            pay.invoke(adSdkEntity, new Object[]{
                    userId, serverId, roleId, productId, productName, productDesc, productPrice, currencyRate, actualPrice, realCurrencyRate
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void register(String userId, String account) {
        if (adSdk == null) {
            return;
        }

        try {
            Class<?>[] parameterTypes = new Class[]{
                    String.class, String.class
            };
            Method register = adSdk.getMethod("e", parameterTypes);
            register.invoke(adSdkEntity, new Object[]{
                    userId, account
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void role(String userId, String serverId, String roleId, String roleName, String roleLevel, String vipLevel, String serverName, String roleTime) {
        if (adSdk == null) {
            return;
        }

        try {
            Class<?>[] parameterTypes = new Class[]{
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    String.class
            };
            Method role = adSdk.getMethod("f", parameterTypes);
            role.invoke(adSdkEntity, new Object[]{
                    userId, serverId, roleId, roleName, roleLevel, vipLevel, serverName, roleTime
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setEvent(String userId, String eventId, String value, String val1, String val2) {
        try {
            if (adSdk == null) {
                return;
            }

            Class<?>[] parameterTypes = new Class[]{
                    String.class, String.class, String.class, String.class, String.class
            };
            Method event = adSdk.getMethod("k", parameterTypes);
            event.invoke(adSdkEntity, new Object[]{
                    userId, eventId, value, val1, val2
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void showLogin(Activity activity, boolean isLogin) {
        if (adSdk == null) {
            return;
        }

        try {
            // The key comes from the app's metadata rather than from the caller. If readAppKey
            // returns null, trim throws, and the catch below skips the reflective call.
            String key = MetaReader.readAppKey(activity).trim();
            Class<?>[] parameterTypes = new Class[]{
                    Activity.class, String.class, boolean.class
            };
            Method showLogin = adSdk.getMethod("c", parameterTypes);
            showLogin.invoke(adSdkEntity, new Object[]{
                    activity, key, isLogin
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
