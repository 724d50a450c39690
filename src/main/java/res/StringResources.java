package res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StringResources {
    public static int authorize = R.string.authorize;
    public static int authorizeMessage = R.string.authorize_message;
    public static int authorizeTitle = R.string.authorize_title;
    public static int cancel = R.string.cancel;
    public static int errorOccurred = R.string.error_occurred;
}
