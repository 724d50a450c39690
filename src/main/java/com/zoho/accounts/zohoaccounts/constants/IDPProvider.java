package com.zoho.accounts.zohoaccounts.constants;

/** An outside identity provider the sign-in page can start with. */
public enum IDPProvider {
    GOOGLE
}
