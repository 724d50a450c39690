/*
 * Holds a browser's name and an enabled flag, set at construction. Equality and hashing use the
 * name alone, so two instances with the same name and different flags are equal.
 */
package com.zoho.accounts.zohoaccounts;

public class CustomTabBrowser {
    private boolean enabled = false;
    private final String name;

    CustomTabBrowser(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object o) {
        CustomTabBrowser br = (CustomTabBrowser)o;
        String this_name = this.name;
        String other_name = br!=null?br.name:null;
        // A null argument gives other_name null, and String.equals(null) returns false.
        return this_name.equals(other_name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    CustomTabBrowser(String name,boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }
}
