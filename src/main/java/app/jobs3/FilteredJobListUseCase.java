/*
 * Suspending use case that fetches a filtered, sorted and paged job list from PortalApiService on
 * the default dispatcher. perform casts its argument to FilteredJobListRequest.
 * loadFilteredJobList hands every request field to fetchJobList together with a
 * FilteredJobListCallback, then either returns the list at once or suspends until the callback
 * resumes. FilteredJobListRequest is an immutable value holder with field-by-field equality. Its
 * second constructor fills selected parameters from fixed defaults and stored preferences
 * according to a bit mask.
 */
package app.jobs3;

import java.util.List;

import app.integration.api.PortalApiService;
import app.util2.PrefsHelper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredJobListUseCase extends app.contacts.UseCase {
    private final PortalApiService repository;

    public FilteredJobListUseCase(PortalApiService repository) {
        super(Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    protected Object loadFilteredJobList(FilteredJobListRequest requestValues, Continuation $completion) {
        // Wrapping the intercepted continuation lets the callback resume it either synchronously,
        // during fetchJobList, or later from another thread. It also ensures the continuation is
        // resumed at most once.
        SafeContinuation it = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        // The argument order differs from the request's field order: customViewId, serviceId,
        // groupBy and sortBy come before filter, and startIndex is last.
        this.repository.fetchJobList(requestValues.getRequestType(), requestValues.getPortalId(), requestValues.getCustomViewId(), requestValues.getServiceId(), requestValues.getGroupBy(), requestValues.getSortBy(), requestValues.getFilter(), requestValues.getStartIndex(), new FilteredJobListCallback(requestValues, it));
        // Returns the list if the callback has already resumed, and throws the AppException if it
        // resumed with a failure. Otherwise it returns COROUTINE_SUSPENDED, so the caller's
        // coroutine waits.
        Object coroutine_suspended = it.getOrThrow();
        if (coroutine_suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // This only reports the suspension to the debug probes; the value is returned
            // unchanged either way.
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return coroutine_suspended;
    }

    @Override
    public Object perform(Object parameters, Continuation continuation) {
        // The cast throws ClassCastException if perform receives anything other than a
        // FilteredJobListRequest.
        return loadFilteredJobList((FilteredJobListRequest) parameters, continuation);
    }

    public static final class FilteredJobListRequest {
        /**
         * Type 0 is the only type for which a successful load stores the last-update time.
         */
        private final int requestType;
        private final String portalId;
        private final int startIndex;
        private final String sortBy;
        private final String groupBy;
        private final String customViewId;
        private final String serviceId;
        private final List filter;

        public FilteredJobListRequest(int requestType, String portalId, int startIndex, String sortBy, String groupBy, String customViewId, String serviceId, List filter) {
            // All String fields and the filter must be non-null; only the two ints may take any
            // value.
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(sortBy, "sortBy");
            Intrinsics.checkNotNullParameter(groupBy, "groupBy");
            Intrinsics.checkNotNullParameter(customViewId, "customViewId");
            Intrinsics.checkNotNullParameter(serviceId, "serviceId");
            Intrinsics.checkNotNullParameter(filter, "filter");
            this.requestType = requestType;
            this.portalId = portalId;
            this.startIndex = startIndex;
            this.sortBy = sortBy;
            this.groupBy = groupBy;
            this.customViewId = customViewId;
            this.serviceId = serviceId;
            this.filter = filter;
        }

        public final String getCustomViewId() {
            return this.customViewId;
        }

        public final List getFilter() {
            return this.filter;
        }

        public final String getGroupBy() {
            return this.groupBy;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public final String getServiceId() {
            return this.serviceId;
        }

        public final String getSortBy() {
            return this.sortBy;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        // Fills in the defaults for the parameters whose bits are set in defaultsMask.
        public FilteredJobListRequest(int requestType, String portalId, int startIndex, String sortBy, String groupBy, String customViewId, String serviceId, List filter, int defaultsMask, DefaultConstructorMarker marker) {
            // Example: a mask of 36 (4 + 32) gives startIndex 0 and customViewId "-1", and keeps
            // the passed sortBy, groupBy and serviceId. Bits 8 and 16 read the stored sort and
            // group preferences instead. requestType, portalId and filter are always taken as
            // passed.
            this(requestType, portalId, (defaultsMask & 4) != 0 ? 0 : startIndex, (defaultsMask & 8) != 0 ? requirePref("current_job_sort_by_id") : sortBy, (defaultsMask & 16) != 0 ? requirePref("current_job_group_by_id") : groupBy, (defaultsMask & 32) != 0 ? "-1" : customViewId, (defaultsMask & 64) != 0 ? "-1" : serviceId, filter);
        }

        // Reads a stored preference and checks that it is not null.
        private static String requirePref(String key) {
            String value = PrefsHelper.getStringPref(key);
            // Throws if no value is stored; the main constructor would reject a null sortBy or
            // groupBy in any case.
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            return value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilteredJobListRequest)) {
                return false;
            }
            FilteredJobListRequest filteredJobListRequest = (FilteredJobListRequest) other;
            // Compares all eight fields; the Strings and the filter are compared with equals
            // through Intrinsics.areEqual.
            if (this.requestType != filteredJobListRequest.requestType || !Intrinsics.areEqual(this.portalId, filteredJobListRequest.portalId) || this.startIndex != filteredJobListRequest.startIndex || !Intrinsics.areEqual(this.sortBy, filteredJobListRequest.sortBy) || !Intrinsics.areEqual(this.groupBy, filteredJobListRequest.groupBy) || !Intrinsics.areEqual(this.customViewId, filteredJobListRequest.customViewId) || !Intrinsics.areEqual(this.serviceId, filteredJobListRequest.serviceId) || !Intrinsics.areEqual(this.filter, filteredJobListRequest.filter)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same eight fields in the same order as equals, using the multiplier 31, so
            // equal requests produce equal hashes.
            return (((((((((((((Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode()) * 31) + Integer.hashCode(this.startIndex)) * 31) + this.sortBy.hashCode()) * 31) + this.groupBy.hashCode()) * 31) + this.customViewId.hashCode()) * 31) + this.serviceId.hashCode()) * 31) + this.filter.hashCode();
        }

        @Override
        public String toString() {
            // The output is labelled RequestValue rather than with the class name.
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", startIndex=" + this.startIndex + ", sortBy=" + this.sortBy + ", groupBy=" + this.groupBy + ", customViewId=" + this.customViewId + ", serviceId=" + this.serviceId + ", filter=" + this.filter + ")";
        }
    }
}
