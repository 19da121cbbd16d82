package com.cyvalio.sdk.core.module;

import android.app.Application;

import com.cyvalio.sdk.core.bridge.CsiSdkBridge;
import com.cyvalio.sdk.core.bridge.OaIdBridge;
import com.cyvalio.sdk.core.bridge.OgCloudGameBridge;
import com.cyvalio.sdk.core.bridge.TapSdkBridge;

/**
 * Calls the Application hook of each optional module; a bridge whose module is not in the build
 * does nothing.
 */
public class ModuleInitializer {
    private static ModuleInitializer instance;

    public static synchronized ModuleInitializer getInstance() {
        if (instance == null) {
            instance = new ModuleInitializer();
        }
        return instance;
    }

    public void init(Application application) {
        CsiSdkBridge.getInstance().initApplication(application);
        TapSdkBridge.getInstance().initApplication(application);
        OgCloudGameBridge.getInstance().initApplication(application, null, null);
        OaIdBridge.getInstance().initApplication(application);
    }
}
