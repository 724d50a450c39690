/*
 * Color resource ids as fixed int literals. ThemeStyle passes colorPrimaryRes, colorAccentRes and
 * colorBackgroundRes to ContextCompat.getColor.
 */
package applock.ui;

public abstract class ColorRes {
    public static int colorBackgroundRes = 2131099648;
    public static int colorTextRes = 2131099650;
    public static int colorAccentRes = 2131099651;
    public static int colorDividerRes = 2131099681;
    public static int colorPrimaryRes = 2131099871;
    public static int colorSurfaceRes = 2131100528;
    public static int colorErrorRes = 2131100603;
}
