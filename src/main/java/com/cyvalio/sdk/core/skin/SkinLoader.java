package com.cyvalio.sdk.core.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.cyvalio.sdk.core.skinlistener.SkinLoadListener;
import com.cyvalio.sdk.core.util.AsyncCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads a skin: an APK of resources shipped in the app's assets, whose colours and drawables
 * replace the app's ones of the same name.
 */
public class SkinLoader {
    private static SkinLoader instance;

    public static synchronized SkinLoader getInstance() {
        if (instance == null) {
            instance = new SkinLoader();
        }
        return instance;
    }

    public void init(Context context) {
        SkinManager.getInstance().init(context);
    }

    /**
     * Copies the asset out, opens it as resources off the UI thread and, on the UI thread, makes
     * it current (onSuccess) or reports onFailed when it cannot be read.
     */
    public void load(final String skinName, final SkinLoadListener listener) {
        final Context context = SkinManager.getInstance().getContext();
        listener.onStart();
        new AsyncCallback<Object[]>() {
            @Override
            public Object[] doInBackground() {
                try {
                    File file = new File(context.getCacheDir(), skinName);
                    try (InputStream in = context.getAssets().open(skinName);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                    AssetManager assets = AssetManager.class.newInstance();
                    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, file.getPath());
                    Resources base = context.getResources();
                    Resources skin = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
                    return new Object[]{skin, info.packageName};
                } catch (Exception e) {
                    Log.e("mqaw_sdk", "skin load failed " + skinName + ": " + e);
                    return null;
                }
            }

            @Override
            public void onResult(Object[] skin) {
                if (skin == null) {
                    listener.onFailed();
                    return;
                }
                SkinManager.getInstance().setSkin((Resources) skin[0], (String) skin[1]);
                listener.onSuccess();
            }
        }.execute();
    }
}
