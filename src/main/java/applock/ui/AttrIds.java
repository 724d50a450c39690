/*
 * Attribute resource ids, held as public static int literals that are not final.
 */
package applock.ui;

public abstract class AttrIds {
    public static int themeAttr = 2130772009;
    public static int fontAttr = 2130772016;
}
