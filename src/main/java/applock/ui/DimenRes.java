package applock.ui;

/**
 * Padding dimension resource id, held as a plain int constant.
 */
public abstract class DimenRes {
    public static int dimenPadding = 2131952795;
}
