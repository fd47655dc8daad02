/*
 * A stand-in for the TitleBar library's (com.hjq.bar) style interface: the looks a TitleBar takes
 * from its default style. Every member has a default, so a style overrides only what it changes.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    default Drawable getTitleBarBackground(Context context) {
        return null;
    }

    default int getTitleColor(Context context) {
        return Color.BLACK;
    }

    default int getLeftTitleColor(Context context) {
        return Color.BLACK;
    }

    default int getRightTitleColor(Context context) {
        return Color.BLACK;
    }
}
