package res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class Strings {
    public static int layoutIdError = R.string.layout_id_error;
}
