package res;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ResourceStrings {
    public static int cancelAction = R.string.cancel_action;
    public static int discardAction = R.string.discard_action;
    public static int discardDialogMessage = R.string.discard_dialog_message;
    public static int discardDialogTitle = R.string.discard_dialog_title;
    public static int toastMessage = R.string.toast_message;
}
