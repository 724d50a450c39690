/*
 * Layout resource ids: three literal values and two taken from R.layout, all in static fields that
 * can be reassigned.
 */
package applock.ui;

public abstract class LayoutRes {
    public static int layoutLockScreen = 2131558546;
    public static int layoutSetup = 2131558683;
    public static int layoutSettings = 2131558684;
    public static int passcodeSettings = R.layout.passcode_settings;
    public static int passcodeLock = R.layout.passcode_lock;
}
