package applock.ui;

/**
 * AppLockTheme style resource id, held as a plain int constant.
 */
public abstract class StyleRes {
    public static int appLockTheme = 2131952795;
}
