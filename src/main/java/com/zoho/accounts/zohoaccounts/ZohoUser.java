package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import com.zoho.accounts.zohoaccounts.database.TokenTable;

import java.util.List;

/** A stored user with its stored tokens, as the token handler reads them. */
public class ZohoUser {
    public final UserTable user;
    public final List<TokenTable> tokens;

    public ZohoUser(UserTable user, List<TokenTable> tokens) {
        this.user = user;
        this.tokens = tokens;
    }

    /** The stored refresh token, or null. */
    public String getRefreshToken(Context context) {
        for (TokenTable token : tokens) {
            if ("RT".equals(token.type)) {
                return token.token;
            }
        }
        return null;
    }

    /** No longer active (STATUS is not 1): its tokens are not used. */
    public boolean isUnauthorised(Context context) {
        return user.status != 1;
    }

    public UserData getUserData() {
        return new UserData(user);
    }
}
