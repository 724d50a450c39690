package com.zoho.accounts.zohoaccounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** Token helpers: the expiry margin, the SSO account of a user, and dropping an invalid user. */
public class TokenUtil {
    /** For MDS access a token counts as expired this long before its expiry. */
    static final long MDS_EXPIRY_OFFSET = 300_000L;

    public static long offSetIfNeeded(long expiry, boolean isMdsAccess) {
        return isMdsAccess ? expiry - MDS_EXPIRY_OFFSET : expiry;
    }

    /** The AccountManager account of an SSO user, of the sign-in app's account type; null if absent. */
    public static Account getAccount(Context context, UserTable user) {
        String type = IAMConfig.getInstance().getSsoPackageName(false);
        if (type == null) {
            return null;
        }
        for (Account account : AccountManager.get(context).getAccountsByType(type)) {
            if (account.name.equals(user.email)) {
                return account;
            }
        }
        return null;
    }

    /** The service no longer knows the user's grant: its data is removed, as at sign-out. */
    public static void handleInvalidUser(Context context, ZohoUser user) {
        IAMOAuth2SDKImpl.getInstance(context).removeUser(user.user.zuid);
    }
}
