package app.res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class TextIds {
    public static int searchHint = R.string.search_hint;
}
