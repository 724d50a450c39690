package app.res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StringRes {
    public static int no_results_found = R.string.no_results_found;
    public static int search_hint = R.string.search_hint;
}
