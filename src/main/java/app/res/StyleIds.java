package app.res;

/**
 * Style resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StyleIds {
    public static int popup_menu = R.style.popup_menu;
}
