package com.zoho.zanalytics;

/** Reads the server's settings from the older SDK's store. */
public final class SettingsProvider {

    private SettingsProvider() {
    }

    /** Null when the server sent none. */
    public static SettingsData getSettings() {
        String uiStatus = PrefsHelper.getString("ui_status");
        String consentRequired = PrefsHelper.getString("consent_required");
        if (uiStatus == null || consentRequired == null) {
            return null;
        }
        String consentStatus = PrefsHelper.getString("consent_status");
        return new SettingsData(uiStatus, consentRequired, consentStatus == null ? "false" : consentStatus);
    }
}
