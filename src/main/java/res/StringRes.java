package res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StringRes {
    public static int browser_dialog_button = R.string.browser_dialog_button;
    public static int browser_dialog_message = R.string.browser_dialog_message;
    public static int browser_dialog_title = R.string.browser_dialog_title;
    public static int emptyStateMessage = R.string.empty_state_message;
    public static int pii_dialog_message = R.string.pii_dialog_message;
    public static int pii_dialog_negative = R.string.pii_dialog_negative;
    public static int pii_dialog_positive = R.string.pii_dialog_positive;
    public static int pii_dialog_title = R.string.pii_dialog_title;
    public static int privacy_policy = R.string.privacy_policy;
    public static int terms_of_service = R.string.terms_of_service;
}
