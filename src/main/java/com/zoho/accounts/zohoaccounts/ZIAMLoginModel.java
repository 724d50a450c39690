package com.zoho.accounts.zohoaccounts;

/** A data centre the user may sign in at, and whether this app is offered there. */
public class ZIAMLoginModel {
    private final ZIAMDC dc;
    private final boolean supported;

    public ZIAMLoginModel(ZIAMDC dc, boolean supported) {
        this.dc = dc;
        this.supported = supported;
    }

    public ZIAMDC getDc() {
        return dc;
    }

    public boolean isSupported() {
        return supported;
    }
}
