/*
 * Drawable resource ids: five are fixed int literals and two are read from R.drawable. All are
 * static fields and none is final.
 */
package applock.ui;

public abstract class DrawableRes {
    public static int iconLock = 2131230846;
    public static int iconUnlock = 2131230883;
    public static int iconBack = 2131230886;
    public static int iconInfo = 2131230976;
    public static int iconClose = 2131231359;
    public static int backArrow = R.drawable.back_arrow;
    public static int roundedCardBackground = R.drawable.rounded_card_background;
}
