package com.cyvalio.sdk.core.attr;

import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.core.skin.SkinManager;

/**
 * One skinnable attribute of a view: its text colour or background, and the app resource it
 * refers to.
 */
public class SkinAttr {
    public static final String TEXT_COLOR = "textColor";
    public static final String BACKGROUND = "background";

    public String attrName;
    public int attrValueRefId;

    public SkinAttr(String attrName, int attrValueRefId) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
    }

    public void apply(View view) {
        SkinManager skin = SkinManager.getInstance();
        if (TEXT_COLOR.equals(attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(skin.getColorStateList(attrValueRefId));
        } else if (BACKGROUND.equals(attrName)) {
            view.setBackground(skin.getDrawable(attrValueRefId));
        }
    }
}
