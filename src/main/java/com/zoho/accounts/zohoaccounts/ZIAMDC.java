/*
 * Holds one data centre's location code, display name and accounts URL. Two instances are equal
 * when their location codes match, whatever their names or URLs.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import java.util.Objects;

/** A data centre of the sign-in service: its location code, its name and its accounts URL. */
public class ZIAMDC {
    private final String location;
    private final String displayName;
    private final String accountsUrl;

    public ZIAMDC(String location, String displayName, String accountsUrl) {
        this.location = location;
        this.displayName = displayName;
        this.accountsUrl = accountsUrl;
    }

    public String getDisplayName(Context context) {
        return displayName;
    }

    public String getAccountsUrl() {
        return accountsUrl;
    }

    @Override
    public boolean equals(Object other) {
        // equals and hashCode both use only the location, so they agree for HashMap and HashSet;
        // Objects.equals treats two null locations as equal.
        return other instanceof ZIAMDC && Objects.equals(location, ((ZIAMDC) other).location);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(location);
    }
}
