/*
 * Builds the sign-in service's OAuth endpoint URLs by adding fixed paths to an accounts base URL,
 * which the caller passes in or which is looked up for a user. getAuthorizeUrl and
 * getTempTokenRedirectUrl build their query strings with Uri.Builder, which percent-encodes each
 * value. getReAuthRedirectUrl and getWebSessionUrl both go through getTempTokenRedirectUrl.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Builds the sign-in service's URLs from an accounts base URL. */
public class URLUtils {

    public static String getAuthorizeUrl(String accountsBase, String clientId, String scopes, String redirectUrl,
            String state) {
        // appendQueryParameter encodes each value, so a scope list with commas or a redirect URL
        // with ':' and '/' arrives as one intact parameter each, in the order added.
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

    /** The accounts URL for the user (the sign-in service setting, the user's own, or the chosen data centre's). */
    public static String getAccountsUrl(Context context, UserData user) {
        return IAMOAuth2SDKImpl.getInstance(context).getAccountsBaseUrl(user);
    }

    public static String getTempTokenUrl(String accountsUrl) {
        return accountsUrl + "/oauth/v2/mobile/temptoken";
    }

    /** Opens a page of the service (path) signed in by a temporary token. */
    public static String getTempTokenRedirectUrl(String accountsUrl, String tempToken, String path,
            Map<String, String> params) {
        // serviceurl is the same accounts URL with the path added, so accounts URL A and path
        // "/home" give serviceurl=A/home in encoded form.
        Uri.Builder builder = Uri.parse(accountsUrl + "/oauth/v2/mobile/session").buildUpon()
                .appendQueryParameter("temp_token", tempToken)
                .appendQueryParameter("serviceurl", accountsUrl + path);
        // A null map adds nothing; entries are added in the map's own iteration order, which a
        // HashMap does not fix.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String getReAuthRedirectUrl(String accountsUrl, String tempToken, String reAuthParam, String path,
            Map<String, String> params) {
        String url = getTempTokenRedirectUrl(accountsUrl, tempToken, path, params);
        // reAuthParam is joined with "&" as is, without encoding, so it must already be a valid
        // query fragment such as key=value; null returns the URL unchanged.
        return reAuthParam == null ? url : url + "&" + reAuthParam;
    }

    public static String getWebSessionUrl(String accountsUrl, String tempToken) {
        return getTempTokenRedirectUrl(accountsUrl, tempToken, "/home", null);
    }

    public static String getReAuthURL() {
        return "/account/reauth";
    }

    public static String getCloseAccountURL() {
        return "/account/close";
    }

    /** The in-app promotion feedback URL of the user's accounts server, with the query given. */
    public static String buildQueryString(Context context, UserData user, HashMap<String, String> params) {
        // This looks up the accounts URL from the user through getAccountsUrl and puts the given
        // query after the '?'.
        return getAccountsUrl(context, user) + "/oauth/v2/mobile/promotion/feedback?" + Util.buildQueryString(params);
    }

    /** Where the answer to an account-recovery push goes. */
    public static String getPushVerifyUrl(String accountsBase, String notificationId) {
        // Uri.encode escapes the notification ID, so characters such as '/' or '?' stay inside one
        // path segment.
        return accountsBase + "/oauth/v2/mobile/push/" + Uri.encode(notificationId);
    }
}
