/*
 * Records the start, success and failure of data encryption as three bare Data_Encryption events.
 * The methods are instance methods, so callers reach them through INSTANCE.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import org.jetbrains.annotations.NotNull;

public final class EncryptionAnalytics {

    @NotNull
    public static final EncryptionAnalytics INSTANCE = new EncryptionAnalytics();

    private EncryptionAnalytics() {
    }

    public final void encryptionCompleted() {
        AnalyticsTracker.trackEvent(ZAEvents.Data_Encryption.encryption_completed_successfully);
    }

    public final void encryptionFailed() {
        AnalyticsTracker.trackEvent(ZAEvents.Data_Encryption.encryption_failed);
    }

    public final void encryptionStarted() {
        AnalyticsTracker.trackEvent(ZAEvents.Data_Encryption.encryption_started);
    }
}
