package app.res;

/**
 * Plurals resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class PluralIds {
    public static int jobs = R.plurals.jobs;
}
