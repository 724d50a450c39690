package com.zoho.accounts.zohoaccounts.constants;

/** Why the app forces a token refresh. */
public enum ForceTokenReason {
    INVALID_OAUTH_TOKEN
}
