package feedbacksdk;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LoginStrings {
    public static int ok = R.string.ok;
    public static int successMessage = R.string.success_message;
}
