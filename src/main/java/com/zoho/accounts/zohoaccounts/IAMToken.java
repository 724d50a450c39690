package com.zoho.accounts.zohoaccounts;

/** What a token request hands back: the access token, or the error that stopped it. */
public class IAMToken {
    private String token;
    private long timestamp = -1;
    private String apiDomain;
    private IAMErrorCodes status = IAMErrorCodes.OK;

    public IAMToken(IAMErrorCodes status) {
        this.status = status;
    }

    /** An error with a token the service handed along (unconfirmed or inactive users). */
    public IAMToken(String token, IAMErrorCodes status) {
        this.token = token;
        this.status = status;
    }

    public IAMToken(InternalIAMToken internalToken) {
        this.token = internalToken.getToken();
        this.timestamp = internalToken.getExpiryTime();
        this.apiDomain = internalToken.getApiDomain();
    }

    public IAMToken(InternalIAMToken internalToken, boolean isMdsAccess, String zuid) {
        this(internalToken);
        this.timestamp = TokenUtil.offSetIfNeeded(internalToken.getExpiryTime(), isMdsAccess);
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public IAMErrorCodes getStatus() {
        return status;
    }
}
