package app.res;

/**
 * Holds the same value as StyleableIds.styleableL[4], 2130969094.
 */
@SuppressWarnings("unused")
public abstract class ListIds {
    public static int listA = 2130969094;
}
