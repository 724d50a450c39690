/*
 * Declares the queries on stored OAuth tokens, selected by a user's zuid and, for most of them, a
 * token type such as AT or RT.
 */
package com.zoho.accounts.zohoaccounts.database;

import java.util.List;

/** Room DAO of the IAMOAuthTokens table. */
public interface TokenDao {
    void insert(TokenTable token);

    void deleteByZuid(String zuid);

    /**
     * Takes the full token data; updateTokenWithState also takes the OAuth state value.
     */
    void updateToken(String zuid, String scopes, String type, String token, long expiry, String apiDomain);

    List<TokenTable> getTokens(String zuid, String type);

    TokenTable getToken(String zuid, String type);

    void deleteByZuidAndType(String zuid, String type);

    void updateTokenWithState(String zuid, String scopes, String type, String token, long expiry,
            String apiDomain, String oauthState);
}
