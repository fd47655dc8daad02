/*
 * Maps an integer render mode to a MenuModel implementation. fromValue returns CLASSIC for any
 * value without a match, so it never returns null.
 */
package app.menu;

import app.menu.classic.ClassicMenuModel;

public enum RenderMode {
    /**
     * The model is created once when the enum loads, and every caller of getImpl shares that
     * instance.
     */
    CLASSIC(0, new ClassicMenuModel());
    private final MenuModel impl;
    private final int value;
    RenderMode(int value, MenuModel impl) {
        this.value = value;
        this.impl = impl;
    }
    public MenuModel getImpl() {
        return this.impl;
    }
    public int getValue() {
        return value;
    }

    public static RenderMode fromValue(int value) {
        for (RenderMode mode : values()) {
            if (mode.value == value) return mode;
        }
        return CLASSIC;
    }

}
