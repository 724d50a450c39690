package com.zoho.accounts.zohoaccounts;

import java.util.ArrayList;
import java.util.List;

/** The SDK's settings, set once at init: the client, its scopes and redirect, and the switches. */
public class IAMConfig {
    private static final IAMConfig INSTANCE = new IAMConfig();

    public String cid;
    private String scopes;
    private String appName;
    private String redirectUrl;
    /** The package of the sign-in app that holds SSO accounts; none is configured. */
    private String ssoPackageName = "";
    private String mdmConfig;
    private int chromeTabColor;
    private boolean authorizedSession;
    private boolean skipPrivacyPolicyCheck;
    private boolean skipRootCheck;
    private boolean rootedDeviceRestricted;
    /** The data centres to choose from, and the chosen one; the app configures none. */
    private final List<ZIAMLoginModel> loginModels = new ArrayList<>();
    private final DcData dcData = new DcData();

    public static IAMConfig getInstance() {
        return INSTANCE;
    }

    void init(String clientId, String scopes, String appName, String redirectUrl) {
        this.cid = clientId;
        this.scopes = scopes;
        this.appName = appName;
        this.redirectUrl = redirectUrl;
    }

    public String getClientId() {
        return cid;
    }

    public String getScopes() {
        return scopes;
    }

    public String getAppName() {
        return appName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSsoPackageName(boolean forceDefault) {
        return ssoPackageName;
    }

    public String getMdmConfig() {
        return mdmConfig;
    }

    public int getChromeTabColor() {
        return chromeTabColor;
    }

    public boolean isAuthorizedSession() {
        return authorizedSession;
    }

    public boolean skipPrivacyPolicyCheck() {
        return skipPrivacyPolicyCheck;
    }

    public boolean skipRootCheck() {
        return skipRootCheck;
    }

    public List<ZIAMLoginModel> getLoginModels() {
        return loginModels;
    }

    public DcData getDcData() {
        return dcData;
    }

    public boolean isRootedDeviceRestricted() {
        return rootedDeviceRestricted;
    }

    /** The data centre chosen for sign-in; none until the user picks one. */
    public static class DcData {
        private ZIAMDC dc;

        public ZIAMDC getDc() {
            return dc;
        }

        void setDc(ZIAMDC dc) {
            this.dc = dc;
        }
    }

    /** Changes the settings after init. */
    public static class Builder {
        private static final Builder BUILDER = new Builder();

        public static Builder getBuilder() {
            return BUILDER;
        }

        public Builder setAuthorizedSession(boolean authorizedSession) {
            INSTANCE.authorizedSession = authorizedSession;
            return this;
        }
    }
}
