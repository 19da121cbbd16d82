/*
 * Starts the app's SDK modules when the process creates its Application, or on demand through
 * onCreateForeign when another Application drives startup.
 */
package com.cyvalio.sdk.application;

import android.app.Application;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;
import com.cyvalio.sdk.adapter.msdk.ActivityAdapter;
import com.cyvalio.sdk.core.bridge.EventDispatcher;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.config.UiConfig;
import com.cyvalio.sdk.core.module.ModuleInitializer;
import com.cyvalio.sdk.core.prefs.PrefsHelper;
import com.cyvalio.sdk.core.skin.SkinLoader;
import com.cyvalio.sdk.core.util.ApplicationHelper;
import com.cyvalio.sdk.core.util.MetaReader;

public class MqawSdkApplication extends Application {
    private ActivityAdapter actAdapter = null;

    public MqawSdkApplication() {
    }

    /**
     * The steps run in a fixed order inside one try, so an exception from any step skips all the
     * steps after it. ApplicationHelper always receives this object, even when base is a different
     * Application.
     */
    private void init(Application base) {
        try {
            this.actAdapter = ActivityAdapter.getInstance();
            this.actAdapter.onApplicationInit(base);
            // Class.forName loads and initializes AsyncTask on the thread that runs init.
            Class.forName("android.os.AsyncTask");
            AppConfig.init(base);
            this.initUI(base);
            this.loadLib();
            String key = MetaReader.readAppKey(base).trim();
            OaIdSdk.getInstance().onCreate(base);
            SkinLoader.getInstance().init(base);
            EventDispatcher.getInstance().onCreate(base, key, PrefsHelper.load(base), null);
            ModuleInitializer.getInstance().init(base);
            ApplicationHelper.attach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initUI(Application base) {
        UiConfig.init(base);
    }

    /**
     * Empty hook that init calls after the UI setup; a subclass can override it.
     */
    public void loadLib() {
    }

    @Override
    public void onCreate() {
        Log.d("BaseLib", "MqawSdkApplication onCreate");
        // init runs before super.onCreate, so the modules are set up before the base Application
        // callback.
        this.init(this);
        super.onCreate();
    }

    public void onCreateForeign(Application base) {
        if (base != null) {
            this.init(base);
        }

    }
}
