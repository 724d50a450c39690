/*
 * Supplies colors and a typeface. Subclasses return the abstract values, and the concrete methods
 * map onto three ColorRes entries. ContextCompat.getColor resolves these on every call, with no
 * caching.
 */
package applock.ui;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.zoho.applock.AppLockManager;

/**
 * Subclasses supply the abstract colors. The concrete ones resolve resources through
 * AppLockManager.appContext, so that context must be set before any of them is called.
 */
public abstract class ThemeStyle {

    public abstract int colorBackground();
    public abstract int colorOnPrimary();
    public abstract int colorOnSurface();
    public abstract int colorError();
    public abstract int colorDivider();
    public abstract int colorHint();
    public abstract Typeface typeface();
    public abstract int themeResId();


    public int colorPrimary() {
        return ContextCompat.getColor(AppLockManager.appContext, ColorRes.colorPrimaryRes);
    }

    /**
     * The only concrete color that needs no context: it is the fixed Color.WHITE.
     */
    public int colorNone() { return Color.WHITE; }

    public int colorSecondary() {
        return ContextCompat.getColor(AppLockManager.appContext, ColorRes.colorAccentRes);
    }

    /**
     * Same resource as colorSecondary, so both return one color unless a subclass overrides one of
     * them.
     */
    public int colorSecondaryVariant() {
        return ContextCompat.getColor(AppLockManager.appContext, ColorRes.colorAccentRes);
    }

    public int colorAccent() {
        return ContextCompat.getColor(AppLockManager.appContext, ColorRes.colorBackgroundRes);
    }

    /**
     * Reads colorBackgroundRes, the same entry colorAccent reads.
     */
    public int colorSurface() {
        return ContextCompat.getColor(AppLockManager.appContext, ColorRes.colorBackgroundRes);
    }
}
