package app.applock;

import android.graphics.Typeface;

import app.collections.m_2;

import app.res.ColorIds;
import app.res.StringIds;

import app.util2.UiExtensionsKt;

import applock.ui.ThemeStyle;

import common.res.ColorRes;

/**
 * Colours and font that the app lock library uses for its screens.
 */
public final class AppLockTheme extends ThemeStyle {
    @Override // applock.ui.ThemeStyle
    public int colorBackground() {
        // Mask 1 makes the first argument take its default, so the null passed here is not used.
        return UiExtensionsKt.getColor$default(null, ColorIds.appLockBackground, 1, null);
    }

    @Override // applock.ui.ThemeStyle
    public int colorDivider() {
        return UiExtensionsKt.getColor$default(null, ColorIds.appLockDivider, 1, null);
    }

    @Override // applock.ui.ThemeStyle
    public int colorError() {
        // Opaque red (0xFFFF0000).
        return -65536;
    }

    @Override // applock.ui.ThemeStyle
    public int colorHint() {
        return UiExtensionsKt.getColor$default(null, ColorIds.appLockHint, 1, null);
    }

    @Override // applock.ui.ThemeStyle
    public int colorOnPrimary() {
        // Text on primary and on surface share the same muted colour.
        return UiExtensionsKt.getColor$default(null, ColorRes.colorMuted, 1, null);
    }

    @Override // applock.ui.ThemeStyle
    public int colorOnSurface() {
        return UiExtensionsKt.getColor$default(null, ColorRes.colorMuted, 1, null);
    }

    @Override // applock.ui.ThemeStyle
    public int cornerRadius() {
        return StringIds.appLockTitle;
    }

    @Override // applock.ui.ThemeStyle
    public Typeface typeface() {
        Typeface DEFAULT = Typeface.DEFAULT;
        m_2.e(DEFAULT, "DEFAULT");
        return DEFAULT;
    }
}
