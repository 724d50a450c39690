/*
 * Supplies the colours, theme resource and typeface the app-lock screen draws with, looking most
 * colours up from app resources on each call rather than caching them.
 */
package app.applock;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

import app.res.ColorIds;
import app.res.StringIds;

import app.util2.UiExtensionsKt;

import applock.ui.ThemeStyle;

import common.res.ColorRes;

public final class AppLockTheme extends ThemeStyle {
    @Override // applock.ui.ThemeStyle
    public int colorBackground() {
        return UiExtensionsKt.getAppColor(ColorIds.appLockBackground);
    }

    @Override // applock.ui.ThemeStyle
    public int colorDivider() {
        return UiExtensionsKt.getAppColor(ColorIds.appLockDivider);
    }

    @Override // applock.ui.ThemeStyle
    public int colorError() {
        // Opaque red (0xFFFF0000).
        return -65536;
    }

    @Override // applock.ui.ThemeStyle
    public int colorHint() {
        return UiExtensionsKt.getAppColor(ColorIds.appLockHint);
    }

    /**
     * On-primary and on-surface both resolve to the same muted colour, so changing that colour
     * restyles both.
     */
    @Override // applock.ui.ThemeStyle
    public int colorOnPrimary() {
        return UiExtensionsKt.getAppColor(ColorRes.colorMuted);
    }

    @Override // applock.ui.ThemeStyle
    public int colorOnSurface() {
        return UiExtensionsKt.getAppColor(ColorRes.colorMuted);
    }

    @Override // applock.ui.ThemeStyle
    public int themeResId() {
        return StringIds.appLockTheme;
    }

    @Override // applock.ui.ThemeStyle
    public Typeface typeface() {
        // Uses the platform default typeface, so the lock screen follows the system font.
        Typeface DEFAULT = Typeface.DEFAULT;
        Intrinsics.checkNotNullExpressionValue(DEFAULT, "DEFAULT");
        return DEFAULT;
    }
}
