/*
 * Singleton that supplies the colors, theme and typeface for the lock screens. Each getter returns
 * its default unless a ThemeStyle has been set through setColorScheme. In that case the getter
 * copies the scheme's value into its field and returns it. A value copied this way stays after the
 * scheme is later set to null. Overlay, highlight, stroke and shadow take the scheme value only
 * when it is non-zero, and the typeface only when it is non-null. The other getters copy it every
 * time, even when it is 0.
 */
package com.zoho.applock;

import android.graphics.Typeface;

import applock.ui.ColorRes;
import applock.ui.StyleRes;
import applock.ui.ThemeStyle;

public class AppLockStyle {
    /**
     * Created eagerly. The private constructor keeps getInstance the only way to reach the style.
     */
    private static AppLockStyle instance = new AppLockStyle();

    public int titleColor = ColorRes.colorBackgroundRes;
    public int bodyColor = ColorRes.colorPrimaryRes;
    public int buttonColor = ColorRes.colorAccentRes;
    public int buttonTextColor = ColorRes.colorAccentRes;
    public int accentColor = ColorRes.colorDividerRes;
    private int themeResId = StyleRes.appLockTheme;
    private int backgroundColor = ColorRes.colorDividerRes;
    public int iconColor = ColorRes.colorErrorRes;

    private int strokeColor = ColorRes.colorSurfaceRes;
    private int highlightColor = ColorRes.colorSurfaceRes;
    private int shadowColor = ColorRes.colorTextRes;
    /**
     * This is a literal opaque-white ARGB value, unlike the other defaults, which come from
     * ColorRes.
     */
    private int overlayColor = 0xFFFFFFFF;

    private ThemeStyle colorScheme = null;
    private Typeface typeface = null;

    private AppLockStyle() {
    }

    public static AppLockStyle getInstance() {
        return instance;
    }


    int getOverlayColor() {
        if (colorScheme != null && colorScheme.colorHint() != 0) {
            overlayColor = colorScheme.colorHint();
        }
        return overlayColor;
    }

    int getHighlightColor() {
        if (colorScheme != null && colorScheme.colorOnPrimary() != 0) {
            highlightColor = colorScheme.colorOnPrimary();
        }
        return highlightColor;
    }

    int getStrokeColor() {
        if (colorScheme != null && colorScheme.colorOnSurface() != 0) {
            strokeColor = colorScheme.colorOnSurface();
        }
        return strokeColor;
    }

    int getShadowColor() {
        if (colorScheme != null && colorScheme.colorError() != 0) {
            shadowColor = colorScheme.colorError();
        }
        return shadowColor;
    }

    public int getBodyColor() {
        if (colorScheme != null) {
            bodyColor = colorScheme.colorPrimary();
        }
        return bodyColor;
    }

    /**
     * Nothing is cached here. Without a scheme, or when the scheme returns -1, the result is -1.
     */
    int getCornerRadius() {
        if (colorScheme != null && colorScheme.colorNone() != -1) {
            return colorScheme.colorNone();
        }
        return -1;
    }

    public int getBackgroundColor() {
        if (colorScheme != null) {
            backgroundColor = colorScheme.colorDivider();
        }
        return backgroundColor;
    }

    public int getIconColor() {
        if (colorScheme != null) {
            iconColor = colorScheme.colorBackground();
        }
        return iconColor;
    }

    public int getButtonColor() {
        if (colorScheme != null) {
            buttonColor = colorScheme.colorSecondary();
        }
        return buttonColor;
    }

    public int getButtonTextColor() {
        if (colorScheme != null) {
            buttonTextColor = colorScheme.colorSecondaryVariant();
        }
        return buttonTextColor;
    }

    public int getTitleColor() {
        if (colorScheme != null) {
            titleColor = colorScheme.colorAccent();
        }
        return titleColor;
    }

    Typeface getTypeface() {
        if (colorScheme != null && colorScheme.typeface() != null) {
            typeface = colorScheme.typeface();
        }
        return typeface;
    }

    public  int getAccentColor(){
        if (colorScheme != null) {
            accentColor = colorScheme.colorSurface();
        }
        return accentColor;
    }

    public int getThemeResId() {
        if (colorScheme != null) {
            themeResId = colorScheme.themeResId();
        }
        return themeResId;
    }

    /**
     * The scheme is not applied until a getter is called, and each getter copies only its own
     * value.
     */
    public void setColorScheme(ThemeStyle colorScheme) {
        this.colorScheme = colorScheme;
    }

}
