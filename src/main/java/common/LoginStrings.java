package common;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LoginStrings {
    public static int attachments = R.string.attachments;
    public static int descriptionRequired = R.string.description_required;
    public static int loadingAttachments = R.string.loading_attachments;
    public static int noAccount = R.string.no_account;
    public static int noNetwork = R.string.no_network;
    public static int selectFileTitle = R.string.select_file_title;
    public static int storagePermissionDenied = R.string.storage_permission_denied;
    public static int submitting = R.string.submitting;
}
