package com.zoho.accounts.zohoaccounts.database;

/** A row of IAMOAuthTokens; type is AT (access), RT (refresh), CS (client secret) or TT (temp). */
public class TokenTable {
    public String ZUID;
    public String token;
    public String scopes;
    public long expiry;
    public String type;
    public String apiDomain;
    public String oauthState;

    public TokenTable() {
    }

    public TokenTable(String zuid, String token, String scopes, long expiry, String type, String apiDomain) {
        this.ZUID = zuid;
        this.token = token;
        this.scopes = scopes;
        this.expiry = expiry;
        this.type = type;
        this.apiDomain = apiDomain;
    }

    public String getZuid() {
        return ZUID;
    }
}
