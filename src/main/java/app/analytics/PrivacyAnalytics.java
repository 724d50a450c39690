/*
 * Records privacy and consent choices as analytics events. Each boolean toggle is turned into one
 * of two distinct events, and the flag itself is not sent. The exception is the push-notification
 * change, which logs one event and carries the flag as a property. Unlike the other analytics
 * classes, these are instance methods, so callers go through INSTANCE.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

public final class PrivacyAnalytics {

    public static final PrivacyAnalytics INSTANCE = new PrivacyAnalytics();

    private PrivacyAnalytics() {

    }

    public void logPrivacySettingsOpened() {
        AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.privacy_and_security_settings_opened);
    }

    public void logReviewSettingsClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.review_settings_clicked_from_privacy_onBoarding);
    }

    /**
     * True logs the send-anonymously event and false logs the include-email-address event, so each
     * choice is counted separately.
     */
    public void logAnonymousSendingChanged(boolean enabled) {
        if (enabled) {
            AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_anonymously);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.include_email_address);
        }
    }

    public void logCrashReportsChanged(boolean enabled) {
        if (enabled) {
            AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_crash_reports_enabled);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_crash_reports_disabled);
        }
    }

    public void logDiagnosisUsageChanged(boolean enabled) {
        if (enabled) {
            AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_diagnosis_and_usage_statistics_enabled);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_diagnosis_and_usage_statistics_disabled);
        }
    }

    /**
     * Text-copy events come from the settings event group, not the privacy group, even though they
     * are logged from this class.
     */
    public void logTextCopyChanged(boolean enabled) {
        if (enabled) {
            AnalyticsTracker.trackEvent(ZAEvents.Settings_Events.EVENT_TEXT_COPY_ENABLED);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.Settings_Events.EVENT_TEXT_COPY_DISABLED);
        }
    }

    /**
     * Agreed, shown and disagreed are three separate property-less events, so the dialog's display
     * and its two answers are counted independently.
     */
    public void logPushNotificationAgreed() {
        AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_push_notification_agreed);
    }

    public void logPushDialogShown() {
        AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_push_notification_dialog_shown);
    }

    public void logPushNotificationDisagreed() {
        AnalyticsTracker.trackEvent(ZAEvents.Privacy_Events.send_push_notification_disagreed);
    }

    /**
     * The flag travels as the text "true" or "false" under the optionsSelected key, because
     * properties map strings to strings.
     */
    public void logPushNotificationChanged(boolean optionsSelected) {
        var properties = new HashMap<String, String>();
        properties.put("optionsSelected", String.valueOf(optionsSelected));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Privacy_Events.send_push_notification_changed, properties);
    }

}
