package app.res;

/**
 * Theme attribute resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class PrefNames {
    public static int defaultNavigationBarColor = R.attr.default_navigation_bar_color;
    public static int navigationBarColor = R.attr.navigation_bar_color;
    public static int statusBarColor = R.attr.status_bar_color;
}
