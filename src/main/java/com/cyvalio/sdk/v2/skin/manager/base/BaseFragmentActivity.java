/*
 * Base activity that installs a SkinInflaterFactory as its layout inflater factory so inflated
 * views can be reskinned. It registers with SkinManager from onResume until onDestroy. During that
 * time onThemeUpdate has the factory reapply the skin, unless themeUpdateEnabled is false. The
 * addSkinView methods register views built in code and need the factory, which onCreate creates.
 */
package com.cyvalio.sdk.v2.skin.manager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvalio.sdk.core.attr.SkinAttr;
import com.cyvalio.sdk.core.listener.SkinUpdateListener;
import com.cyvalio.sdk.core.skin.SkinInflaterFactory;
import com.cyvalio.sdk.core.skin.SkinManager;

import java.lang.reflect.Field;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements SkinUpdateListener {

    public SkinInflaterFactory inflaterFactory;
    public boolean themeUpdateEnabled=true;

    public void addSkinView(View view, List<SkinAttr> list) {
        inflaterFactory.addSkinView(this, view, list);
    }

    public void addSkinView(View view, String attrName, int resId) {
        inflaterFactory.addSkinView(this, view, attrName, resId);
    }

    public final void setThemeUpdateEnabled(boolean enabled) {
        this.themeUpdateEnabled = enabled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflaterFactory = new SkinInflaterFactory();
        try {
            // Clear the inflater's factory flag so our own factory can be installed
            Field factorySetField = LayoutInflater.class.getDeclaredField("mFactorySet");
            factorySetField.setAccessible(true);
            factorySetField.setBoolean(getLayoutInflater(), false);
            // setFactory throws if a factory is already set, which is why the flag is cleared
            // first; if the reflection fails, this line is skipped and layouts inflate without
            // skin tracking.
            getLayoutInflater().setFactory(inflaterFactory);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // attach runs on every resume while detach runs only in onDestroy, so SkinManager can
        // receive repeated attach calls for the same activity.
        SkinManager.getInstance().attach(this);
    }


    @Override
    public void onThemeUpdate() {
        // Updates that arrive while this is false are dropped, not queued, so turning it back on
        // does not reapply the skin until the next update.
        if (!themeUpdateEnabled) {
            return;
        }
        this.inflaterFactory.applySkin();
    }
}
