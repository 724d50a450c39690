/*
 * Issues the same syncServices request as a background task that reports through the task's
 * callback instead of a coroutine. execute casts the params to RequestValues, and requestPortals
 * reads the portal's stored version flag and passes an anonymous callback to the service. That
 * callback wraps a returned list in ResponseValues for the task callback's onSuccess, or forwards
 * the exception to its onFailure. getCallback is read only when the service responds, so the task
 * callback must be in place by then.
 */
package app.portal.domain;

import service.ServiceApi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import callbacks.ResultCallbacks;

import app.portal.ui.PortalPrefs;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

public final class GetPortalsUseCase extends BackgroundTask {
    private final ServiceApi repository;

    public GetPortalsUseCase(final ServiceApi repository) {
        super();
        this.repository = repository;
    }

    @Override
    public void execute(final TaskParams requestValue) {
        // A params object of any other type throws ClassCastException here.
        requestPortals((RequestValues) requestValue);
    }

    protected void requestPortals(final RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // Read from preferences under the portal id plus "version" at the moment the request is
        // made.
        final boolean hasVersion = PortalPrefs.hasVersion(requestValues.getPortalId());
        this.repository.syncServices(requestValues.getRequestType(), requestValues.getPortalId(),
                requestValues.getStartIndex(), hasVersion, requestValues.isFromAdd(),
                (ResultCallbacks.ObjectCallback) (new ResultCallbacks.ObjectCallback() {
                    // A null list fails the parameter check before anything is delivered;
                    // otherwise the task callback always receives a ResponseValues wrapper, never
                    // the raw list.
                    public void onResponse(List response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        GetPortalsUseCase.this.getCallback().onSuccess(new ResponseValues(response));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A result that is not a List throws ClassCastException here, inside the
                        // service's callback.
                        onResponse((List) result);
                    }

                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // The exception is forwarded as the same object, so the task's caller sees
                        // the original AppException.
                        GetPortalsUseCase.this.getCallback().onFailure(errorMessage);
                    }
                }));
    }

    /**
     * Implements TaskParams so it can travel through the base task's execute; its fields and rules
     * match the suspend use case's RequestValues.
     */
    public static final class RequestValues implements BackgroundTask.TaskParams {
        private final int requestType;
        private final String portalId;
        private final int startIndex;
        private final boolean fromAdd;

        /**
         * Only portalId is null-checked; a negative startIndex is accepted as is.
         */
        public RequestValues(final int requestType, final String portalId, final int startIndex, final boolean fromAdd) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            this.requestType = requestType;
            this.portalId = portalId;
            this.startIndex = startIndex;
            this.fromAdd = fromAdd;
        }

        public final boolean isFromAdd() {
            return this.fromAdd;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        @Override
        public boolean equals(final Object other) {
            if (this != other) {
                if (!(other instanceof RequestValues)) {
                    return false;
                }

                final RequestValues values = (RequestValues) other;
                if (this.requestType != values.requestType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.portalId, values.portalId)) {
                    return false;
                }

                if (this.startIndex != values.startIndex) {
                    return false;
                }

                if (this.fromAdd != values.fromAdd) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Same 31-based mix as equals' field order; for instance, fromAdd true adds 1231 and
            // false adds 1237 as the last term.
            return ((Integer.hashCode(this.requestType) * 31 + this.portalId.hashCode()) * 31 + Integer.hashCode(this.startIndex)) * 31 + Boolean.hashCode(this.fromAdd);
        }

        @Override
        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", startIndex=" + this.startIndex + ", fromAdd=" + this.fromAdd + ")";
        }

        // Applies defaults for startIndex and fromAdd according to the mask bits
        public RequestValues(int requestType, String portalId, int startIndex, boolean fromAdd, int mask, DefaultConstructorMarker marker) {
            // With mask 8 alone, startIndex keeps the passed value while fromAdd is forced to
            // false.
            this(requestType, portalId, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? false : fromAdd);
        }
    }

    /**
     * Wraps the list delivered by syncServices as the task result; equality and hash follow the
     * list's own.
     */
    public static final class ResponseValues implements BackgroundTask.TaskResult {
        private final List serviceList;

        public ResponseValues(final List serviceList) {
            // A null list is rejected here, so getServiceList never returns null.
            Intrinsics.checkNotNullParameter(serviceList, "serviceList");
            this.serviceList = serviceList;
        }

        public final List getServiceList() {
            return this.serviceList;
        }

        @Override
        public boolean equals(final Object other) {
            if (this != other) {
                if (!(other instanceof ResponseValues)) {
                    return false;
                }

                final ResponseValues values = (ResponseValues) other;
                if (!Intrinsics.areEqual(this.serviceList, values.serviceList)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Delegates to the list's hashCode, which stays consistent with equals comparing the
            // lists through areEqual.
            return this.serviceList.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(serviceList=" + this.serviceList + ")";
        }
    }
}
