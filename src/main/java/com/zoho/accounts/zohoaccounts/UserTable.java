package com.zoho.accounts.zohoaccounts;

/** A row of APPUSER: a signed-in user and the state kept for it. */
public class UserTable {
    public String zuid;
    public String email;
    public String displayName;
    public int isOneAuthLoggedIn;
    public String location;
    public int enhancedVersion;
    public String infoUpdatedTime;
    public String currScopes;
    public String baseUrl;
    public int isSignedIn;
    public int status;
    public String appLockStatus;
    public boolean mfaWithBiometricConfigured;
    public boolean isMfaSetupCompleted;
    public String locale;
    public String gender;
    public String firstName;
    public String lastName;
    public String timeZone;
    public String profileUpdatedTime;
    public String locationMeta;

    public String getCurrentScopes() {
        return currScopes;
    }

    /** Signed in through the sign-in app on the device (SSO), whose tokens live in AccountManager. */
    public boolean isSsoAccount() {
        return isOneAuthLoggedIn == 1;
    }
}
