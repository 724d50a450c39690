/*
 * Records the outcome of adding, editing and deleting jobs as Apptics analytics events, with every
 * call delegated to AnalyticsTracker. Success and entry-point methods send a bare event through
 * the static trackEvent. Each failure method builds a fresh HashMap with the same three string
 * properties and passes it to the tracker singleton's trackEventWithProperties. No state is kept
 * between calls.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class AddJobAnalytics {

    @NotNull
    public static final AddJobAnalytics INSTANCE = new AddJobAnalytics();

    private AddJobAnalytics() {
    }

    /**
     * The two access methods differ only in the AddForm event they send, which tells apart entry
     * from the service module and entry from the service list.
     */
    public static final void accessedAddJobDirectlyFromService() {
        AnalyticsTracker.trackEvent(ZAEvents.AddForm.accessed_add_job_directly_from_service_module);
    }

    public static final void accessedAddJobFromServiceList() {
        AnalyticsTracker.trackEvent(ZAEvents.AddForm.accessed_add_job_from_service_list);
    }

    /**
     * A null errorMessage makes checkNotNullParameter throw before any event is sent. The ints are
     * stringified so every property value is a String, for example errorCode 404 and errorType 2
     * give "404" and "2".
     */
    public static final void addJobFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.AddForm.add_job_failed, props);
    }

    public static final void addJobSuccess() {
        AnalyticsTracker.trackEvent(ZAEvents.AddForm.add_job_success);
    }

    /**
     * Builds the same ErrorCode, ErrorName and ErrorType keys as addJobFailed, but files the event
     * under the Job_Events group rather than AddForm.
     */
    public static final void deleteJobFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Job_Events.delete_job_failed, props);
    }

    public static final void deleteJobSuccessful() {
        AnalyticsTracker.trackEvent(ZAEvents.Job_Events.delete_job_successful);
    }

    /**
     * Same property layout as deleteJobFailed, sent as the Job_Events edit failure event.
     */
    public static final void editJobFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Job_Events.edit_job_failed, props);

    }

    public static final void editJobSuccessful() {
        AnalyticsTracker.trackEvent(ZAEvents.Job_Events.edit_job_successful);
    }
}
