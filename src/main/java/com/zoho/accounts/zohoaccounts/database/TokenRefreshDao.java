/*
 * Declares queries that store and read, for each user and reason, when a token was last refreshed.
 */
package com.zoho.accounts.zohoaccounts.database;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;

/** Room DAO of the TokenRefreshInfo table. */
public interface TokenRefreshDao {
    void insert(TokenRefreshInfo refreshInfo);

    void deleteByZuid(String zuid);

    TokenRefreshInfo getRefreshInfo(String zuid, String tokenRefreshReason);
}
