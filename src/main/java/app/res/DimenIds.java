package app.res;

/**
 * Public static and not final, so any code can reassign it.
 */
@SuppressWarnings("unused")
public abstract class DimenIds {
    public static int dimenA = 2131034118;

    // Named ids, taken from R.
    public static int isTablet = R.bool.is_tablet;
}
