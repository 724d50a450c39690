package res;

/**
 * Dimension resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class Dimens {
    public static int border_width = R.dimen.border_width;
}
