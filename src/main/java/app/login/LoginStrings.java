package app.login;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LoginStrings {
    public static int noNetwork = R.string.no_network;
    public static int noNetworkMessage = R.string.no_network_message;
    public static int noNetworkToast = R.string.no_network_toast;
}
