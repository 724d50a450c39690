package res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StringIds {
    public static int maxSelectionLimit = R.string.max_selection_limit;
    public static int service_list_title = R.string.service_list_title;
}
