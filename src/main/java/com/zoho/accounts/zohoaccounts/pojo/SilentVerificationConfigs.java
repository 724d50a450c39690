package com.zoho.accounts.zohoaccounts.pojo;

/** What a silent scope update sends along: a verification mode (optional) and the push token. */
public class SilentVerificationConfigs {
    private final String mode;
    private final String pushToken;

    public SilentVerificationConfigs(String mode, String pushToken) {
        this.mode = mode;
        this.pushToken = pushToken;
    }

    public String getMode() {
        return mode;
    }

    public String getPushToken() {
        return pushToken;
    }
}
