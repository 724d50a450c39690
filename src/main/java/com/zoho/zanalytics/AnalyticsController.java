/*
 * Static switches of the older SDK, each of which stores one boolean flag through PrefsHelper. The
 * consent answer is kept apart from the enabled and status flags.
 */
package com.zoho.zanalytics;

import android.app.Application;

/** The older SDK's switches, kept in its settings store. */
public final class AnalyticsController {

    /**
     * Private, so the class is used only through its static methods.
     */
    private AnalyticsController() {
    }

    public static void enable(Application application) {
        PrefsHelper.putBoolean("is_enabled", true);
    }

    public static void disable(Application application) {
        PrefsHelper.putBoolean("is_enabled", false);
    }

    public static void enableStatus() {
        PrefsHelper.putBoolean("is_status_enabled", true);
    }

    public static void disableStatus() {
        PrefsHelper.putBoolean("is_status_enabled", false);
    }

    /**
     * Each call returns a new handler, but all handlers write the same "is_consent_given" flag.
     */
    public static ConsentHandler getConsentHandler() {
        return new ConsentHandler();
    }

    /** The user's answer to the consent the server asks for. */
    public static class ConsentHandler {
        public void enable() {
            PrefsHelper.putBoolean("is_consent_given", true);
        }

        public void disable() {
            PrefsHelper.putBoolean("is_consent_given", false);
        }
    }
}
