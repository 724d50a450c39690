/*
 * Records taps on extensions from comments, job detail and attachments, each as one bare event in
 * the extensions group, sent through AnalyticsTracker.trackEvent with no properties.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import org.jetbrains.annotations.NotNull;

public final class ExtensionAnalytics {

    @NotNull
    public static final ExtensionAnalytics INSTANCE = new ExtensionAnalytics();

    private ExtensionAnalytics() {
    }

    public static final void commentExtensionsClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.extensions.comment_extensions_clicked);
    }

    public static final void jobDetailExtensionClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.extensions.job_detail_extension_clicked);
    }

    public static final void attachmentExtensionClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.extensions.attachment_extension_clicked);

    }
}
