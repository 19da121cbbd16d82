package com.cyvalio.sdk.core.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cyvalio.sdk.core.listener.SkinUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded skin's resources and the screens to tell when it changes. A resource of the
 * app is looked up in the skin by type and name; one the skin does not override keeps the app's
 * value.
 */
public class SkinManager {
    private static SkinManager instance;
    private final List<SkinUpdateListener> listeners = new ArrayList<>();
    private Context context;
    private Resources skinResources;
    private String skinPackageName;

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized void attach(SkinUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void detach(SkinUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Makes the skin current and tells every attached screen. */
    public void setSkin(Resources resources, String packageName) {
        skinResources = resources;
        skinPackageName = packageName;
        List<SkinUpdateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SkinUpdateListener listener : copy) {
            listener.onThemeUpdate();
        }
    }

    public boolean isExternalSkin() {
        return skinResources != null;
    }

    public ColorStateList getColorStateList(int resId) {
        int id = skinId(resId);
        return id == 0 ? context.getResources().getColorStateList(resId) : skinResources.getColorStateList(id);
    }

    public Drawable getDrawable(int resId) {
        int id = skinId(resId);
        return id == 0 ? context.getResources().getDrawable(resId, null) : skinResources.getDrawable(id, null);
    }

    private int skinId(int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources app = context.getResources();
        return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId),
                skinPackageName);
    }
}
