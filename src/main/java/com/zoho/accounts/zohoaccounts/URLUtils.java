package com.zoho.accounts.zohoaccounts;

import android.net.Uri;

/** Builds the sign-in service's URLs from an accounts base URL. */
public class URLUtils {

    public static String getAuthorizeUrl(String accountsBase, String clientId, String scopes, String redirectUrl,
            String state) {
        return Uri.parse(accountsBase + "/oauth/v2/auth").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("scope", scopes)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("state", state)
                .appendQueryParameter("access_type", "offline")
                .build().toString();
    }

    public static String getTokenUrl(String accountsBase) {
        return accountsBase + "/oauth/v2/token";
    }

    public static String getRevokeUrl(String accountsBase) {
        return accountsBase + "/oauth/v2/token/revoke";
    }

    public static String getUserInfoUrl(String accountsBase) {
        return accountsBase + "/oauth/user/info";
    }
}
