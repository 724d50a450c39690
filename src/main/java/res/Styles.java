package res;

/**
 * Style resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class Styles {
    public static int themeRes = R.style.themeRes;
}
