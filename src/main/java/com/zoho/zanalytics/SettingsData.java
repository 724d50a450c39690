/*
 * Holds three server settings as strings. SettingsProvider builds it, and callers read it through
 * the getters. Nothing here parses the text.
 */
package com.zoho.zanalytics;

/** The settings the older SDK's server sent, each a "true"/"false" string. */
public class SettingsData {
    private final String uiStatus;
    private final String consentRequired;
    /**
     * When SettingsProvider builds this, the value is never null: a missing value becomes "false".
     */
    private final String consentStatus;

    public SettingsData(String uiStatus, String consentRequired, String consentStatus) {
        this.uiStatus = uiStatus;
        this.consentRequired = consentRequired;
        this.consentStatus = consentStatus;
    }

    public String getUiStatus() {
        return uiStatus;
    }

    public String getConsentRequired() {
        return consentRequired;
    }

    public String getConsentStatus() {
        return consentStatus;
    }
}
