package applock.ui;

/**
 * Color resource ids for ContextCompat.getColor. ThemeStyle reads the background, accent and
 * primary entries.
 */
public abstract class ColorRes {
    public static int colorBackgroundRes = R.color.appLockBackground;
    public static int colorTextRes = R.color.appLockText;
    public static int colorAccentRes = R.color.appLockAccent;
    public static int colorDividerRes = R.color.appLockDivider;
    public static int colorPrimaryRes = R.color.appLockPrimary;
    public static int colorSurfaceRes = R.color.appLockSurface;
    public static int colorErrorRes = R.color.appLockError;
}
