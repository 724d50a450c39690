package res;

/**
 * Theme attribute resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ThemeAttrs {
    public static int background = R.attr.background;
}
