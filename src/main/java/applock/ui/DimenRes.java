package applock.ui;

/**
 * The lock screens' theme (a style id, which AppLockStyle.getTextSize hands to setTheme).
 */
public abstract class DimenRes {
    public static int dimenPadding = R.style.AppLockTheme;
}
