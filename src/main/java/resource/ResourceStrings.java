package resource;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ResourceStrings {
    public static int browser_unsupported_action = R.string.browser_unsupported_action;
    public static int browser_unsupported_message = R.string.browser_unsupported_message;
    public static int browser_unsupported_title = R.string.browser_unsupported_title;
    public static int google_client_id = R.string.google_client_id;
    public static int google_unavailable_action = R.string.google_unavailable_action;
    public static int google_unavailable_message = R.string.google_unavailable_message;
    public static int google_unavailable_title = R.string.google_unavailable_title;
    public static int job_module_name = R.string.job_module_name;
    public static int no_network = R.string.no_network;
    public static int portal_load_failed = R.string.portal_load_failed;
    public static int service_module_name = R.string.service_module_name;
}
