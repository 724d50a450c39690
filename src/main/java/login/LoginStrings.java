package login;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LoginStrings {
    public static int NO_NETWORK = R.string.no_network;
    public static int noInternetConnection = R.string.no_internet_connection;
}
