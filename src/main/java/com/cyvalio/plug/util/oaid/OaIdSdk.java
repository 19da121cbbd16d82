package com.cyvalio.plug.util.oaid;

import android.app.Application;
import android.util.Log;

import com.cyvalio.plug.util.oaid.core.reflect.OaidHelper13;
import com.cyvalio.plug.util.oaid.core.reflect.OaidHelper25;
import com.cyvalio.plug.util.oaid.core.reflect.OaidHelper26;

/**
 * Reads the device's OAID through the first helper whose identifier SDK version is present
 * (26, then 25, then 13) and keeps it for the ad-id reports.
 */
public class OaIdSdk {
    private static OaIdSdk instance;

    /** The last OAID a helper answered; null until one does. */
    public volatile String oaid;

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    public static synchronized OaIdSdk getInstance() {
        if (instance == null) {
            instance = new OaIdSdk();
        }
        return instance;
    }

    public String getOaid() {
        return oaid;
    }

    public void onCreate(Application application) {
        OaidCallback callback = new OaidCallback() {
            @Override
            public void onOaid(String value) {
                if (value != null && value.length() > 0) {
                    oaid = value;
                    Log.i("OaIdSdk", "oaid " + value);
                }
            }
        };
        OaidHelper26 helper26 = OaidHelper26.getInstance();
        if (OaidHelper26.isSupported()) {
            helper26.init(application, callback);
            return;
        }
        OaidHelper25.getInstance();
        if (OaidHelper25.isSupported()) {
            OaidHelper25.init(application, callback);
            return;
        }
        OaidHelper13.getInstance();
        if (OaidHelper13.isSupported()) {
            OaidHelper13.init(application, callback);
        }
    }
}
