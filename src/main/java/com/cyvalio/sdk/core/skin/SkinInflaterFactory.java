/*
 * Acts as the inflater factory of a skinnable screen. onCreateView keeps only views whose
 * text-colour or background attribute names a colour or drawable resource, builds them through
 * createView and records them with addSkinView. applySkin later reapplies every recorded
 * attribute, and addSkinView also takes views made in code.
 */
package com.cyvalio.sdk.core.skin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvalio.sdk.core.attr.SkinAttr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflater factory of a skinnable screen: it creates the views whose text colour or background
 * comes from a colour or drawable resource, keeps them, and recolours them from the current skin.
 */
public class SkinInflaterFactory implements LayoutInflater.Factory {
    /**
     * Packages tried in order for a bare tag name such as TextView.
     */
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Maps each view to its skinnable attributes; insertion order makes applySkin walk the views
     * in the order they were added.
     */
    private final Map<View, List<SkinAttr>> skinViews = new LinkedHashMap<>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        List<SkinAttr> list = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if ((SkinAttr.TEXT_COLOR.equals(attr) || SkinAttr.BACKGROUND.equals(attr))
                    && value != null && value.startsWith("@")) {
                try {
                    // The value is "@" plus a numeric id, so "@17" gives 17. A non-numeric value
                    // or an unknown id throws, and that attribute is skipped.
                    int id = Integer.parseInt(value.substring(1));
                    String type = context.getResources().getResourceTypeName(id);
                    if ("color".equals(type) || "drawable".equals(type)) {
                        list.add(new SkinAttr(attr, id));
                    }
                } catch (RuntimeException e) {
                    // not a resource reference the skin can replace
                }
            }
        }
        if (list.isEmpty()) {
            // Returning null lets the inflater create the view itself.
            return null;
        }
        View view = createView(name, context, attrs);
        if (view != null) {
            addSkinView(null, view, list);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A dotted name is a full class name, so it is tried once with no prefix. createView
        // returns null when no package holds the class.
        String[] prefixes = name.indexOf('.') < 0 ? PREFIXES : new String[]{null};
        for (String prefix : prefixes) {
            try {
                return inflater.createView(name, prefix, attrs);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return null;
    }

    public void addSkinView(Activity activity, View view, List<SkinAttr> list) {
        skinViews.put(view, list);
        // Without a loaded skin the inflated app values are already right, so nothing is applied
        // now.
        if (SkinManager.getInstance().isExternalSkin()) {
            for (SkinAttr attr : list) {
                attr.apply(view);
            }
        }
    }

    public void addSkinView(Activity activity, View view, String attrName, int resId) {
        List<SkinAttr> list = new ArrayList<>();
        list.add(new SkinAttr(attrName, resId));
        addSkinView(activity, view, list);
    }

    public void applySkin() {
        for (Map.Entry<View, List<SkinAttr>> entry : skinViews.entrySet()) {
            for (SkinAttr attr : entry.getValue()) {
                attr.apply(entry.getKey());
            }
        }
    }
}
