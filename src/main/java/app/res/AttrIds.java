package app.res;

/**
 * FragmentTransactions passes these values to setCustomAnimations, so changing one changes those
 * transitions.
 */
@SuppressWarnings("unused")
public abstract class AttrIds {
    public static int attrA = 2130771997;
    public static int attrB = 2130771998;
    public static int attrC = 2130771999;
    public static int attrD = 2130772001;
    public static int attrE = 2130772002;
    public static int attrF = 2130772011;
    public static int attrG = 2130772012;
    public static int attrH = 2130772013;
    public static int attrI = 2130772015;
}
