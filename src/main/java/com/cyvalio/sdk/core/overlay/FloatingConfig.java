package com.cyvalio.sdk.core.overlay;

import android.graphics.drawable.Drawable;

/**
 * What the floating ball shows and where it starts: its icon, its size in pixels, the screen
 * side it first docks to and whether it tucks itself away when idle.
 */
public class FloatingConfig {
    public Drawable icon;
    public int size;
    public Gravity gravity;
    public boolean autoHide;

    public FloatingConfig(Drawable icon, int size, Gravity gravity, boolean autoHide) {
        this.icon = icon;
        this.size = size;
        this.gravity = gravity;
        this.autoHide = autoHide;
    }

    /** Start positions; values are android.view.Gravity bits (LEFT 3, CENTER_VERTICAL 16). */
    public enum Gravity {
        LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);

        private final int value;

        Gravity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
