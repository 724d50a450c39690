package messages;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LoginStrings {
    public static int network_error = R.string.network_error;
}
