package com.zoho.accounts.zohoaccounts;

/** A token as stored: value, expiry (ms since epoch), scopes, type (AT, RT, CS, TT), owner. */
public class InternalIAMToken {
    private final String token;
    private final long expiry;
    private final String scopes;
    private final String type;
    private final String zuid;
    private final String apiDomain;

    public InternalIAMToken(String token, long expiry, String scopes, String type) {
        this(token, expiry, scopes, type, null, null);
    }

    /** A temporary token (TT) of a web session, as the service returned it. */
    public InternalIAMToken(String token, String zuid, String state, long expiry) {
        this(token, expiry, null, "TT", zuid, null);
    }

    public InternalIAMToken(String token, long expiry, String scopes, String type, String zuid, String apiDomain) {
        this.token = token;
        this.expiry = expiry;
        this.scopes = scopes;
        this.type = type;
        this.zuid = zuid;
        this.apiDomain = apiDomain;
    }

    public String getToken() {
        return token;
    }

    public long getExpiryTime() {
        return expiry;
    }

    public String getScopes() {
        return scopes;
    }

    public String getType() {
        return type;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    /** Expired once the expiry, less the offset of TokenUtil, has passed. */
    public boolean isExpired(boolean isMdsAccess) {
        return TokenUtil.offSetIfNeeded(expiry, isMdsAccess) <= System.currentTimeMillis();
    }
}
