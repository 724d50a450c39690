package app.res;

/**
 * The theme attribute for the user list header colour, taken from R (aapt numbers the attr type
 * first, so the old value 2130969094 cannot be kept).
 */
@SuppressWarnings("unused")
public abstract class ListIds {
    public static int listA = R.attr.list_a;
}
