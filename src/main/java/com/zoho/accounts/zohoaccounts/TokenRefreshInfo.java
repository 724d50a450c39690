package com.zoho.accounts.zohoaccounts;

/** A row of TokenRefreshInfo: when a user's token was last refreshed for a reason. */
public class TokenRefreshInfo {
    private final String zuid;
    private final String tokenRefreshReason;
    private final long lastTokenRefreshTime;

    public TokenRefreshInfo(String zuid, String tokenRefreshReason, long lastTokenRefreshTime) {
        this.zuid = zuid;
        this.tokenRefreshReason = tokenRefreshReason;
        this.lastTokenRefreshTime = lastTokenRefreshTime;
    }

    public String getZuid() {
        return zuid;
    }

    public String getTokenRefreshReason() {
        return tokenRefreshReason;
    }

    public long getLastTokenRefreshTime() {
        return lastTokenRefreshTime;
    }
}
